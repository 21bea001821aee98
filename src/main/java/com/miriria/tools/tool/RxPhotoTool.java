/*
 * Starts the system crop activity with a fresh output file, and resolves a picture Uri to a
 * readable File. cropImage16x9 stores the output location in the static cropImageUri before
 * starting the crop, so the result handler for CROP_IMAGE reads the picture from there; a second
 * crop replaces that value. getUriRealFile tries the Uri's own path first, then the media DATA
 * column, and only then copies the content into the cache.
 */
package com.miriria.tools.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture helpers: the system crop screen and the file behind a picture's Uri.
 */
public class RxPhotoTool {
    /** Request code of the crop; its result is the picture at cropImageUri. */
    public static final int CROP_IMAGE = 5003;

    /** Where the last crop writes its picture. */
    public static Uri cropImageUri;

    /**
     * Opens the system crop on the picture at uri with a 16:9 frame.
     */
    public static void cropImage16x9(Activity activity, Uri uri) {
        // A timestamp in the name gives each crop its own file in the app's external cache.
        cropImageUri = Uri.fromFile(new File(activity.getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        intent.putExtra("scale", true);
        // With return-data false, the crop is asked to write to EXTRA_OUTPUT instead of returning
        // the bitmap in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, CROP_IMAGE);
    }

    /**
     * The file holding the picture at uri; a picture that lives in no file of its own is copied
     * into the cache first. null when it cannot be read.
     */
    public static File getUriRealFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor != null) {
            // A DATA path the app cannot read, or no path at all, falls through to the copy below.
            String path = cursor.moveToFirst() ? cursor.getString(0) : null;
            cursor.close();
            if (path != null && new File(path).canRead()) {
                return new File(path);
            }
        }
        File copy = new File(context.getExternalCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            return copy;
        } catch (IOException e) {
            return null;
        }
    }
}
