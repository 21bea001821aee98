/*
 * Shows the outcome of an identity verification, then returns to the main screen after a short
 * countdown. Intent extras choose the icon, title and description. On success it first sends the
 * uid and the encrypted ID number to a binding service, and the countdown starts whatever the
 * outcome. exMessage counts down through mHandler once per second, updating the label, and at the
 * end opens MainActivity.
 */
package com.rennovan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.databinding.DataBindingUtil;

import com.bean.BaseResponse;
import com.bumptech.glide.Glide;
import com.net.ApiManager;
import com.net.apiservice.PersonalDataService;
import com.rennovan.base.BaseActivity;
import com.rennovan.util.StringUtils;
import com.util.ToastUtil;
import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.databinding.ActivityPoliceVerifyResultBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoliceVerifyResultActivity extends BaseActivity {

    /**
     * Message code for the one-second countdown tick that exMessage handles.
     */
    private static final int HANDLER_WHAT_TIME_DOWN = 1001;

    private ActivityPoliceVerifyResultBinding mDataBind;

    private String phoneNum;
    private String username;
    private String idnumber;
    private boolean isVerify;

    /**
     * Seconds left. Each tick decrements first: starting from 3, the label shows 2 and then 1, and
     * the next tick navigates, about three seconds after the first message is sent.
     */
    private int mVerifyTimeDown = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity comes from BaseActivity and must already be set when the binding uses it as
        // its context.
        mDataBind = DataBindingUtil.setContentView(mActivity, R.layout.activity_police_verify_result);
        initContentView();
    }

    private void initContentView() {
        getIntentData();
        initView();
    }

    private void initView() {
        Glide.with(mActivity).load(isVerify ? R.mipmap.icon_verify_succ : R.mipmap.icon_verify_fail)
                .into(mDataBind.ivVerifySucc);
        mDataBind.tvStatus.setText(isVerify ? R.string.title_string_verify_succ : R.string.title_string_verify_fail);
        mDataBind.tvDisc.setText(isVerify ? R.string.string_verify_succ : R.string.string_verify_fail);

        // Only a passed verification binds the account, and the ID number is encrypted with
        // StringUtils.encrypt before it is sent. Every path schedules the first tick, so the
        // screen always moves on: a response, a failure, or an exception while building the call.
        if (isVerify) {
            try {

                ApiManager.getApiManger().getAPIService(PersonalDataService.class)
                        .bindUserSocial("" + WirelessZJ.getInstance().getUserSession().getUid(),
                                StringUtils.encrypt(idnumber, "KEY_HERE"))
                        .enqueue(new Callback<BaseResponse>() {
                            @Override
                            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                // Shows response.message(), the HTTP status text, and then starts
                                // the countdown whatever the result.
                                ToastUtil.showShort(response.message());
                                mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_TIME_DOWN, 1000);
                            }

                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable t) {
                                ToastUtil.showShort("绑定失败，请重新操作");
                                mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_TIME_DOWN, 1000);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShort("绑定失败，请重新操作");
                mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_TIME_DOWN, 1000);
            }
        } else {
            mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_TIME_DOWN, 1000);
        }
    }

    /**
     * Each extra is read only if it is present. Missing extras keep their defaults, so an absent
     * isVerify leaves it false and the failure screen is shown.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("phoneNum"))
                phoneNum = intent.getStringExtra("phoneNum");
            if (intent.hasExtra("username"))
                username = intent.getStringExtra("username");
            if (intent.hasExtra("idnumber"))
                idnumber = intent.getStringExtra("idnumber");
            if (intent.hasExtra("isVerify"))
                isVerify = intent.getBooleanExtra("isVerify", false);
        }
    }

    @Override
    protected void exMessage(int what, Message msg) {
        switch (what) {
            case HANDLER_WHAT_TIME_DOWN:
                mVerifyTimeDown--;
                if (mVerifyTimeDown > 0) {
                    mDataBind.tvStrVerifyDescri.setText(String.format("%d秒后返回原页面", mVerifyTimeDown));
                    mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_TIME_DOWN, 1000);
                } else {
                    // Removes any pending messages before opening MainActivity, so no further tick
                    // arrives. This screen itself is not finished here.
                    mHandler.removeCallbacksAndMessages(null);
                    startActivity(new Intent(mActivity, MainActivity.class));
                }
                break;
        }
    }

    /**
     * Accepts null or an intent that already carries the extras getIntentData reads. Only the
     * target class is set on it.
     */
    public static void startAction(Context context, Intent intent) {
        if (intent == null) intent = new Intent();
        intent.setClass(context, PoliceVerifyResultActivity.class);
        context.startActivity(intent);
    }
}
