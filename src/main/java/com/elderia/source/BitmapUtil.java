/*
 * Decodes an image file at a reduced size by first reading only its bounds and then choosing a
 * power-of-two sample size.
 */
package com.elderia.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
    /**
     * Decodes the image at path, scaled down by the largest power of two that keeps it at least
     * width by height; null when the file is no image.
     */
    public static Bitmap getBitmapAutoFitByPath(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles sample while halving once more still meets both targets. A 4000×3000 file with a
        // 1000×750 target gives 2, then 4, and stops before 8 because 4000/8 = 500 < 1000. An
        // unreadable file has outWidth -1, so sample stays 1.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
