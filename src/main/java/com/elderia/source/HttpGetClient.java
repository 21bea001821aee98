/*
 * Performs GETs with fixed timeouts and passes the open response stream to a BodyReader callback,
 * then closes the stream and the connection. getText supplies a reader that collects the whole
 * body as UTF-8 text.
 */
package com.elderia.source;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A plain GET: the body as text, or handed as a stream to a reader.
 */
public class HttpGetClient {

	/**
	 * Reads the stream of an answer.
	 */
	public interface BodyReader {
		void read(Object inputStream);
	}

	public String getText(String url) throws IOException {
		final StringBuilder text = new StringBuilder();
		get(url, null, null, new BodyReader() {
			public void read(Object value) {
				try {
					text.append(new String(readAll((InputStream) value), "utf-8"));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		return text.toString();
	}

	/**
	 * GETs url with the headers given (params go on the query) and hands its body to reader.
	 */
	public void get(String url, Map<String, String> params, Map<String, String> headers, BodyReader reader)
			throws IOException {
		if (params != null) {
			for (Map.Entry<String, String> p : params.entrySet()) {
				// Keys and values are appended as given; the first pair starts with "?" unless url
				// already has a query, so "a" with x=1, y=2 gives "a?x=1&y=2" in the map's order.
				url += (url.contains("?") ? "&" : "?") + p.getKey() + "=" + p.getValue();
			}
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// 15 s to connect and 30 s between reads; a timeout comes out of this method as an
		// IOException.
		c.setConnectTimeout(15000);
		c.setReadTimeout(30000);
		if (headers != null) {
			for (Map.Entry<String, String> h : headers.entrySet()) {
				c.setRequestProperty(h.getKey(), h.getValue());
			}
		}
		try {
			// Any status of 400 or higher becomes an IOException, so reader is never called for
			// those statuses.
			if (c.getResponseCode() >= 400) {
				throw new IOException("HTTP " + c.getResponseCode() + " " + url);
			}
			InputStream in = c.getInputStream();
			// The reader must finish with the stream before it returns, because the stream is
			// closed right after.
			reader.read(in);
			in.close();
		} finally {
			// Runs on success and on every exception, so the connection is always released here.
			c.disconnect();
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		// Stops when a read returns no bytes; the stream is left open for the caller to close.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
