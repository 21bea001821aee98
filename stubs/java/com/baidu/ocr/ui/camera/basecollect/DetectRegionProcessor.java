// Stand-in for the Baidu face-collect DetectRegionProcessor: limits detection to a region. The
// stand-in detector always reports the face at the frame centre, so the region is ignored.
package com.baidu.ocr.ui.camera.basecollect;

import android.graphics.RectF;

public class DetectRegionProcessor {
    public void setDetectedRect(RectF rect) {
    }
}
