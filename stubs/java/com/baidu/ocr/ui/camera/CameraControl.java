// Stand-in for the Baidu OCR UI camera's camera control (ICameraControl): the stand-in camera has
// one fixed frame source, so facing, orientation and the permission callback are not used.
package com.baidu.ocr.ui.camera;

public class CameraControl {
    private final CameraImageSource mSource;

    CameraControl(CameraImageSource source) {
        mSource = source;
    }

    public void setPermissionCallback(PermissionCallback callback) {
    }

    public void setPreviewView(PreviewView previewView) {
        mSource.setPreviewView(previewView);
    }

    public void setDisplayOrientation(int displayOrientation) {
    }

    public void setCameraFacing(int cameraFacing) {
    }
}
