// Stand-in for the Baidu Face SDK's FaceLivenessActivity (a camera device): instead of the camera
// it reads one frame from the JPEG/PNG file named by the Java system property stub.camera.frame
// and shows it. Once, after the first onResume, it calls onLivenessCompletion(OK, ..., map) with
// the file's bytes in Base64 (NO_WRAP) under "bestImage0"; without a readable frame it reports
// Error_DetectTimeout with an empty map.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

public class FaceLivenessActivity extends Activity {
    protected volatile boolean mIsCompletion = false;
    private ImageView mFrameView;
    private boolean mDetectStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameView = new ImageView(this);
        mFrameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(mFrameView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDetectStarted) {
            return;
        }
        mDetectStarted = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                detect();
            }
        });
    }

    private void detect() {
        HashMap<String, String> images = new HashMap<>();
        String path = System.getProperty("stub.camera.frame");
        byte[] frame = null;
        if (path != null) {
            try {
                frame = Files.readAllBytes(new File(path).toPath());
            } catch (IOException e) {
                frame = null;
            }
        }
        if (frame == null) {
            onLivenessCompletion(FaceStatusEnum.Error_DetectTimeout, "no camera frame", images);
            return;
        }
        // Nothing checks the frame for a face. Bytes that are not an image decode to a null bitmap
        // and leave the view empty, yet OK is still reported with them.
        mFrameView.setImageBitmap(BitmapFactory.decodeByteArray(frame, 0, frame.length));
        images.put("bestImage0", Base64.encodeToString(frame, Base64.NO_WRAP));
        onLivenessCompletion(FaceStatusEnum.OK, "liveness passed", images);
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        mIsCompletion = true;
    }
}
