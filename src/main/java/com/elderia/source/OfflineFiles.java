/*
 * Holds the reading and writing side of the offline download. getJson runs an HTTP GET on a new
 * thread and blocks its caller until that thread ends, then passes back either the parsed object
 * or the exception. savePage and saveImage both end in save, which writes bytes under a root
 * chosen by whether external storage is present. setContext must be called before a save can reach
 * the app-files branch, because save reads the static context there.
 */
package com.elderia.source;

import android.content.Context;
import android.os.Environment;

import com.elderia.g.OfflineDownload;
import com.elderia.model.DownLoadModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * The offline download's files: lists read as JSON, pages and images saved under
 * elderia/html on external storage, or in the app's files when there is none.
 */
public class OfflineFiles {
	/**
	 * Set through setContext; save reads it only when there is no external storage.
	 */
	private static Context context;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	/**
	 * The JSON answer of url. It is fetched on a thread of its own, so that a caller on the main
	 * thread may wait for it.
	 */
	public static JSONObject getJson(final String url) throws Exception {
		// A single slot holds either the JSONObject or the thrown exception, because the runnable
		// can neither return a value nor throw a checked exception.
		final Object[] result = new Object[1];
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					result[0] = new JSONObject(new HttpGetClient().getText(url));
				} catch (Exception e) {
					result[0] = e;
				}
			}
		});
		t.start();
		// join blocks the caller until the fetch ends, so the call is still synchronous; only the
		// network work itself runs on the other thread.
		t.join();
		if (result[0] instanceof Exception) {
			// Rethrows the worker's exception on the caller's thread with its own type, so callers
			// see the same failure as a direct call would give.
			throw (Exception) result[0];
		}
		return (JSONObject) result[0];
	}

	/**
	 * Saves a page under its name.
	 */
	public static void savePage(DownLoadModel model) throws IOException {
		save(model.getName(), model.getContent());
	}

	/**
	 * Saves an image under its path, or under the last part of its address.
	 */
	public static void saveImage(DownLoadModel model) {
		String path = model.getTurl();
		if (path == null || path.equals("")) {
			// Example: a url ending in /img/a.png with an empty turl saves as a.png; a url with no
			// '/' gives lastIndexOf -1, so the whole url is used.
			path = model.getUrl().substring(model.getUrl().lastIndexOf('/') + 1);
		}
		try {
			save(path, model.getContent());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void save(String path, byte[] content) throws IOException {
		File root = new File(OfflineDownload.hasExternalStorage() ? Environment.getExternalStorageDirectory() : context.getFilesDir(),
				"elderia/html");
		File file = new File(root, path);
		// Creates any folders that the path names and that are missing, for example img for
		// img/a.png, so the stream below can be opened.
		file.getParentFile().mkdirs();
		// Opening the stream truncates an existing file, so saving the same path again overwrites
		// it.
		FileOutputStream out = new FileOutputStream(file);
		out.write(content);
		out.close();
	}
}
