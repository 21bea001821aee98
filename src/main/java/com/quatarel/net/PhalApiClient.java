/*
 * Builds and runs one form POST to a PhalApi service through a fluent builder: host, service,
 * ordered parameters, timeout, an optional filter and a parser are set first, and request() then
 * does the whole call. The filter sees the service name and the client's live parameter map before
 * the body is built, so anything it adds or changes is sent. The reply is read fully as UTF-8
 * text. Any exception from opening, writing or reading is caught, so network failures never reach
 * the caller as exceptions and instead reach the parser as null.
 */
package com.quatarel.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls one service of a PhalApi server: POSTs the parameters as a form ("k=v&...", values as the
 * caller gives them) to host?service=..., and hands the reply to the parser (JSON by default). A call
 * that fails or times out gives the parser null, which it answers with ret 408.
 */
public class PhalApiClient {

    private String host = "";
    private String service = "";
    /**
     * LinkedHashMap keeps insertion order, so the body lists parameters in the order withParams
     * was called; putting a name again replaces its value but keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    /**
     * Applied separately to connecting and to reading, so one call can take longer than this in
     * total.
     */
    private int timeoutMs = 3000;
    /**
     * Null unless withFilter is called, in which case request() skips filtering.
     */
    private PhalApiClientFilter filter;
    private PhalApiClientParser parser = new PhalApiClientParserJson();

    public static PhalApiClient create() {
        return new PhalApiClient();
    }

    public PhalApiClient withHost(String host) {
        this.host = host;
        return this;
    }

    public PhalApiClient withService(String service) {
        this.service = service;
        return this;
    }

    public PhalApiClient withParams(String name, String value) {
        params.put(name, value);
        return this;
    }

    public PhalApiClient withTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public PhalApiClient withFilter(PhalApiClientFilter filter) {
        this.filter = filter;
        return this;
    }

    public PhalApiClient withParser(PhalApiClientParser parser) {
        this.parser = parser;
        return this;
    }

    /**
     * The filter gets this client's own map, so any change it makes stays in place for later
     * request() calls on the same client.
     */
    public PhalApiClientResponse request() {
        if (filter != null) {
            filter.filter(service, params);
        }
        StringBuilder body = new StringBuilder();
        // Every pair is prefixed with '&', so the body starts with one: {a=1, b=2} gives
        // "&a=1&b=2", and an empty map gives an empty body.
        for (Map.Entry<String, String> p : params.entrySet()) {
            body.append('&').append(p.getKey()).append('=').append(p.getValue());
        }
        String reply = null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(host + "?service=" + service).openConnection();
            c.setConnectTimeout(timeoutMs);
            c.setReadTimeout(timeoutMs);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws here for HTTP error statuses, so those replies also fall
            // through to the catch and reach the parser as null.
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // read returns -1 at end of stream, which ends the loop; each chunk is appended
                // until then.
                while ((n = in.read(buf)) > 0) {
                    b.write(buf, 0, n);
                }
                reply = b.toString("UTF-8");
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            reply = null;
        }
        // Runs outside the try, so the parser sees either the full reply text or null after any
        // failure.
        return parser.parse(reply);
    }
}
