// Stand-in for the Baidu face-collect FaceDetectManager (a face detector on a camera): on start()
// it reads one frame from its CameraImageSource and, on the main thread, reports one face covering
// the frame centre to the detect listener (retCode 0) and the track listener. With no frame it
// reports retCode -1 and no face.
package com.baidu.ocr.ui.camera.basecollect;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.baidu.idl.facesdk.FaceInfo;
import com.baidu.ocr.ui.camera.CameraImageSource;
import com.baidu.ocr.ui.camera.ImageFrame;

public class FaceDetectManager {

    public interface OnFaceDetectListener {
        void onDetectFace(int retCode, FaceInfo[] infos, ImageFrame frame);
    }

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private CameraImageSource mImageSource;
    private OnFaceDetectListener mOnFaceDetectListener;
    private FaceFilter.OnTrackListener mOnTrackListener;
    private boolean mRunning;

    public FaceDetectManager(Context context) {
    }

    public void setImageSource(CameraImageSource imageSource) {
        mImageSource = imageSource;
    }

    public void setOnFaceDetectListener(OnFaceDetectListener listener) {
        mOnFaceDetectListener = listener;
    }

    public void setOnTrackListener(FaceFilter.OnTrackListener listener) {
        mOnTrackListener = listener;
    }

    /** See DetectRegionProcessor: the region does not change what is reported. */
    public void addPreProcessor(DetectRegionProcessor processor) {
    }

    public void start() {
        mRunning = true;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (mRunning) {
                    detect();
                }
            }
        });
    }

    public void stop() {
        mRunning = false;
    }

    private void detect() {
        Bitmap bitmap = mImageSource == null ? null : mImageSource.readFrame();
        if (bitmap == null) {
            if (mOnFaceDetectListener != null) {
                mOnFaceDetectListener.onDetectFace(-1, null, null);
            }
            return;
        }
        ImageFrame frame = new ImageFrame();
        FaceInfo face = new FaceInfo(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2);
        if (mOnFaceDetectListener != null) {
            mOnFaceDetectListener.onDetectFace(0, new FaceInfo[]{face}, frame);
        }
        if (mOnTrackListener != null) {
            mOnTrackListener.onTrack(new FaceFilter.TrackedModel(face, frame, bitmap));
        }
    }
}
