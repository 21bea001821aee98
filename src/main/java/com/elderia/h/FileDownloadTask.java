/*
 * Runs one HTTP fetch off the main thread and packs the four request strings and the fetched bytes
 * into a DownLoadModel. It then tells the listener whether the content is non-null.
 */
package com.elderia.h;

import android.content.Context;
import android.os.AsyncTask;

import com.elderia.exception.HttpRequestException;
import com.elderia.model.DownLoadModel;
import com.elderia.source.HttpRequest;

/**
 * Fetches one file in the background; execute(url, turl, name, type). The listener gets the
 * model with its content on the main thread.
 */
public class FileDownloadTask extends AsyncTask<String, Void, DownLoadModel> {
	private final Context context;
	private final FileDownload.Listener listener;

	public FileDownloadTask(Context context, FileDownload.Listener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected DownLoadModel doInBackground(String... params) {
		// params must hold at least four strings, in the order url, turl, name, type, or the
		// indexing throws.
		DownLoadModel model = new DownLoadModel();
		model.setUrl(params[0]);
		model.setTurl(params[1]);
		model.setName(params[2]);
		model.setType(params[3]);
		try {
			model.setContent(new HttpRequest().getBytes(params[0]));
		} catch (HttpRequestException e) {
			// A failed fetch leaves content null, which onPostExecute reports as failure; the
			// other fields still come back, so the listener knows which file failed.
			model.setContent(null);
		}
		return model;
	}

	@Override
	protected void onPostExecute(DownLoadModel model) {
		listener.onDownloaded(model.getContent() != null, model);
	}
}
