/*
 * Changes the logged-in user's password. Input is checked locally: the old password must be
 * non-empty, the new password must be non-empty, and it must match its confirmation. The two
 * passwords are then MD5-hashed and sent with the user id through a Retrofit call. A spinner
 * dialog blocks interaction while inProcess is set. A response with code 200 stores the new plain
 * password in UserManager, saves the session and closes the screen. mHandler handles the same
 * outcomes for messages posted by UserManager, reading the text from the message bundle.
 */
package com.elderia.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bean.BaseResponse;
import com.net.ApiManager;
import com.net.apiservice.HeadersJsonService;
import com.rennovan.util.EncryptionDecryptUtil;
import com.util.StatusBarUtils;
import com.util.ToastUtil;
import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.control.UserManager;
import com.elderia.source.ShowMessage;
import com.elderia.source.activity.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyPasswordActivity extends BaseActivity {

    private TextView btnCommit = null;//提交更改密码按钮
    private TextView tvTitle = null;//标题
    private EditText oldPassword = null;//原密码editview
    private EditText newPassword = null;//新密码
    private EditText newPassword2 = null;//新密码二

    /**
     * 是否正在提交
     */
    private boolean inProcess;
    private UserManager userManager;//用户数据管理者
    private ProgressDialog  progressDialog;//进度条弹窗 显示修改密码过程
    private String newPass;//修改成的新密码
    private RelativeLayout layout_back;//返回

    /**
     * Case 0 repeats the success path and case 1 shows the bundle's "msgstr". Other what values
     * are ignored. The handler is registered with UserManager in _initData.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String msgstr = msg.getData().getString("msgstr");
            switch (msg.what) {
                case 0:
                    stopWaiting();
                    inProcess = false;
                    userManager.setPassword(newPass);
                    userManager.saveUserSession(ModifyPasswordActivity.this);
                    ShowMessage.getInstance(ModifyPasswordActivity.this)._showToast("修改密码成功", 2);
                    finish();
                    break;
                case 1:
                    stopWaiting();
                    inProcess = false;
                    ShowMessage.getInstance(ModifyPasswordActivity.this)._showToast(msgstr, 2);
                    break;
            }
            super.handleMessage(msg);
        }
    };


    private void _initComponent() {
        oldPassword = (EditText) findViewById(R.id.user_oldpass);
        newPassword = (EditText) findViewById(R.id.user_newpass);
        newPassword2 = (EditText) findViewById(R.id.user_newpass2);
        btnCommit = (TextView) findViewById(R.id.nav_commit);
        btnCommit.setText(R.string.nav_btn_commit);
        btnCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blocks repeated taps while a request is in flight. Every completion path clears
                // the flag again.
                if (inProcess) return;
                final String oldPass = oldPassword.getText().toString();// 原密码
                // Kept in a field rather than a local because both the Retrofit callback and
                // mHandler read it after this method returns.
                newPass = newPassword.getText().toString();// 新密码
                if (oldPass.isEmpty()) {
                    ShowMessage.getInstance(ModifyPasswordActivity.this)._showToast("您必须填写原密码才能修改密码", 2);
                    return;
                } else if (newPass.isEmpty()) {
                    ShowMessage.getInstance(ModifyPasswordActivity.this)._showToast("用户密码不能为空", 2);
                    return;
                } else if (!newPass.equals(newPassword2.getText().toString())) {
                    ShowMessage.getInstance(ModifyPasswordActivity.this)._showToast("确认新密码不一致", 2);
                    return;
                } else {
                    // The spinner is shown before the request, so every later stopWaiting has a
                    // dialog to dismiss.
                    showWaiting();
                    inProcess = true;
                    // updatePwOld takes the new hash first, then the old hash, then the uid, so
                    // swapping them would send the passwords in the wrong roles.
                    ApiManager.getApiManger().getAPIService(HeadersJsonService.class)
                            .updatePwOld(EncryptionDecryptUtil.encodeMd5(newPass),
                                    EncryptionDecryptUtil.encodeMd5(oldPass),
                                    WirelessZJ.getInstance().getUserSession().getUid())
                            .enqueue(new Callback<BaseResponse<Object>>() {
                                @Override
                                public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                                    // Anything other than a non-null body with code 200 is treated
                                    // as a failure.
                                    if (response != null && response.body() != null && response.body().getCode() == 200) {
                                        inProcess = false;
                                        stopWaiting();
                                        userManager.setPassword(newPass);
                                        userManager.saveUserSession(ModifyPasswordActivity.this);
                                        ToastUtil.showShort(response.body().getMessage());
                                        finish();
                                    } else {
                                        // 网络异常或者其他
                                        inProcess = false;
                                        stopWaiting();
                                        try {
                                            // When the body is null, this line throws. The catch
                                            // then falls back to showing only the generic failure
                                            // text.
                                            ToastUtil.showShort(getString(R.string.forget_psw_fail) + response.body().getMsg());
                                        } catch (Exception cx) {
                                            ToastUtil.showShort(getString(R.string.forget_psw_fail));

                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                                    inProcess = false;
                                    stopWaiting();
                                    try {
                                        // On a transport failure, the throwable's text is appended
                                        // to the failure message so the user sees the cause.
                                        ToastUtil.showShort(getString(R.string.forget_psw_fail) + t.toString());
                                    } catch (Exception cx) {
                                        ToastUtil.showShort(getString(R.string.forget_psw_fail));
                                    }
                                }
                            });
                }
            }
        });

        layout_back = findViewById(R.id.layout_back);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        tvTitle = (TextView) findViewById(R.id.nav_title);
        tvTitle.setText(R.string.STR_CHANGE_PASSWORD);

    }

    /**
     * A new dialog is created on each submit and stored in progressDialog, which stopWaiting later
     * dismisses.
     */
    private void showWaiting() {
        progressDialog = new ProgressDialog(ModifyPasswordActivity.this); // 创建一个ProgressDialog对象
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("提示"); //设置标题
        progressDialog.setMessage("正在修改密码..."); //进度条对话框的提示信息
        // Being non-cancelable keeps the user from dismissing the spinner while inProcess is still
        // true.
        progressDialog.setCancelable(false); //不能用back键取消
        progressDialog.show(); //显示该对象
    }

    /**
     * Must only follow a showWaiting call; otherwise progressDialog is null.
     */
    private void stopWaiting() {
        progressDialog.dismiss();
    }

    /**
     * userManager is created here, after the views. It is first used only once a request completes
     * or a handler message arrives.
     */
    private void _initData() {
        userManager = new UserManager();
        userManager.setHandler(mHandler);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.modify_password);
        // 设置状态栏
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        // The semi-transparent dark colour is applied only when the dark status-bar theme cannot
        // be set.
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }
        // This runs unconditionally, so the red colour is always the final status bar colour.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_red_ffeb4e3f));
        // Views are wired before data, and the click handler does not touch userManager until a
        // response arrives.
        _initComponent();
        _initData();
    }

}
