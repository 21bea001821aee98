/*
 * Screen where the user enters a passphrase for verification before moving on to team selection.
 * OnConfirmClick rejects empty input and hands the text to the MatchPwPresenter through
 * doVerifyPw. OnRequestSucc, the success callback declared by the view contract, shows a toast and
 * opens QueryTeamListActivity.
 */
package com.rennovan.activity.match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.miriria.tools.utils.StatusBarUtil;
import com.rennovan.activity.match.mvp.MatchPwPresenter;
import com.rennovan.base.BaseMVPActivity;
import com.rennovan.util.StringUtils;
import com.util.ToastUtil;
import com.elderia.R;
import com.elderia.databinding.ActivityMatchInputPasswordBinding;

/**
 * 口令校验
 */
public class MatchInputPasswordActivity extends BaseMVPActivity<MatchInputPasswordContract.IView, MatchPwPresenter> implements MatchInputPasswordContract.IView {


    private ActivityMatchInputPasswordBinding mDataBind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(11);
        // DataBindingUtil.setContentView both inflates the layout and returns the binding that
        // later steps use to reach the title bar and the input field.
        mDataBind = DataBindingUtil.setContentView(mActivity, R.layout.activity_match_input_password);
        StatusBarUtil.setTranslucentForImageView(mActivity, null);

        ((TextView) mDataBind.includeCommonTitleView.findViewById(R.id.tv_title_titleStr)).setText("球队验证");
        // The back control in the shared title bar only closes this screen; nothing is returned to
        // the caller.
        mDataBind.includeCommonTitleView.findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected MatchPwPresenter createPresenter() {
        // Supplies the presenter that mPresenter refers to when OnConfirmClick forwards the
        // passphrase.
        return new MatchPwPresenter();
    }

    @Override
    protected void exMessage(int which, Message msg) {

    }

    @Override
    public void OnRequestSucc() {
        ToastUtil.showShort("验证成功");
        // finish is not called, so this screen stays on the back stack beneath team selection.
        QueryTeamListActivity.startAction(mActivity);
    }

    @Override
    public void OnConfirmClick(View view) {
        // Input that StringUtils.isEmpty rejects is stopped here with a toast, so doVerifyPw is
        // only reached with text that passed that check.
        if (StringUtils.isEmpty(mDataBind.etInputPassword.getText().toString()))
            ToastUtil.showShort("请输入口令");
        else
            mPresenter.doVerifyPw(mDataBind.etInputPassword.getText().toString());
    }

    public static void startAction(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, MatchInputPasswordActivity.class);
        ctx.startActivity(intent);
    }
}
