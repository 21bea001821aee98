package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** One HTTP request with its parameters gathered from the query string and the body (form, JSON or multipart). */
class Request {

    /** A multipart part that carried a file. */
    static class Part {
        String fileName;
        String contentType;
        byte[] bytes;
    }

    String method;
    String scheme;
    String host;
    int port;
    String path;
    String query = "";
    final Map<String, String> headers = new HashMap<>();
    byte[] body = new byte[0];
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final Map<String, Part> files = new HashMap<>();

    /** First value of a parameter, or "" when it is absent. */
    String p(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    List<String> all(String name) {
        return params.getOrDefault(name, List.of());
    }

    boolean is(String host, String path) {
        return this.host.equals(host) && this.path.equals(path);
    }

    static Request read(String first, InputStream in, OutputStream out, String scheme, String tunnelHost, int tunnelPort) throws IOException {
        Request q = new Request();
        String[] parts = first.split(" ");
        if (parts.length < 2) {
            throw new IOException("bad request line: " + first);
        }
        q.method = parts[0];
        q.scheme = scheme;
        String line;
        while (!(line = Server.line(in)).isEmpty()) {
            int c = line.indexOf(':');
            if (c > 0) {
                // Header names are lowercased and a repeated header keeps only its last value,
                // whereas HTTP lets a repeated field be read as one comma-joined list.
                q.headers.put(line.substring(0, c).trim().toLowerCase(Locale.ROOT), line.substring(c + 1).trim());
            }
        }
        String target = parts[1];
        String authority;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            q.scheme = target.substring(0, target.indexOf(':'));
            int s = target.indexOf('/', q.scheme.length() + 3);
            authority = target.substring(q.scheme.length() + 3, s < 0 ? target.length() : s);
            target = s < 0 ? "/" : target.substring(s);
        } else {
            authority = tunnelHost != null ? tunnelHost + ":" + tunnelPort : q.headers.getOrDefault("host", "");
        }
        int colon = authority.lastIndexOf(':');
        q.host = (colon < 0 ? authority : authority.substring(0, colon)).toLowerCase(Locale.ROOT);
        q.port = colon < 0 ? ("https".equals(q.scheme) ? 443 : 80) : Integer.parseInt(authority.substring(colon + 1));
        int qm = target.indexOf('?');
        q.path = qm < 0 ? target : target.substring(0, qm);
        if (qm >= 0) {
            q.query = target.substring(qm + 1);
            addForm(q.params, q.query);
        }
        if ("100-continue".equalsIgnoreCase(q.headers.get("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
        }
        if ("chunked".equalsIgnoreCase(q.headers.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            int size;
            while ((size = Integer.parseInt(Server.line(in).split(";")[0].trim(), 16)) > 0) {
                b.write(in.readNBytes(size));
                Server.line(in);
            }
            while (!Server.line(in).isEmpty()) {
            }
            q.body = b.toByteArray();
        } else if (q.headers.containsKey("content-length")) {
            q.body = in.readNBytes(Integer.parseInt(q.headers.get("content-length")));
        }
        q.parseBody();
        return q;
    }

    private void parseBody() {
        if (body.length == 0) {
            return;
        }
        String type = headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
        if (type.startsWith("application/json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> m : ((JsonObject) e).entrySet()) {
                    JsonElement v = m.getValue();
                    add(params, m.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(headers.get("content-type"));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            addForm(params, new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String contentType) {
        String boundary = null;
        for (String a : contentType.split(";")) {
            a = a.trim();
            if (a.startsWith("boundary=")) {
                boundary = a.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        // ISO-8859-1 maps each byte to one char, so indexes in the string are byte offsets in the body
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + delim, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(all.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            if (fileName != null) {
                Part f = new Part();
                f.fileName = fileName;
                f.bytes = data;
                for (String h : head.split("\r\n")) {
                    if (h.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                        f.contentType = h.substring(13).trim();
                    }
                }
                // A second file part under the same field name replaces the first, so only one
                // file per name is kept, although multipart/form-data allows several.
                files.put(name, f);
            } else if (name != null) {
                add(params, name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        for (String a : head.split(";")) {
            a = a.trim();
            if (a.startsWith(key + "=")) {
                return a.substring(key.length() + 1).replace("\"", "").trim();
            }
        }
        return null;
    }

    static void addForm(Map<String, List<String>> to, String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int e = pair.indexOf('=');
            String k = e < 0 ? pair : pair.substring(0, e);
            String v = e < 0 ? "" : pair.substring(e + 1);
            add(to, URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void add(Map<String, List<String>> to, String k, String v) {
        to.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }
}
