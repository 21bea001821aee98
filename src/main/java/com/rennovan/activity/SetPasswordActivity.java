/*
 * Final step of registration: takes the phone number and SMS code passed as extras, asks for a
 * nickname and a password typed twice, and creates the account on the server. A confirm tap runs
 * the local checks, sets m_bInProcess and calls addUser, whose callbacks post code 2 or 3 to
 * mHandler. exMessage then either opens LoginActivity with the phone number and password, or shows
 * the error. m_bInProcess blocks repeat submissions until exMessage clears it.
 */
package com.rennovan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bean.BaseResponse;
import com.miriria.tools.utils.StatusBarUtil;
import com.net.ApiManager;
import com.net.apiservice.HeadersJsonService;
import com.rennovan.base.BaseActivity;
import com.rennovan.util.EncryptionDecryptUtil;
import com.util.ToastUtil;
import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.databinding.ActivitySetPasswordBinding;
import com.elderia.model.UserSession;

import java.net.URISyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetPasswordActivity extends BaseActivity {
    ActivitySetPasswordBinding mDataBind;
    /**
     * Both come from the Intent built by RegisterActivity; if an extra is missing, the field stays
     * null and is passed to insertUser as it is.
     */
    private String m_strPhonenum;
    private String m_strSmsCode;
    /**
     * Captured at confirm time only to test for emptiness; addUser reads the view again.
     */
    private String m_strNickname;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBind = DataBindingUtil.setContentView(mActivity, R.layout.activity_set_password);
        StatusBarUtil.setTranslucent(mActivity);
        StatusBarUtil.setLightStatusBar(mActivity, true);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initData();
        mDataBind.setClickListener(new OnClickListener());
    }

    private void initData(){
        if (getIntent().hasExtra("Phonenum")) {
            m_strPhonenum = getIntent().getStringExtra("Phonenum");
        }
        if (getIntent().hasExtra("SmsCode")) {
            m_strSmsCode = getIntent().getStringExtra("SmsCode");
        }
    }

    public class OnClickListener {
        public void onChangePwStatusClick(View view) {
            ImageView imageView = (ImageView) view;
            // The eye icon doubles as the state: comparing the current drawable's ConstantState
            // with the dismiss icon tells whether the text is masked. Plain TYPE_CLASS_TEXT shows
            // the characters, and adding TYPE_TEXT_VARIATION_PASSWORD masks them again.
            if (imageView.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(mActivity, R.mipmap.icon_login_pw_dismiss).getConstantState())) {
                mDataBind.etRegisterPw.setInputType(InputType.TYPE_CLASS_TEXT);
                imageView.setImageResource(R.mipmap.icon_login_pw_show);
            } else {
                mDataBind.etRegisterPw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                imageView.setImageResource(R.mipmap.icon_login_pw_dismiss);
            }
        }

        public void onChangePwConfirmStatusClick(View view) {
            ImageView imageView = (ImageView) view;
            // Same toggle as above, applied to the confirmation field.
            if (imageView.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(mActivity, R.mipmap.icon_login_pw_dismiss).getConstantState())) {
                mDataBind.etRegisterPwConfirm.setInputType(InputType.TYPE_CLASS_TEXT);
                imageView.setImageResource(R.mipmap.icon_login_pw_show);
            } else {
                mDataBind.etRegisterPwConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                imageView.setImageResource(R.mipmap.icon_login_pw_dismiss);
            }
        }

        public void doConfirmListener(View view) {
            // Ignores taps while a request is pending; exMessage resets the flag on every code.
            if (m_bInProcess) {
                return;
            }
            m_strNickname = mDataBind.etRegisterNickname.getText().toString();
            // Only an empty nickname is refused; whitespace-only text passes.
            if (m_strNickname.isEmpty()) {
                ToastUtil.showShort("请输入昵称");
                return;
            }
            if (!verifyInput()) {
                return;
            }
            // Set only after every check passes, so a failed check never locks the button.
            m_bInProcess = true;
            // Shows the dialog only while the activity is still alive and the dialog isn't already
            // up, so it is never shown on a finishing window or shown twice.
            if(!mActivity.isFinishing() && null != progress && !progress.isShowing()){
                progress.show();
            }
            addUser();
        }
    }

    private boolean m_bInProcess;

    @Override
    protected void exMessage(int what, Message msg) {
        String msgstr = msg.getData().getString("msgstr");
        switch (msg.what) {
            case 2: {
                stopWaiting();
                m_bInProcess = false;
                Intent intent = new Intent();
                intent.setClass(mActivity, LoginActivity.class);
                // Hands the phone number and the plaintext password to LoginActivity, so they
                // don't need retyping, before finishAll is called.
                intent.putExtra("phonenum", m_strPhonenum);
                intent.putExtra("password", mDataBind.etRegisterPw.getText().toString());
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                finishAll();
                break;
            }
            case 3: // Register failed!
                stopWaiting();
                m_bInProcess = false;
                ToastUtil.showShort(msgstr);
                break;
            default:
                stopWaiting();
                m_bInProcess = false;
        }
    }

    /**
     * Only hides the dialog; the addUser callbacks have already dismissed it.
     */
    private void stopWaiting() {
        progress.hide();
    }

    public boolean verifyInput() {
        // Fails when either field is empty or the two differ (for example, "abc" and "abd"); all
        // three cases share one message.
        if (mDataBind.etRegisterPw.getText().toString().isEmpty() ||
                mDataBind.etRegisterPwConfirm.getText().toString().isEmpty() ||
                !mDataBind.etRegisterPw.getText().toString().equals(mDataBind.etRegisterPwConfirm.getText().toString())) {
            ToastUtil.showShort("请确认密码输入一致");
            return false;
        }
        return true;
    }

    private void addUser() {
        // The password passes through EncryptionDecryptUtil.encodeMd5 before sending, while the
        // SMS code, phone number and nickname are sent as entered.
        ApiManager.getApiManger().getAPIService(HeadersJsonService.class).insertUser(m_strSmsCode, m_strPhonenum, EncryptionDecryptUtil.encodeMd5(mDataBind.etRegisterPw.getText().toString()),mDataBind.etRegisterNickname.getText().toString()).enqueue(new Callback<BaseResponse<UserSession>>() {
            @Override
            public void onResponse(Call<BaseResponse<UserSession>> call, Response<BaseResponse<UserSession>> response) {
                if (response != null && response.body() != null && response.body().getCode() == 200) {
                    try {
                        // Clears any stored session before login; setUserSession declares
                        // URISyntaxException, which is only printed here.
                        WirelessZJ.getInstance().setUserSession(null);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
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
                    // A null body makes getMsg throw here; the catch keeps the bare failure text.
                    try {
                        bundle.putString("msgstr", getString(R.string.register_fail) + response.body().getMsg());
                    } catch (Exception e) {
                        bundle.putString("msgstr", getString(R.string.register_fail));
                    }
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UserSession>> call, Throwable exception) {
                // Transport failures share code 3 with server refusals, so both show a toast and
                // reset m_bInProcess.
                progress.dismiss();
                Message msg = new Message();
                Bundle bundle = new Bundle();
                msg.what = 3;
                try {
                    bundle.putString("msgstr", getString(R.string.register_fail) + exception.toString());
                } catch (Exception e) {
                    bundle.putString("msgstr", getString(R.string.register_fail));
                }
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * @param intent  携带调用方已放入的业务参数
     */
    public static void startAction(Context context, Intent intent) {
        // The caller's Intent is reused, so its Phonenum and SmsCode extras travel along with it.
        intent.setClass(context, SetPasswordActivity.class);
        intent.putExtra("isFormRegister",true);
        context.startActivity(intent);
    }
}
