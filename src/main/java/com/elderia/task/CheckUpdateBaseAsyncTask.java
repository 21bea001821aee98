/*
 * Base for AsyncTasks whose doInBackground returns a map, or null on failure. onPostExecute runs
 * on the main thread, shows a network-error toast for a failure when asked to, and passes the
 * outcome to the listener. Subclasses only implement doInBackground.
 */
package com.elderia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.elderia.R;
import com.elderia.source.ShowMessage;

import java.util.HashMap;

/**
 * A background request whose outcome goes to a listener on the main thread: true with the data
 * the subclass gathered, or false with null when the request failed.
 */
public abstract class CheckUpdateBaseAsyncTask extends AsyncTask<String, Void, HashMap<String, Object>> {

	public interface CheckTaskResultListener {
		void onTaskResult(boolean result, HashMap<String, Object> data);
	}

	protected final Context context;
	private final CheckTaskResultListener listener;
	private final boolean showError;

	/**
	 * showError: a failed request also shows the network error toast.
	 */
	public CheckUpdateBaseAsyncTask(Context context, CheckTaskResultListener listener, boolean showError) {
		this.context = context;
		this.listener = listener;
		this.showError = showError;
	}

	@Override
	protected void onPostExecute(HashMap<String, Object> data) {
		// The toast appears only for a null result with showError set, and before the listener is
		// called.
		if (data == null && showError) {
			ShowMessage.getInstance(context)._showToast(context.getString(R.string.network_error),
					ShowMessage.TOAST_ICON_INFO);
		}
		// With no listener, a failure shows at most the toast.
		if (listener != null) {
			// The result is just data != null, so an empty map still counts as success.
			listener.onTaskResult(data != null, data);
		}
	}
}
