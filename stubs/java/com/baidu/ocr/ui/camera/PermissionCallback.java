// Stand-in for the Baidu OCR UI camera's PermissionCallback: asked to request the camera
// permission. The stand-in camera needs none, so it is never called.
package com.baidu.ocr.ui.camera;

public interface PermissionCallback {
    boolean onRequestPermission();
}
