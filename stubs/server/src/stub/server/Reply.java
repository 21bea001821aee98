package stub.server;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/** An HTTP answer, always sent with Content-Length and "Connection: close". */
class Reply {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    int status = 200;
    String type;
    byte[] body;
    /** A cookie the answer sets ("name=value"), or null. */
    String cookie;

    static Reply bytes(String type, byte[] body) {
        Reply r = new Reply();
        r.type = type;
        r.body = body;
        return r;
    }

    static Reply json(JsonElement e) {
        return text("application/json; charset=UTF-8", GSON.toJson(e), StandardCharsets.UTF_8);
    }

    static Reply text(String type, String text, Charset cs) {
        return bytes(type, text.getBytes(cs));
    }

    static Reply status(int status, JsonElement e) {
        Reply r = json(e);
        r.status = status;
        return r;
    }

    /** The app's envelope {code, msg, message, data} with code 200. */
    static Reply ok(JsonElement data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return json(o);
    }

    /** The envelope for a refused request: HTTP 200 with the error in code and msg, as the app expects. */
    static Reply fail(int code, String msg) {
        return json(errorJson(code, msg));
    }

    static JsonObject errorJson(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    static Reply notFound(Request q) {
        JsonObject o = errorJson(404, "not found: " + q.scheme + "://" + q.host + ":" + q.port + q.path);
        return status(404, o);
    }

    void write(OutputStream out) throws IOException {
        // no reason phrase, as servlet containers send it: the app shows Response.message() when non-empty
        String head = "HTTP/1.1 " + status + " \r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + (cookie == null ? "" : "Set-Cookie: " + cookie + "; Path=/\r\n")
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }
}
