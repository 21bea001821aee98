/*
 * Sends GETs and POSTs relative to an optional base address, with form, raw text, XML and
 * multipart bodies all funnelled into send. send chooses POST when there is a body, records the
 * answer's cookies, turns error statuses and IO failures into HttpRequestException, and returns
 * raw bytes. The public methods decode those bytes with the charset they were given. Each instance
 * remembers only the cookies of its latest answer.
 */
package com.elderia.source;

import com.elderia.exception.HttpRequestException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain HTTP through HttpURLConnection. Cookies go through the process cookie handler that
 * WirelessZJ installs, so the portal login carries over to later requests.
 */
public class HttpRequest {
    private final String base;
    /**
     * Replaced after every send by that answer's cookies, with "" when it set none; this class
     * never sends it back itself.
     */
    private String cookies = "";

    public HttpRequest() {
        this("");
    }

    /**
     * base is put before every url given to this request.
     */
    public HttpRequest(String base) {
        // Concatenated without a separator: base "B/" with url "x" gives "B/x".
        this.base = base;
    }

    public byte[] getBytes(String url) throws HttpRequestException {
        // A GET, since no body is given; the bytes come back undecoded.
        return send(url, null, null);
    }

    /**
     * GET with params added to the query; the answer is decoded with charset.
     */
    public String _get(String url, Map<String, String> params, String charset) throws HttpRequestException {
        // url "a?x=1" with params {y: 2} sends "a?x=1&y=2", and the reply is decoded with the same
        // charset.
        return decode(send(withQuery(url, params, charset), null, null), charset);
    }

    /**
     * POST of the fields as a form in charset; params, when given, go into the query.
     */
    public String _post(String url, Map<String, String> params, Map<String, String> fields, String charset)
            throws HttpRequestException {
        // The percent-encoded form is plain ASCII, so getBytes with the default charset leaves it
        // unchanged.
        byte[] body = encode(fields, charset).getBytes();
        return decode(send(withQuery(url, params, charset), body,
                "application/x-www-form-urlencoded; charset=" + charset), charset);
    }

    /**
     * POST of a body already written as a form ("a=1&b=2"), sent as it is; params, when given, go
     * into the query.
     */
    public String _postFormString(String url, Map<String, String> params, String body, String charset)
            throws HttpRequestException {
        // body is sent without further encoding, so its values must already be percent-encoded.
        return post(url, params, body, "application/x-www-form-urlencoded", charset);
    }

    /**
     * POST of an XML document in charset; params, when given, go into the query.
     */
    public String _postXML(String url, Map<String, String> params, String xml, String charset)
            throws HttpRequestException {
        return post(url, params, xml, "text/xml", charset);
    }

    /** POST of body, of the given type, in charset; params, when given, go into the query. */
    private String post(String url, Map<String, String> params, String body, String type, String charset)
            throws HttpRequestException {
        try {
            // getBytes throws for an unknown charset name, which is reported as an
            // HttpRequestException with 0 in place of a status.
            return decode(send(withQuery(url, params, charset), body.getBytes(charset),
                    type + "; charset=" + charset), charset);
        } catch (UnsupportedEncodingException e) {
            throw new HttpRequestException(0, charset, e);
        }
    }

    /**
     * multipart/form-data POST of the fields: a value that names an existing file goes as that
     * file's contents, any other value as its text.
     */
    public String _httpPostFile(String url, HashMap<String, Object> fields) throws IOException {
        // The boundary includes the current time, so it changes from one request to the next.
        String boundary = "----elderia" + System.currentTimeMillis();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            // Every value is turned into a path with String.valueOf; when that path names an
            // existing regular file, the file's bytes are sent instead of the text.
            File file = new File(String.valueOf(e.getValue()));
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"";
            if (file.isFile()) {
                body.write((head + "; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("utf-8"));
                InputStream in = new FileInputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                in.close();
            } else {
                body.write((head + "\r\n\r\n" + e.getValue()).getBytes("utf-8"));
            }
            // Every part ends with CRLF before the next boundary line.
            body.write("\r\n".getBytes("utf-8"));
        }
        // The closing boundary carries two trailing dashes, which ends the multipart body.
        body.write(("--" + boundary + "--\r\n").getBytes("utf-8"));
        try {
            return decode(send(url, body.toByteArray(), "multipart/form-data; boundary=" + boundary), "utf-8");
        } catch (HttpRequestException e) {
            // Wrapped again as IOException to fit this method's throws clause, keeping the
            // original as its cause.
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * The cookies the last answer set, as "name=value; name=value".
     */
    public String getcookies() {
        return cookies;
    }

    private byte[] send(String url, byte[] body, String contentType) throws HttpRequestException {
        HttpURLConnection connection = null;
        try {
            // base is prepended here, so every public method's url is relative to it.
            connection = (HttpURLConnection) new URL(base + url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Without a body the connection stays a GET.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            // Cookies are read before the status check, so an error answer still replaces them.
            keepCookies(connection.getHeaderFields());
            if (code >= 400) {
                // Error statuses carry their code into the exception.
                throw new HttpRequestException(code, "HTTP " + code + " " + url, null);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                data.write(buffer, 0, n);
            }
            in.close();
            return data.toByteArray();
        } catch (IOException e) {
            // Connection and read failures, timeouts included, come out with 0 in place of a
            // status.
            throw new HttpRequestException(0, url, e);
        } finally {
            if (connection != null) {
                // Runs on every path, so this method never leaves the connection open.
                connection.disconnect();
            }
        }
    }

    private void keepCookies(Map<String, List<String>> headers) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            // HttpURLConnection lists the status line under a null key, which equalsIgnoreCase
            // treats as no match; the case-insensitive test also accepts "set-cookie".
            if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
                continue;
            }
            for (String cookie : header.getValue()) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                // Keeps only name=value and drops attributes such as Path or Expires: "sid=1;
                // Path=/" gives "sid=1".
                sb.append(cookie.split(";", 2)[0]);
            }
        }
        cookies = sb.toString();
    }

    private static String withQuery(String url, Map<String, String> params, String charset)
            throws HttpRequestException {
        String query = encode(params, charset);
        // "a" with {x: 1} gives "a?x=1"; with no params, url is returned unchanged.
        return query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String encode(Map<String, String> params, String charset) throws HttpRequestException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(e.getKey(), charset)).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), charset));
                }
            } catch (UnsupportedEncodingException e) {
                // Thrown only when charset names an unknown encoding.
                throw new HttpRequestException(0, charset, e);
            }
        }
        return sb.toString();
    }

    private static String decode(byte[] data, String charset) throws HttpRequestException {
        try {
            // An unknown charset becomes an HttpRequestException, while malformed bytes are
            // replaced rather than reported.
            return new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            throw new HttpRequestException(0, charset, e);
        }
    }
}
