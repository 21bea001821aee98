/*
 * Lets the signed-in user change their username. The input box starts with the current name. The
 * commit button checks the trimmed text and sends it to the server through a Retrofit call. On a
 * 200 code the new name is written into the in-memory session, the session is saved, an event is
 * posted on the EventBus and the screen closes; any other outcome shows a failure toast and leaves
 * the screen open. The inProcess flag and a non-cancelable spinner dialog cover the request so
 * only one update runs at a time, and a Handler registered with the UserManager also handles
 * success and failure messages.
 */
package com.elderia.activity;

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
import com.util.StatusBarUtils;
import com.util.ToastUtil;
import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.control.UserManager;
import com.elderia.source.ShowMessage;
import com.elderia.source.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyUsernameActivity extends BaseActivity {
    private EditText userText;
    private TextView btnCommit = null;
    private TextView tvTitle = null;
    private RelativeLayout layout_back;

    private ProgressDialog progressDialog;
    /**
     * Set just before the request is enqueued and cleared in every callback branch and in the
     * handler; while it is true, taps on commit are ignored.
     */
    private boolean inProcess;
    private UserManager userManager;
    /**
     * Loaded in _initData; input that equals it after trimming is rejected, so no request is sent
     * for an unchanged name.
     */
    private String olduser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.modify_username);

        StatusBarUtils.setRootViewFitsSystemWindows(this,true);
        StatusBarUtils.setTranslucentStatus(this);
        // Dark status bar icons are requested first, and a translucent black colour is set only
        // when that call returns false; the next line then sets the red colour in either case.
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            StatusBarUtils.setStatusBarColor(this,0x55000000);
        }
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.color_red_ffeb4e3f));
        this._initComponent();
        this._initData();
    }

    /**
     * 初始化控件
     */
    private void _initComponent() {
        userText = (EditText) this.findViewById(R.id.modify_newname);

        btnCommit = (TextView) this.findViewById(R.id.nav_commit);
        btnCommit.setText(R.string.nav_btn_commit);

        btnCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(inProcess) return;
                // Trimmed, so surrounding spaces neither count as a change nor reach the server;
                // an all-blank input becomes empty and is stopped by the check below.
                newuser = userText.getText().toString().trim();
                if(newuser.isEmpty()){
                ShowMessage.getInstance(ModifyUsernameActivity.this)._showToast("您提供的用户名不能为空",
                        2);
                    return;
                }
                if(newuser.equals(olduser)){
                    ShowMessage.getInstance(ModifyUsernameActivity.this)._showToast("您提供的用户名与原用户名一致",
                            2);
                    return;
                }
                // The dialog and the flag are set before enqueueing, so a second tap during the
                // request returns at the top of this listener.
                showWaiting();
                inProcess = true;
                // Sends the new name with the uid from the current session; the callback then runs
                // either onResponse or onFailure.
                ApiManager.getApiManger().getAPIService(HeadersJsonService.class).updateUserName(newuser, WirelessZJ.getInstance().getUserSession().getUid())
                        .enqueue(new Callback<BaseResponse<Object>>() {
                            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                                // Only a non-null body whose code is 200 counts as success; an
                                // HTTP error gives a null body and takes the else branch.
                                if (response != null && response.body() != null && response.body().getCode() == 200) {
                                    // The session is updated in memory first, and a fresh
                                    // UserManager then saves it for this activity's context.
                                    WirelessZJ.getInstance().getUserSession().setUsername(newuser);
                                    userManager =new UserManager();
                                    userManager.saveUserSession(ModifyUsernameActivity.this);

                                    // Subscribers on the default EventBus are told before the
                                    // screen finishes.
                                    EventBus.getDefault().post(new UploadAvatarSucc(false, true));
                                    inProcess = false;
                                    stopWaiting();
                                    ToastUtil.showShort(response.body().getMessage());
                                    finish();
                                } else {
                                    inProcess = false;
                                    stopWaiting();
                                    // If the body is null or getMsg throws, the catch falls back
                                    // to the failure text alone.
                                    try{
                                    ToastUtil.showShort(getString(R.string.mine_user_nicke_name_fail) + response.body().getMsg());
                                    }catch (Exception e){
                                        ToastUtil.showShort(getString(R.string.mine_user_nicke_name_fail));
                                    }
                                }
                            }

                            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                                inProcess = false;
                                stopWaiting();
                                try{
                                // Network or conversion errors append the Throwable's text to the
                                // failure message.
                                ToastUtil.showShort(getString(R.string.mine_user_nicke_name_fail) + t.toString());
                                }catch (Exception e){
                                    ToastUtil.showShort(getString(R.string.mine_user_nicke_name_fail));
                                }

                            }
                        });
            }
        });
        layout_back = (RelativeLayout) this.findViewById(R.id.layout_back);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) this.findViewById(R.id.nav_title);
        tvTitle.setText(R.string.STR_CHANGE_USERNAME);
    }

    /**
     * Builds a new dialog on each call; setCancelable(false) keeps the back key from dismissing it
     * while the request is pending.
     */
    private void showWaiting() {
        progressDialog = new ProgressDialog(ModifyUsernameActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("正在修改用户名...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Dismisses the dialog from the latest showWaiting call; progressDialog stays null until
     * showWaiting has run once.
     */
    private void stopWaiting() {
        progressDialog.dismiss();
    }

    /**
     * Registered with the UserManager in _initData: what 0 saves the session, shows a success
     * toast and closes the screen, and what 1 shows the text stored under the msgstr key; both
     * clear the spinner and the inProcess flag.
     */
    private Handler mHandler = new Handler() { // handle handler message

        @Override
        public void handleMessage(Message msg) { // receive message
            String msgstr = msg.getData().getString("msgstr");

            switch (msg.what) {
                case 0:
                    stopWaiting();
                    inProcess = false;
                    userManager.saveUserSession(ModifyUsernameActivity.this);

                    ShowMessage.getInstance(ModifyUsernameActivity.this)._showToast("修改用户名成功",
                            2);
                    finish();
                    break;
                case 1:
                    stopWaiting();
                    inProcess = false;

                    ShowMessage.getInstance(ModifyUsernameActivity.this)._showToast(msgstr,
                            2);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Must run after _initComponent, because it writes the current name into userText, which is
     * looked up there.
     */
    private void _initData() {
        userManager=new UserManager();
        userManager.setHandler(mHandler);
        olduser=userManager.getUsername();
        userText.setText(olduser);
        newuser="";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared between the click listener and the Retrofit callback, which writes it into the
     * session once the server confirms the change.
     */
    private String newuser;
}
