// Stand-in for the Baidu OCR UI camera's CameraImageSource (a camera device): its frame is the
// JPEG/PNG file named by the Java system property stub.camera.frame (null when unset or unreadable);
// a frame it reads is shown in its PreviewView.
package com.baidu.ocr.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CameraImageSource {
    private final CameraControl mControl = new CameraControl(this);
    private PreviewView mPreviewView;

    public CameraImageSource(Context context) {
    }

    public void setPreviewView(PreviewView previewView) {
        mPreviewView = previewView;
    }

    public CameraControl getCameraControl() {
        return mControl;
    }

    public Bitmap readFrame() {
        String path = System.getProperty("stub.camera.frame");
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null && mPreviewView != null) {
            mPreviewView.showFrame(bitmap);
        }
        return bitmap;
    }
}
