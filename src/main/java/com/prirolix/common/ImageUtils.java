/*
 * The path helpers resolve names under the app's private files folder. The bitmap helpers decode,
 * scale, save as JPEG and encode as Base64, and each returns null or "", or does nothing, when
 * given a null bitmap. getPicFile builds on getMyDatabaseName, and getBitmapByFile forwards to
 * decodeFile.
 */
package com.prirolix.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Files of the app (settings, caches, photos) and the bitmap steps of a road report's photo. */
public class ImageUtils {

	/** The full path of a file in the app's own files folder. */
	public static String getMyDatabaseName(Context context, String file) {
		return new File(context.getFilesDir(), file).getAbsolutePath();
	}

	public static File getPicFile(Context context, String name) {
		return new File(getMyDatabaseName(context, name));
	}

	public static Bitmap decodeFile(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	public static Bitmap getBitmapByFile(File file) {
		return decodeFile(file);
	}

	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		// Scales to exactly w by h whatever the aspect ratio; the true turns on filtering for a
		// smoother result.
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/** The bitmap stored at path, or the given one when none is stored there. */
	public static Bitmap getDiskBitmap(Bitmap bitmap, String path) {
		// If an existing file fails to decode, the given bitmap is also returned.
		Bitmap stored = new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
		return stored != null ? stored : bitmap;
	}

	public static void saveImageToSD(Context context, String path, Bitmap bitmap, int quality) {
		if (bitmap == null) {
			return;
		}
		// quality is the JPEG quality from 0 to 100, and any file already at path is overwritten.
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality is always 100, so the string can be large, and Base64 adds a third: a 300 KB
		// JPEG becomes about 400 KB of text.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		// NO_WRAP keeps the Base64 on one line with no line breaks.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
