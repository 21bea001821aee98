/*
 * Glide BitmapTransformation. transform draws the source onto a same-sized pooled bitmap through a
 * zero-saturation colour matrix, so each pixel becomes its luminance-weighted grey with its alpha
 * kept. The result keeps the source's size, not outWidth and outHeight. equals, hashCode and the
 * disk cache key depend only on the class, so all instances count as one transformation and share
 * cached results.
 */
package com.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Turns a picture grey, e.g. the icon of an app that is not open to the user.
 */
public class BlackWhiteTransformation extends BitmapTransformation {
    private static final String ID = "com.util.BlackWhiteTransformation";

    public BlackWhiteTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // getConfig can return null, and ARGB_8888 is used then.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap grey = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(grey).drawBitmap(toTransform, 0, 0, paint);
        return grey;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Changing ID changes the cache key, so results cached under the old key are no longer
        // matched.
        messageDigest.update(ID.getBytes());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlackWhiteTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
