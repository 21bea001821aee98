/*
 * Only declares the callback that FileDownloadTask calls after each fetch.
 */
package com.elderia.h;

import com.elderia.model.DownLoadModel;

public class FileDownload {
	/**
	 * Told when one download ends: finish is false when it failed.
	 */
	public interface Listener {
		void onDownloaded(boolean finish, DownLoadModel model);
	}
}
