/*
 * DisplayImage tags the view with the url at once, then starts a new thread per call. The thread
 * checks the cache file, downloads into it if needed, decodes the bitmap, and posts it back
 * through the shared main-thread handler. The tag check on the main thread drops the result if the
 * view has since been asked to show another url.
 */
package com.prirolix.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows a picture from the traffic service in an image view: from the app's cache file of that name when
 * it is there, else fetched over HTTP (off the main thread) and cached.
 */
public class ImageLoader {
	private final Handler main = new Handler(Looper.getMainLooper());

	/** The two flags are passed through by callers and not used here. */
	public void DisplayImage(final String url, String cacheFileName, final ImageView view, boolean a, boolean b) {
		// Slashes in the name become underscores, so the name stays a single file inside the files
		// folder: "a/b.jpg" becomes "a_b.jpg".
		final File cache = new File(view.getContext().getFilesDir(), cacheFileName.replace('/', '_'));
		view.setTag(url);
		new Thread() {
			public void run() {
				// A cache file that exists but doesn't decode falls through to a fresh download,
				// which overwrites it.
				Bitmap bmp = cache.exists() ? BitmapFactory.decodeFile(cache.getAbsolutePath()) : null;
				if (bmp == null) {
					try (InputStream in = new URL(url).openStream(); FileOutputStream out = new FileOutputStream(cache)) {
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) > 0) {
							out.write(buf, 0, n);
						}
					} catch (Exception e) {
						// A partly written file is removed so that a later call doesn't decode a
						// broken one; the view keeps whatever it showed.
						cache.delete();
						return;
					}
					bmp = BitmapFactory.decodeFile(cache.getAbsolutePath());
				}
				final Bitmap shown = bmp;
				main.post(new Runnable() {
					public void run() {
						// shown is null when the downloaded bytes don't decode, and the view is
						// then left unchanged.
						if (shown != null && url.equals(view.getTag())) {
							view.setImageBitmap(shown);
						}
					}
				});
			}
		}.start();
	}
}
