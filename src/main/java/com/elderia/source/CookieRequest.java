/*
 * Sends one GET or POST with an optional Cookie header, form fields and extra headers, and reads
 * the whole reply as text in one charset. Every exception, from encoding to a failing status, is
 * logged and turned into a null result.
 */
package com.elderia.source;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * An HTTP request that carries the portal's web sign-in cookie: the form fields go in the body of
 * a POST, or on the query of a GET. Returns the reply's text, or null when the request fails.
 */
public class CookieRequest {
    public static String send(String url, String method, List<BasicNameValuePair> params, Map<String, String> headers,
            String charset, String cookies) {
        // The same charset encodes the form and decodes the reply, defaulting to utf-8.
        String cs = charset == null ? "utf-8" : charset;
        try {
            StringBuilder form = new StringBuilder();
            if (params != null) {
                for (BasicNameValuePair p : params) {
                    // Names and values are percent-encoded in cs and joined with "&"; a null value
                    // makes URLEncoder throw, and the whole call then returns null.
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getName(), cs)).append('=')
                            .append(URLEncoder.encode(p.getValue(), cs));
                }
            }
            boolean post = "POST".equalsIgnoreCase(method);
            // For a GET the form goes onto the query, joined with "&" when url already has one:
            // "a?x=1" with form "y=2" gives "a?x=1&y=2". A POST or an empty form leaves url as it
            // is.
            String target = post || form.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + form;
            HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
            c.setRequestMethod(post ? "POST" : "GET");
            if (cookies != null && cookies.length() > 0) {
                // Sent only when non-empty, so callers may pass null or "" to send no cookie.
                c.setRequestProperty("Cookie", cookies);
            }
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    // Set after the cookie, so a Cookie entry in headers replaces it.
                    c.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (post) {
                c.setDoOutput(true);
                // Set after the caller's headers, so it overrides any Content-Type they gave.
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + cs);
                OutputStream out = c.getOutputStream();
                out.write(form.toString().getBytes(cs));
                out.close();
            }
            // getInputStream throws on an error status, which the catch turns into null like any
            // network failure.
            InputStream in = c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            // Decodes with the same charset that encoded the form.
            return body.toString(cs);
        } catch (Exception e) {
            DEBUG.o(e.getMessage());
            return null;
        }
    }
}
