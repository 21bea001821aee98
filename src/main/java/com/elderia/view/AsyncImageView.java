/*
 * Shows an app icon from AsyncCacheManager and fetches it on demand. setImage stores the key, URL
 * and size and requests a redraw. onDraw loads the cached bitmap or starts a download, and the
 * download callback triggers another draw that picks up the file.
 */
package com.elderia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elderia.file.AsyncCacheManager;

public class AsyncImageView extends ImageView implements AsyncCacheManager.OnDownloadDoneListener {
    /**
     * Set once the bitmap is loaded so later draws skip the cache lookup; setImage clears it so a
     * new image is fetched.
     */
    private boolean hasIconFile;
    private String imgName = null;
    private String imgUrl = null;
    private int imgSize = 0;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置图像的路径
     * 
     * @param imgName
     */
    public void setImage(String imgName) {
        setImage(imgName, null, 0);
    }
    
    public void setImage(String imgName, int size) {
        setImage(imgName, null, size);
    }

    public void setImage(String imgName, String imgUrl, int size) {
        this.imgName = imgName;
        this.imgUrl = imgUrl;
        this.imgSize = size;
        hasIconFile = false;
        if (imgName == null) {
            // With no name given, the cache key is the decimal hash of the URL.
            this.imgName = Integer.toString(imgUrl.hashCode());
        }
        this.invalidate();
    }

    protected void onDraw(Canvas canvas) {
        if (imgName != null && hasIconFile == false) {
            if (AsyncCacheManager.hasAppIcon(imgName, imgSize)) {
                this.setImageBitmap(AsyncCacheManager.getAppIcon(imgName));
                hasIconFile = true;
            } else {
                // Without a URL the manager is asked to download by name alone.
                if (imgUrl == null) {
                    AsyncCacheManager.downAppIcon(imgName, this);
                } else {
                    AsyncCacheManager.downAppIcon(imgName, imgUrl, this);
                }
            }
        }
        super.onDraw(canvas);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.elderia.file.AsyncCacheManager.OnDownloadDoneListener#ondownloaddone()
     */
    public void ondownloaddone() {
        // postInvalidate may be called off the UI thread, so the callback can come from a download
        // worker.
        postInvalidate();
    }
}
