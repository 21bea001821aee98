/*
 * One in-memory map, keyed by URL, is static and so shared by all instances. DisplayImage answers
 * from it at once when it can; otherwise it starts a thread that fetches the bytes with
 * HttpRequest, decodes and stores them, and posts the image back to the main thread.
 */
package com.quatarel.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.elderia.source.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows hall images: each URL is fetched once on a worker thread and kept in memory; the image is
 * set on the view unless the view has been given another URL since (a recycled list row).
 */
public class QueneImageLoader {

	/**
	 * Guarded by its own lock because worker threads write to it while the main thread reads.
	 */
	private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public QueneImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageView.setTag(url);
		Bitmap cached;
		synchronized (cache) {
			cached = cache.get(url);
		}
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// Two calls for the same URL before the first finishes each start a download, and the
		// later put replaces the earlier bitmap.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					byte[] bytes = new HttpRequest().getBytes(url);
					bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A failed fetch or undecodable bytes leave the view as it was and cache nothing,
				// so the next call tries again.
				if (bitmap == null) {
					return;
				}
				final Bitmap loaded = bitmap;
				synchronized (cache) {
					cache.put(url, loaded);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		}).start();
	}
}
