/*
 * Fetches the first address passed to execute in the background and returns a map holding the
 * body, decoded as UTF-8, under data. Either caught exception gives null, which the base class
 * reports as a failure.
 */
package com.elderia.task;

import android.content.Context;

import com.elderia.exception.HttpRequestException;
import com.elderia.source.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * GETs the user-info address given to execute; the body, as text, is the result's "data".
 */
public class GetUserInfoTask extends CheckUpdateBaseAsyncTask {

	public GetUserInfoTask(Context context, CheckTaskResultListener listener, boolean showError) {
		super(context, listener, showError);
	}

	@Override
	protected HashMap<String, Object> doInBackground(String... urls) {
		try {
			HashMap<String, Object> data = new HashMap<String, Object>();
			// execute must be given at least one address; only urls[0] is read.
			data.put("data", new String(new HttpRequest().getBytes(urls[0]), "utf-8"));
			return data;
		} catch (HttpRequestException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java runtime must support, so this branch is not expected
			// to run.
			return null;
		}
	}
}
