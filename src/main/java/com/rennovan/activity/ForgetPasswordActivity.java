/*
 * Sets a new password for a phone number passed in the starting intent. A confirm click checks
 * that both fields match, sets an in-process flag, shows progress and sends the MD5 of the
 * password to the reset service. The network callback does not update the UI itself. It packs a
 * code (5 for success, 6 for failure) and a text into a handler message. exMessage then shows the
 * text and clears the flag. On success it also opens the login screen with the phone number and
 * new password, then calls finishAll.
 */
package com.rennovan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bean.BaseResponse;
import com.net.ApiManager;
import com.net.apiservice.HeadersJsonService;
import com.rennovan.base.BaseActivity;
import com.rennovan.util.EncryptionDecryptUtil;
import com.util.ToastUtil;
import com.elderia.R;
import com.elderia.control.UserManager;
import com.elderia.databinding.ActivityForgetPasswordBinding;
import com.elderia.model.UserSession;
import com.elderia.source.ShowMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends BaseActivity {
    private ActivityForgetPasswordBinding mDataBind;

    /**
     * Set when a request is sent and cleared in exMessage, so repeated confirm clicks are ignored
     * until the callback's message has been handled.
     */
    private boolean m_bInProcess = false;
    private String m_strPhonenum;
    private String m_strSmsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBind = DataBindingUtil.setContentView(mActivity, R.layout.activity_forget_password);
        mDataBind.setClickListener(new OnClickListener());
        initData();
    }

    @Override
    protected void exMessage(int what, Message msg) {
        // Every message counts as the end of a request. Progress is hidden and the flag cleared
        // before the code is checked, so any code lets the button work again.
        final String msgstr = msg.getData().getString("msgstr");
        progress.dismiss();
        m_bInProcess = false;

        switch (what) {
            case 5://重置密码成功
                ShowMessage.getInstance(mActivity)._showToast(
                        msgstr, ShowMessage.TOAST_ICON_INFO);
                Intent intent = new Intent();
                intent.setClass(mActivity, LoginActivity.class);
                // Login receives the plain text of the first password field, not the hash sent to
                // the service.
                intent.putExtra("phonenum", m_strPhonenum);
                intent.putExtra("password", mDataBind.etRegisterPw.getText().toString());
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                finishAll();
                break;

            case 6://重置密码失败
                ShowMessage.getInstance(mActivity)._showToast(
                        msgstr, ShowMessage.TOAST_ICON_INFO);
                break;
            default:
                break;
        }
    }

    private void initData() {
        // These extra keys are read with a capital P ("Phonenum"), unlike the lowercase "phonenum"
        // passed on to login.
        if(getIntent().hasExtra("Phonenum")){
            m_strPhonenum = getIntent().getStringExtra("Phonenum");
        }
        if(getIntent().hasExtra("SmsCode")){
            m_strSmsCode = getIntent().getStringExtra("SmsCode");
        }
    }

    private void resetPassword(){
        HeadersJsonService headersJsonService =
                ApiManager.getApiManger().getAPIService(HeadersJsonService.class);
        headersJsonService.forgetPassword(
                m_strPhonenum,
                EncryptionDecryptUtil.encodeMd5(mDataBind.etRegisterPwConfirm.getText().toString())
        ).enqueue(new Callback<BaseResponse<UserSession>>() {
            @Override
            public void onResponse(Call<BaseResponse<UserSession>> call, Response<BaseResponse<UserSession>> response) {
                // A null response, a null body, or any code other than 200 is a failure and
                // becomes message 6.
                if(response == null || response.body() == null || response.body().getCode() != 200){
                    progress.dismiss();
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    message.what = 6;
                    try
                    {
                        // When the body is null, getMsg throws and the catch falls back to the
                        // base failure text. Either way the branch always posts a message.
                        bundle.putString("msgstr", getString(R.string.forget_psw_fail)
                                + response.body().getMsg());
                    }
                    catch (Exception e)
                    {
                        bundle.putString("msgstr", getString(R.string.forget_psw_fail));
                    }
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                    return;
                }

                // On success the stored user session is deleted before the message is posted.
                UserManager mUserManager = new UserManager();
                mUserManager.deleteUserSession(ForgetPasswordActivity.this);
                progress.dismiss();
                Message message = new Message();
                Bundle bundle = new Bundle();
                message.what = 5;
                // On success the server's own message text is what the toast shows.
                bundle.putString("msgstr", response.body().getMsg());
                message.setData(bundle);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Call<BaseResponse<UserSession>> call, Throwable t) {
                progress.dismiss();
                Message message = new Message();
                Bundle bundle = new Bundle();
                message.what = 6;
                try
                {
                    // The failure text appends the throwable's toString, which includes its class
                    // name as well as its message.
                    bundle.putString("msgstr", getString(R.string.forget_psw_fail)
                            + t.toString());
                }
                catch (Exception e)
                {
                    bundle.putString("msgstr", getString(R.string.forget_psw_fail));
                }
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        });
    }

    public boolean verifyInput() {
        boolean result = true;
        String _msg = "";
        // The do/while(false) runs exactly once and lets break jump straight to the toast. More
        // checks can be added as further if blocks.
        do {
            // Fails if either field is empty or the two differ. For example, "abc" and "abd" fail,
            // while "abc" twice passes.
            if((mDataBind.etRegisterPw.getText().toString().isEmpty()
                    || mDataBind.etRegisterPwConfirm.getText().toString().isEmpty())
                    || !mDataBind.etRegisterPw.getText().toString().equals
                    (mDataBind.etRegisterPwConfirm.getText().toString())){
                _msg = "请确认密码输入一致";
                result = false;
                break;
            }
        } while (false);

        if(!result){
            ToastUtil.showShort(_msg);
        }

        return result;
    }

    public class OnClickListener {
        public void onChangePwStatusClick(View view) {
            ImageView iv = (ImageView)view;
            // The current state is read by comparing the shown drawable with the hidden-password
            // icon. If they match, the field switches to plain text and the icon changes;
            // otherwise the field is masked again.
            if(iv.getDrawable().getCurrent().getConstantState().equals(
                    ContextCompat.getDrawable(mActivity,
                    R.mipmap.icon_login_pw_dismiss).getConstantState())){
                mDataBind.etRegisterPw.setInputType(InputType.TYPE_CLASS_TEXT);
                iv.setImageResource(R.mipmap.icon_login_pw_show);
            }else{
                mDataBind.etRegisterPw.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
                iv.setImageResource(R.mipmap.icon_login_pw_dismiss);
            }
        }

        /**
         * Same toggle as onChangePwStatusClick, applied to the confirmation field and its own
         * icon.
         */
        public void onChangePwConfirmStatusClick(View view) {
            ImageView iv = (ImageView)view;
            if(iv.getDrawable().getCurrent().getConstantState().equals(
                    ContextCompat.getDrawable(mActivity,
                            R.mipmap.icon_login_pw_dismiss).getConstantState())){
                mDataBind.etRegisterPwConfirm.setInputType(InputType.TYPE_CLASS_TEXT);
                iv.setImageResource(R.mipmap.icon_login_pw_show);
            }else{
                mDataBind.etRegisterPwConfirm.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
                iv.setImageResource(R.mipmap.icon_login_pw_dismiss);
            }
        }

        public void doConfirmListener(View view) {

            // Ignores the click while a reset request is still pending.
            if (m_bInProcess) {
                return;
            }
            if (!verifyInput()) {
                return;
            }
            m_bInProcess = true;
            // Progress is shown only when the activity is not finishing and the dialog is not
            // already visible.
            if (!mActivity.isFinishing()
                    && progress != null
                    && !progress.isShowing()) {
                progress.show();
            }
            resetPassword();
        }
    }

    public static void startAction(Activity activity, Intent intent){
        if (intent == null) {
            intent = new Intent(activity, ForgetPasswordActivity.class);
        }
        intent.setClass(activity, ForgetPasswordActivity.class);
        // The caller's intent and extras are kept and retargeted, and isFormRegister is always set
        // to false here.
        intent.putExtra("isFormRegister", false);
        activity.startActivity(intent);
    }
}
