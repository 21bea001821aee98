/*
 * Collects a phone number and an SMS code and passes both to the next screen, either to create a
 * new account or to reset a password. The boolean extra isFormRegister sets the mode, which picks
 * the title, shows or hides the agreement row and chooses where to go next. Sending a code and, in
 * reset mode, checking it run as asynchronous Retrofit calls whose callbacks post what codes to
 * mHandler. exMessage reacts to those codes: codes 2 and 3 run a 60-step resend countdown, and
 * code 5 opens the next screen.
 */
package com.rennovan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bean.BaseResponse;
import com.miriria.tools.utils.StatusBarUtil;
import com.net.ApiManager;
import com.net.apiservice.HeadersJsonService;
import com.rennovan.base.BaseActivity;
import com.rennovan.util.AccountValidatorUtil;
import com.util.ToastUtil;
import com.elderia.R;
import com.elderia.databinding.ActivityRegisterBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {
    /**
     * Generated binding for activity_register; views and the click handler are reached through it,
     * so it must be assigned before initContentView runs.
     */
    private ActivityRegisterBinding mDataBind;
    /**
     * True for a new account, false for a password reset. Only getIntentData writes it, before any
     * click can arrive, and exMessage reads it again to pick the next screen.
     */
    private boolean isFormRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns mDataBind; every later step reads views through it, so this must precede
        // initContentView.
        mDataBind = DataBindingUtil.setContentView(mActivity, R.layout.activity_register);
        StatusBarUtil.setTranslucent(mActivity);
        StatusBarUtil.setLightStatusBar(mActivity, true);
        initContentView();
    }

    private void initContentView() {
        // The mode must be read before the listener is attached, since doRegisterListener branches
        // on isFormRegister.
        getIntentData();
        mDataBind.setClickListener(new OnClickListener());
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A missing extra leaves the default false, so an Intent without it opens the
        // password-reset variant.
        if(intent.hasExtra("isFormRegister")){
            isFormRegister = intent.getBooleanExtra("isFormRegister",false);
        }
        if(isFormRegister){
            mDataBind.tvContentTitle.setText("欢迎注册 智慧镇江");
        }else {
            mDataBind.tvContentTitle.setText("忘记密码 手机号验证");
            // The agreement row is hidden in reset mode, and doRegisterListener skips the checkbox
            // test there as well.
            mDataBind.layoutAgreement.setVisibility(View.GONE);
        }
    }

    public class OnClickListener {
        public void onSendSmsCodeClick(View view) {
            // Only a number accepted by AccountValidatorUtil.isMobile starts a request; otherwise
            // the send button stays enabled and no countdown starts.
            if(AccountValidatorUtil.isMobile(mDataBind.etLoginPhone.getText().toString())){
                sendAuthCode();
            }else {
                ToastUtil.showShort("请输入正确的手机号");
            }
        }

        public void onAgreementClick(View view){
            Intent intent = new Intent();
            intent.putExtra("url", "http://www.app-portal.example:55902/zjh/agreement.html");
            intent.putExtra("titleModeName", "注册协议");
            intent.setClass(mActivity, SecondWebviewActivity.class);
            mActivity.startActivity(intent);
        }

        public void doRegisterListener(View view) {
            // Register mode needs the agreement box ticked; reset mode passes straight through.
            if(!isFormRegister || mDataBind.checkboxAgreement.isChecked()){
                if(isFormRegister){
                    // No server check happens in register mode: code 5 passes the code typed in
                    // etLoginPw on to SetPasswordActivity, which sends it with the new account.
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    msg.what = 5;
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }else {
                    ///验证Sms验证码
                    ApiManager.getApiManger().getAPIService(HeadersJsonService.class).verificationCode(mDataBind.etLoginPhone.getText().toString(), mDataBind.etLoginPw.getText().toString()).enqueue(new Callback<BaseResponse<Object>>() {
                        @Override
                        public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                            // A body code of 200 counts as verified, and code 5 then opens
                            // ForgetPasswordActivity with the phone number and the code as extras.
                            if (response != null && response.body() != null && response.body().getCode() == 200) {
                                progress.dismiss();
                                Message msg = new Message();
                                Bundle bundle = new Bundle();
                                msg.what = 5;
                                bundle.putString("msgstr", response.body().getMsg());
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            } else {
                                progress.dismiss();
                                Message msg = new Message();
                                Bundle bundle = new Bundle();
                                msg.what = 3;
                                // response.body() may be null in this branch, so the concatenation
                                // can throw; the catch falls back to the bare failure text.
                                try {
                                    bundle.putString("msgstr", getString(R.string.register_code_fail) + response.body().getMsg());
                                } catch (Exception e) {
                                    bundle.putString("msgstr", getString(R.string.register_code_fail));
                                }
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse<Object>> call, Throwable exception) {
                            progress.dismiss();
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            // Network and parsing failures reuse code 3, so the resend countdown
                            // restarts just as it does after a refused code.
                            msg.what = 3;
                            try {
                                bundle.putString("msgstr", getString(R.string.register_code_fail) + exception.toString());
                            } catch (Exception e) {
                                bundle.putString("msgstr", getString(R.string.register_code_fail));
                            }
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }
                    });
                }
            }else{
                ToastUtil.showShort("请勾选同意软件使用协议");
            }
        }
    }

    private boolean m_bInProcess;
    /**
     * Seconds left before the send button is enabled again; reset to 60 whenever a countdown
     * starts.
     */
    private int m_nTickCount = 60;

    /**
     * Reacts to the what codes this class posts to mHandler: 2 means the code was sent, 3 a
     * request failed, 4 one countdown tick, 5 go to the next screen, 6 show a message. After every
     * code, including each tick, the progress dialog is hidden and dismissed.
     */
    @Override
    protected void exMessage(int what, Message msg) {
        // Ticks carry no bundle data, so msgstr is null for code 4; only codes 2, 3 and 6 display
        // it.
        String msgstr = msg.getData().getString("msgstr");
        switch (msg.what) {
            case 2: {
                ToastUtil.showShort(msgstr);
                Message message = new Message();
                message.what = 4;
                // Starts a countdown; the first tick arrives one second later.
                m_nTickCount = 60;
                mHandler.sendMessageDelayed(message, 1000);
                break;
            }
            case 3: // Send auth code failed!
                ToastUtil.showShort(msgstr);
                mHandler.removeMessages(4); // one countdown at a time
                Message messageFail = new Message();
                messageFail.what = 4;
                // A failed request still blocks resending for the full countdown, because
                // sendAuthCode already disabled the button and only the end of the countdown
                // enables it again.
                m_nTickCount = 60;
                mHandler.sendMessageDelayed(messageFail, 1000);
                break;
            case 4:
                // Pre-decrement: starting from 60, the label shows 59, 58 and so on down to 0 at
                // one-second steps. The tick after 0 drives the count to -1, which enables the
                // button again, so a full countdown lasts about 61 seconds.
                if (--m_nTickCount < 0) {
                    // Clamped so the counter never stays negative.
                    m_nTickCount = 0;
                    mDataBind.tvSendSmsCodeRegister.setEnabled(true);
                    mDataBind.tvSendSmsCodeRegister.setTextColor(Color.parseColor("#F36938"));
                    mDataBind.tvSendSmsCodeRegister.setText("发送验证码");
                } else {
                    Message message = new Message();
                    message.what = 4;
                    mHandler.sendMessageDelayed(message, 1000);
                    mDataBind.tvSendSmsCodeRegister.setText(String.format("已发送（%s）", Integer.toString(m_nTickCount)));                }
                break;
            case 5: {
                m_bInProcess = false;
                Intent intent = new Intent();
                // Phonenum and SmsCode are the extras SetPasswordActivity reads; the code comes
                // from etLoginPw.
                intent.putExtra("Phonenum", mDataBind.etLoginPhone.getText().toString());
                intent.putExtra("SmsCode", mDataBind.etLoginPw.getText().toString());
                if(isFormRegister){
                    SetPasswordActivity.startAction(mActivity,intent);
                }else {
                    ForgetPasswordActivity.startAction(mActivity,intent);
                }
                break;
            }
            case 6:
                m_bInProcess = false;
                ToastUtil.showShort(msgstr);
                break;
            default:
                m_bInProcess = false;
        }
        // Runs for every code, so the dialog shown by sendAuthCode closes whichever outcome
        // arrives.
        progress.hide();
        progress.dismiss();
    }

    /**
     * Disables and greys the send button before the request, so repeated taps can't start a second
     * one; only the countdown in exMessage enables it again.
     */
    private void sendAuthCode() {
        progress.show();
        mDataBind.tvSendSmsCodeRegister.setEnabled(false);
        mDataBind.tvSendSmsCodeRegister.setTextColor(ContextCompat.getColor(mActivity, R.color.color_gray_999999));
        ApiManager.getApiManger().getAPIService(HeadersJsonService.class).sendVerificationCode(mDataBind.etLoginPhone.getText().toString()).enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                // Success posts code 2 with the server message, which is shown as a toast and
                // starts the countdown.
                if (response != null && response.body() != null && response.body().getCode() == 200) {
                    progress.dismiss();
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    msg.what = 2;
                    bundle.putString("msgstr", response.body().getMsg());
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } else {
                    progress.dismiss();
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    msg.what = 3;
                    // Same null-body fallback as in the verification callback.
                    try {
                        bundle.putString("msgstr", getString(R.string.str_invalid_checkcode_fail) + response.body().getMsg());
                    } catch (Exception e) {
                        bundle.putString("msgstr", getString(R.string.str_invalid_checkcode_fail));
                    }
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable exception) {
                progress.dismiss();
                Message msg = new Message();
                Bundle bundle = new Bundle();
                msg.what = 3;
                try {
                    bundle.putString("msgstr", getString(R.string.str_invalid_checkcode_fail) + exception.toString());
                } catch (Exception e) {
                    bundle.putString("msgstr", getString(R.string.str_invalid_checkcode_fail));
                }
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Callers choose the mode: true for registration, false for the password-reset check.
     */
    public static void startAction(Context context,boolean isFormRegister) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("isFormRegister",isFormRegister);
        context.startActivity(intent);
    }
}
