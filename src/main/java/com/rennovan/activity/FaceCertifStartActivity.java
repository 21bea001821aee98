/*
 * Runs a face-based identity check. It takes the name and ID number passed in, obtains an access
 * token, launches a liveness capture screen for a result, and sends the returned best image with
 * the name and ID to the verification service. Two asynchronous paths meet in policeVerify: both
 * the token callback and the capture result call it. It only proceeds once a token has arrived and
 * an image path exists. Every outcome (pass, low score or error) opens PoliceVerifyResultActivity
 * with an isVerify flag.
 */
package com.rennovan.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.miriria.tools.utils.LogUtils;
import com.miriria.tools.utils.PermissionUtils;
import com.miriria.tools.utils.StatusBarUtil;
import com.net.nameVerifyUtil.APIService;
import com.net.nameVerifyUtil.AccessToken;
import com.net.nameVerifyUtil.LivenessVsIdcardResult;
import com.net.nameVerifyUtil.OnResultListener;
import com.net.nameVerifyUtil.exception.FaceException;
import com.rennovan.baidu.Config;
import com.rennovan.base.BaseActivity;
import com.util.ToastUtil;
import com.elderia.R;
import com.elderia.databinding.ActivityFaceCertifStartBinding;

import java.io.File;

public class FaceCertifStartActivity extends BaseActivity {
    /**
     * Request code shared by the confirm click and onActivityResult to recognise the liveness
     * capture result.
     */
    public static final int OFFLINE_FACE_LIVENESS_REQUEST = 100;

    private ActivityFaceCertifStartBinding mDataBind;

    private String username;
    private String idnumber;
    private String phoneNum;
    /**
     * Path of the best image from the capture screen. It stays null until onActivityResult stores
     * it, so the token callback's early call to policeVerify returns at once.
     */
    private String filePath;

    /**
     * Cleared only when a non-empty token arrives. While it is set, policeVerify requests a token
     * instead of verifying.
     */
    private boolean waitAccesstoken = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBind = DataBindingUtil.setContentView(mActivity, R.layout.activity_face_certif_start);
        StatusBarUtil.setTranslucentForImageView(mActivity, null);
        mDataBind.rlTitle.setPadding(0, StatusBarUtil.getBarHeight(mActivity), 0, 0);
        // Camera permission is requested with code 1003, which onRequestPermissionsResult matches.
        // The token request starts right after without waiting for the answer.
        PermissionUtils.requestPermission(this, new String[]{Manifest.permission.CAMERA}, 1003);
        initContentView();
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    private void initContentView() {
        initIntentData();
        mDataBind.setOnClickListener(new OnClickListener());
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if(intent != null){
            // Each extra is read only when present, so a missing one leaves its field null.
            // phoneNum is forwarded only when the check passes.
            if(intent.hasExtra("phoneNum")){
                phoneNum = intent.getStringExtra("phoneNum");
            }
            if(intent.hasExtra("username")){
                username = intent.getStringExtra("username");
            }
            if(intent.hasExtra("idnumber")){
                idnumber = intent.getStringExtra("idnumber");
            }
        }
        initAccessToken();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a null result intent, closes this screen.
        if (requestCode == OFFLINE_FACE_LIVENESS_REQUEST && data != null) {
            filePath = data.getStringExtra("bestimage_path");
            // Without an image path there is nothing to verify, so the user is told and the screen
            // closes.
            if (TextUtils.isEmpty(filePath)) {
                Toast.makeText(this, "离线活体图片没找到", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            BitmapFactory.decodeFile(filePath);
            policeVerify(filePath);
        } else {
            finish();
        }
    }

    private void initAccessToken() {
        progress.show();
        // The service is initialised with the application context before the token call. The key
        // pair comes from Config.
        APIService.getInstance().init(getApplicationContext());
        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                progress.dismiss();
                // A token counts only when non-empty. A null result or an empty token both just
                // show a failure toast and leave waitAccesstoken set, so the next policeVerify
                // asks for a token again.
                if (result != null && !TextUtils.isEmpty(result.getAccessToken())) {
                    waitAccesstoken = false;
                    // This covers an image that came back before the token. If filePath is still
                    // null, policeVerify returns immediately.
                    policeVerify(filePath);
                } else if (result != null) {
                    ToastUtil.showShort("在线活体token获取失败");
                } else {
                    ToastUtil.showShort("在线活体token获取失败");
                }
            }

            @Override
            public void onError(FaceException error) {
                progress.dismiss();
                ToastUtil.showShort("在线活体token获取失败");
            }
        }, Config.apiKey, Config.secretKey);
    }

    private void policeVerify(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        // If the image arrives first, this requests a token and returns. The token callback then
        // calls policeVerify again with the stored filePath.
        if (waitAccesstoken) {
            initAccessToken();
            return;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            return;
        }
        progress.show();
        APIService.getInstance().policeVerify(username, idnumber, imagePath, new OnResultListener<LivenessVsIdcardResult>() {
            @Override
            public void onResult(LivenessVsIdcardResult result) {
                progress.dismiss();
                Intent intent = new Intent();
                // A null result and any score below 80 both count as failure. For example, a score
                // of 79 fails and 80 passes.
                if (result != null && result.getScore() >= 80) {

                    // The captured image file is removed after a passing score and after an error.
                    delete();

                    ToastUtil.showShort("核身成功");
                    //签证成功
                    intent.putExtra("phoneNum", phoneNum);
                    intent.putExtra("username", username);
                    intent.putExtra("idnumber", idnumber);
                    intent.putExtra("isVerify", true);
                    PoliceVerifyResultActivity.startAction(mActivity, intent);

                } else {
                    intent.putExtra("username", username);
                    intent.putExtra("idnumber", idnumber);
                    intent.putExtra("isVerify", false);
                    PoliceVerifyResultActivity.startAction(mActivity, intent);
                    //签证失败
                    ToastUtil.showShort("核身失败");
                }
            }

            @Override
            public void onError(FaceException error) {
                // Errors lead to the same result screen as a low score, with isVerify false, so
                // the user always lands on the result page.
                progress.dismiss();
                delete();
                ToastUtil.showShort("公安身份核实失败:" + error.getMessage());
                LogUtils.e("公安身份核实失败: " + error.getMessage());

                Intent intent = new Intent();
                intent.putExtra("username", username);
                intent.putExtra("idnumber", idnumber);
                intent.putExtra("isVerify", false);
                PoliceVerifyResultActivity.startAction(mActivity, intent);
            }
        });
    }

    /**
     * Uses filePath, which onActivityResult has set before any verify callback can run.
     */
    private void delete() {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void startAction(Context context, Intent intent){
        if (intent == null) intent = new Intent();
        intent.setClass(context, FaceCertifStartActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refusal only produces a toast. The screen stays open and capture can still be started.
        if (requestCode == 1003) {
            switch (permissions[0]) {
                case Manifest.permission.CAMERA:
                    if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShort("请提供相机权限，否则无法采集相关信息！");
                    }
                    break;
            }
        }
    }

    public class OnClickListener{
        public void onBackClick(View view){
            finish();
        }

        public void onConfirmClick(View view){
            // Started for a result, so onActivityResult receives the best image path under
            // OFFLINE_FACE_LIVENESS_REQUEST.
            Intent intent = new Intent(mActivity, OfflineFaceLivenessActivity.class);
            startActivityForResult(intent, OFFLINE_FACE_LIVENESS_REQUEST);
        }
    }
}
