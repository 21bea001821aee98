// Stand-in for the Baidu OCR UI camera's PreviewView: shows the camera frame from its top-left
// corner, and maps rectangles from frame pixels to view pixels by the scale that fits the frame's
// width (FIT_WIDTH) or height (FIT_HEIGHT) to the view.
package com.baidu.ocr.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PreviewView extends FrameLayout {
    public enum ScaleType {
        FIT_WIDTH,
        FIT_HEIGHT
    }

    private final ImageView mImageView;
    private ScaleType mScaleType = ScaleType.FIT_WIDTH;
    private int mFrameWidth;
    private int mFrameHeight;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_START);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
    }

    void showFrame(Bitmap frame) {
        mFrameWidth = frame.getWidth();
        mFrameHeight = frame.getHeight();
        mImageView.setImageBitmap(frame);
    }

    public void mapFromOriginalRect(RectF rect) {
        float scale = scale();
        rect.set(rect.left * scale, rect.top * scale, rect.right * scale, rect.bottom * scale);
    }

    private float scale() {
        if (mFrameWidth <= 0 || mFrameHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return 1f;
        }
        return mScaleType == ScaleType.FIT_WIDTH ? (float) getWidth() / mFrameWidth : (float) getHeight() / mFrameHeight;
    }
}
