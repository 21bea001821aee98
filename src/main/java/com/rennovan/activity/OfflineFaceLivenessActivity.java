/*
 * Runs the face SDK's liveness check with thresholds set here and turns the outcome into an
 * activity result for the caller. The superclass builds the camera screen in onCreate; after that,
 * this class initializes the SDK with the license from Config, applies the config and reads
 * username and idnumber from the intent. On success the best frame is decoded from base64 and
 * written to a temporary JPEG file. Once the user confirms the dialog, that file's path is
 * returned under bestimage_path with RESULT_OK.
 */
package com.rennovan.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.rennovan.baidu.Config;
import com.elderia.databinding.ActivityFaceCertifStartBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 离线情况下，自己实现截图、显示与保存操作
 */
public class OfflineFaceLivenessActivity extends FaceLivenessActivity {

    private ActivityFaceCertifStartBinding mDataBInd;
    private Activity mActivity;

    /**
     * Set only after a successful save. On a timeout it stays null, so the caller can receive
     * RESULT_OK with a null path.
     */
    private String bestImagePath;
    private String username;
    private String idnumber;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
    }


    /**
     * One builder is reused for every dialog this screen shows.
     */
    private AlertDialog.Builder alertDialog;

    private void initContentView() {
        alertDialog = new AlertDialog.Builder(this);

        initFaceSDK();
        initIntentData();
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message,
                                     HashMap<String, String> base64ImageMap) {

        // The superclass handles completion first, and its mIsCompletion flag must be true along
        // with OK before the image is saved. Error statuses other than the three timeouts show no
        // dialog, so this method never finishes the activity for them.
        super.onLivenessCompletion(status, message, base64ImageMap);
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            saveImage(base64ImageMap);
            alertText("检测结果", "活体检测成功");
        } else if (status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {
            alertText("检测结果", "活体检测采集超时");
        }
    }

    /**
     * runOnUiThread lets the completion callback call this from any thread. Confirming the dialog
     * always sets RESULT_OK, even after a timeout, so only the path extra tells success apart.
     */
    private void alertText(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent intent = new Intent();
                                intent.putExtra("bestimage_path", bestImagePath);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }).show();
            }
        });
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            username = intent.getStringExtra("username");
            idnumber = intent.getStringExtra("idnumber");
        }
    }

    // 初始化百度认证
    private void initFaceSDK() {
        // Initialization has to come before setFaceConfig, which reads the SDK's current config,
        // changes it and writes it back.
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);
        setFaceConfig();
    }

    private void setFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // SDK初始化已经设置完默认参数（推荐参数），您也根据实际需求进行数值调整

        // 模糊度范围 (0-1) 推荐小于0.7
        config.setBlurnessValue(0.5f);
        // 光照范围 (0-1) 推荐大于40
        config.setBrightnessValue(40f);
        // 裁剪人脸大小
        config.setCropFaceValue(400);
        // 人脸yaw,pitch,row 角度，范围（-45，45），推荐-15-15
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        // 最小检测人脸（在图片人脸能够被检测到最小值）80-200， 越小越耗性能，推荐120-200
        config.setMinFaceSize(200);
        // 人脸置信度（0-1）推荐大于0.6
        config.setNotFaceValue(0.6f);
        // 人脸遮挡范围 （0-1） 推荐小于0.5
        config.setOcclusionValue(0.5f);
        // Two actions are required, mouth and eye. Because random order is enabled below, the user
        // may get them in either order.
        List<LivenessTypeEnum> livenessList = new ArrayList<LivenessTypeEnum>();
        livenessList.add(LivenessTypeEnum.Mouth);
        livenessList.add(LivenessTypeEnum.Eye);
        // 设置活体动作，通过设置list, LivenessTypeEunm.Eye, LivenessTypeEunm.Mouth,
        // LivenessTypeEunm.HeadUp, LivenessTypeEunm.HeadDown,
        // LivenessTypeEunm.HeadLeft, LivenessTypeEunm.HeadRight
        // LivenessTypeEunm.HeadLeftOrRight
        config.setLivenessTypeList(livenessList);
        // 设置动作活体是否随机, true为随机，false为顺序
        config.setLivenessRandom(true);
        // 设置开启提示音
        config.setSound(true);
        //设置是否需要开启质量检测功能
        config.setCheckFaceQuality(true);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    private void saveImage(HashMap<String, String> base64ImageMap) {
        // 获取最佳帧图片
        String images = base64ImageMap.get("bestImage" + 0);
        Bitmap bitmap = base64ToBitmap(images);
        try {
            // Writes to the temporary directory under a generated name at JPEG quality 80. If an
            // IOException occurs, bestImagePath keeps its previous value.
            File bitmapFile = File.createTempFile("face", ".jpg");
            FileOutputStream fos = new FileOutputStream(bitmapFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            bestImagePath = bitmapFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Bitmap base64ToBitmap(String base64ImageData) {
        byte[] decode = Base64Utils.decode(base64ImageData, 2);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        return bitmap;
    }
}
