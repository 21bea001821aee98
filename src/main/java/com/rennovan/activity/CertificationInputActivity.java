/*
 * Collects a real name and ID card number, checks them locally, and either requests an SMS code or
 * passes both values on to the face-capture step. The send-code button drives a one-second
 * countdown. A successful SMS response resets the counter and posts the first delayed message, and
 * exMessage re-posts itself each tick until the counter reaches zero. Clicks arrive through the
 * OnClickListener instance bound into the layout, which forwards them to the activity's private
 * methods.
 */
package com.rennovan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bean.BaseResponse;
import com.miriria.tools.utils.LogUtils;
import com.miriria.tools.utils.StatusBarUtil;
import com.net.ApiManager;
import com.net.apiservice.MainDataService;
import com.rennovan.base.BaseActivity;
import com.rennovan.util.IDCardValidate;
import com.util.ToastUtil;
import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.databinding.ActivityCertificationInputBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertificationInputActivity extends BaseActivity {
    /**
     * Handler message code for one countdown tick. It is both posted and matched in exMessage.
     */
    private static final int WHAT_HANDLER_GET_SMSCODE_TIME_DOWN = 1001;

    private ActivityCertificationInputBinding mDataBind;

    /**
     * Seconds left before the send-code button re-enables. exMessage decrements before displaying,
     * so after a reset to 60 the first tick shows 59.
     */
    private int mSendSmsTimeDown = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBind = DataBindingUtil.setContentView(mActivity, R.layout.activity_certification_input);
        StatusBarUtil.setTranslucentForImageView(mActivity, null);
        initView();
    }

    @Override
    protected void exMessage(int what, Message msg) {
        switch (what){
            case WHAT_HANDLER_GET_SMSCODE_TIME_DOWN:
                // The counter drops before the check, so from 60 the button shows 59 down to 1. It
                // re-enables on the tick that reaches 0, about 60 seconds after the send.
                mSendSmsTimeDown--;
                if(mSendSmsTimeDown > 0) {
                    mDataBind.tvSendSmsCode.setEnabled(false);
                    mDataBind.tvSendSmsCode.setText(String.format("%d秒后重发", mSendSmsTimeDown));
                    mDataBind.tvSendSmsCode.setBackgroundResource(R.drawable.shape_login_button_gray);
                    mHandler.sendEmptyMessageDelayed(WHAT_HANDLER_GET_SMSCODE_TIME_DOWN, 1000);
                } else {
                    mDataBind.tvSendSmsCode.setEnabled(true);
                    mDataBind.tvSendSmsCode.setText("获取验证码");
                    mDataBind.tvSendSmsCode.setBackgroundResource(R.drawable.shape_login_button);
                    // Dropping every pending message ends the chain. With the counter at zero, no
                    // further tick is scheduled.
                    mHandler.removeCallbacksAndMessages(null);
                }
                break;
        }
    }

    private void initView() {
        mDataBind.tvTitleTitleStr.setText("实名认证");
        mDataBind.setOnClickListener(new OnClickListener());
    }

    private void sendSmsCode(){
        if(!verifySmsInput()) return;
        progress.show();
        MainDataService service =
                ApiManager.getApiManger().getAPIService(MainDataService.class);
        // The user id becomes a string by concatenation with an empty string. The phone number is
        // taken as typed.
        service.getSmsCode(
                WirelessZJ.getInstance().getUserSession().getUid() + "",
                mDataBind.etCertificationPhoneNum.getText().toString()
        ).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                hideprogress();
                // The toast shows the HTTP reason phrase from the response, whatever the body's
                // code. The fixed success text appears only when that phrase is empty.
                ToastUtil.showShort(response.message().isEmpty() ? "验证码发送成功" : response.message());
                // Only a body code of 200 starts the countdown. initTvSendSms first resets the
                // counter and clears earlier ticks, so a second send never runs two chains at
                // once.
                if(response.body() != null && response.body().getCode() == 200){
                    initTvSendSms();
                    mHandler.sendEmptyMessageDelayed(WHAT_HANDLER_GET_SMSCODE_TIME_DOWN,
                            1000);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideprogress();
                LogUtils.e(t.getMessage());
            }
        });
    }

    private void hideprogress(){
        progress.hide();
        progress.dismiss();
    }

    /**
     * Checks run in a fixed order: name empty, name format, ID empty, ID validity. They stop at
     * the first failure, so at most one toast is shown.
     */
    private boolean verifySmsInput() {
        if(mDataBind.etCertificationName.getText().toString().isEmpty()){
            ToastUtil.showShort("请输入姓名");
            return false;
        } else if(!IDCardValidate.isLegalName(
                mDataBind.etCertificationName.getText().toString())){
            ToastUtil.showShort("请输入正确的姓名");
            return false;
        }else if(mDataBind.etCertificationIdCard.getText().toString().isEmpty()){
            ToastUtil.showShort("请输入身份证号码");
            return false;
        }else if(!IDCardValidate.validate_effective(
                mDataBind.etCertificationIdCard.getText().toString())){
            ToastUtil.showShort("请输入正确的身份证号码");
            return false;
        }
        return true;
    }

    private void verifyInput(){
        if(!verifySmsInput()) return;
        Intent intent = new Intent();
        intent.putExtra("username", mDataBind.etCertificationName.getText().toString());
        intent.putExtra("idnumber", mDataBind.etCertificationIdCard.getText().toString());
        // These extra names must match the keys FaceCertifStartActivity reads in initIntentData.
        FaceCertifStartActivity.startAction(mActivity, intent);
    }

    private void initTvSendSms(){
        mSendSmsTimeDown = 60;
        mDataBind.tvSendSmsCode.setEnabled(true);
        mDataBind.tvSendSmsCode.setText("获取验证码");
        mHandler.removeCallbacksAndMessages(null);
    }

    public static void startAction(Context context, Intent intent){
        // A null intent is replaced with an empty one. Otherwise the caller's extras are kept and
        // only the target class is set.
        if (intent == null) intent = new Intent();
        intent.setClass(context, CertificationInputActivity.class);
        context.startActivity(intent);
    }

    /**
     * Instance handed to the data-bound layout. Its public methods are the click targets the
     * layout refers to.
     */
    public class OnClickListener {
        public void onBackListener(View view) {
            finish();
        }

        public void onSendSmsCodeListener(View view) {
            sendSmsCode();
        }

        public void onConfirmListener(View view) {
            verifyInput();
        }
    }
}
