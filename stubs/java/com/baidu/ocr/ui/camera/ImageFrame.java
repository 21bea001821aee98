// Stand-in for the Baidu OCR UI camera's ImageFrame: the handle of one camera frame passed to the
// detect and track listeners (the frame's pixels travel as a Bitmap in the TrackedModel).
package com.baidu.ocr.ui.camera;

public class ImageFrame {
    /** Frames are not pooled, so there is no reference count to raise. */
    public void retain() {
    }
}
