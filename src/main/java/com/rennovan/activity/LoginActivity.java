/*
 * Login screen: checks that phone and password are not empty, sends the phone and the password
 * passed through EncryptionDecryptUtil.encodeMd5 to the server, and on success stores the returned
 * session and opens MainActivity. onCreate fills the fields from intent extras and, when both are
 * non-empty, logs in at once through the same doLogin path as the button. The eye icon switches
 * the password field between hidden and plain text. The register and forgot-password links open
 * the same RegisterActivity, with true and false respectively.
 */
package com.rennovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bean.BaseResponse;
import com.miriria.tools.utils.StatusBarUtil;
import com.net.ApiManager;
import com.net.MyRetrofitToastCallBack;
import com.net.apiservice.HeadersJsonService;
import com.rennovan.base.BaseActivity;
import com.rennovan.util.EncryptionDecryptUtil;
import com.util.ToastUtil;
import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.control.UserManager;
import com.elderia.model.UserSession;

import java.net.URISyntaxException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 手机号密码登录。带 phonenum、password 两个参数启动时（注册、重置密码后）自动登录。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText etLoginPhone;
    private EditText etLoginPw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.setTranslucent(mActivity);
        StatusBarUtil.setLightStatusBar(mActivity, true);

        etLoginPhone = findViewById(R.id.et_login_phone);
        etLoginPw = findViewById(R.id.et_login_pw);
        findViewById(R.id.iv_login_pw_status).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);

        // The phone is filled in whenever it is given; the password is filled in and login starts
        // only when both values are non-empty.
        String phonenum = getIntent().getStringExtra("phonenum");
        String password = getIntent().getStringExtra("password");
        if (phonenum != null) {
            etLoginPhone.setText(phonenum);
        }
        if (phonenum != null && !phonenum.isEmpty() && password != null && !password.isEmpty()) {
            etLoginPw.setText(password);
            doLogin();
        }
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_pw_status:
                ImageView imageView = (ImageView) v;
                // The current state is found by comparing the icon's drawable with the "dismiss"
                // icon rather than by a stored flag: while it shows "dismiss", a tap shows the
                // text in plain form and switches to the "show" icon; otherwise the password
                // variation is set back and the icon returns to "dismiss".
                if (imageView.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(mActivity, R.mipmap.icon_login_pw_dismiss).getConstantState())) {
                    // TYPE_CLASS_TEXT without the password variation shows the characters as
                    // typed.
                    etLoginPw.setInputType(InputType.TYPE_CLASS_TEXT);
                    imageView.setImageResource(R.mipmap.icon_login_pw_show);
                } else {
                    etLoginPw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    imageView.setImageResource(R.mipmap.icon_login_pw_dismiss);
                }
                break;
            case R.id.tv_login:
                doLogin();
                break;
            case R.id.tv_register:
                RegisterActivity.startAction(mActivity, true);
                break;
            case R.id.tv_forget_password:
                RegisterActivity.startAction(mActivity, false);
                break;
            default:
                break;
        }
    }

    private void doLogin() {
        // The phone is trimmed but the password is not, so spaces in the password are sent as part
        // of it; only emptiness is checked before sending.
        String phonenum = etLoginPhone.getText().toString().trim();
        String password = etLoginPw.getText().toString();
        if (phonenum.isEmpty()) {
            ToastUtil.showShort("请输入正确的手机号");
            return;
        }
        if (password.isEmpty()) {
            ToastUtil.showShort("请输入密码");
            return;
        }
        showProgress();
        ApiManager.getApiManger().getAPIService(HeadersJsonService.class)
                .commonLogin(phonenum, EncryptionDecryptUtil.encodeMd5(password))
                .enqueue(new MyRetrofitToastCallBack<BaseResponse<UserSession>>() {
                    @Override
                    public void onSuccessful(Call<BaseResponse<UserSession>> call, Response<BaseResponse<UserSession>> response) {
                        finishProgress();
                        try {
                            // If setUserSession throws URISyntaxException, the trace is printed
                            // and the flow still goes on to save and open the main screen.
                            WirelessZJ.getInstance().setUserSession(response.body().getData());
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        // saveUserSession is given no session itself and runs after
                        // setUserSession.
                        new UserManager().saveUserSession(mActivity);
                        startActivity(new Intent(mActivity, MainActivity.class));
                        // Closing this screen means Back from MainActivity does not return to
                        // login.
                        finish();
                    }

                    @Override
                    protected void onFail(Call<BaseResponse<UserSession>> call, Throwable throwable, Response<BaseResponse<UserSession>> response) {
                        // The base class's failure handling runs first; the progress dialog is
                        // closed after it, so no login state changes on failure.
                        super.onFail(call, throwable, response);
                        finishProgress();
                    }
                });
    }
}
