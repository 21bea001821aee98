package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The video platform (MSP) behind the surveillance client and the traffic cameras: a GET of the server
 * address (e.g. http://203.0.113.10:8080/user.do) with custdomain, username and password logs in and
 * answers the first HTML page of the domain's devices; its page links (sid, page) answer the others.
 * Each device is a link to its stream (or "null" when offline); the page number stands in
 * <span id="page">cur/total</span>; a refused login is a page with the error title and its reason.
 */
class VideoPlatformApi implements Server.Handler {

    private final JsonObject video;
    private final Map<String, JsonObject> sessions = new HashMap<>();

    VideoPlatformApi(Data data) throws Exception {
        video = data.read("video.json").getAsJsonObject();
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (!q.path.endsWith("/user.do") || !q.host.startsWith("203.0.113.")) {
            return null;
        }
        String server = "http://" + q.host + (q.port == 80 ? "" : ":" + q.port) + q.path;
        JsonObject platform;
        if (!q.p("sid").isEmpty()) {
            platform = sessions.get(q.p("sid"));
            if (platform == null) {
                return error("user");
            }
            return page(platform, q.p("sid"), Integer.parseInt(q.p("page")), q.path);
        }
        platform = null;
        for (JsonElement e : video.getAsJsonArray("platforms")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("server").getAsString().equals(server) && p.get("domain").getAsString().equals(q.p("custdomain"))) {
                platform = p;
            }
        }
        if (platform == null) {
            return error("server");
        }
        for (JsonElement e : platform.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("name").getAsString().equals(q.p("username"))) {
                if (!u.get("password").getAsString().equals(q.p("password"))) {
                    return error("password");
                }
                String sid = UUID.randomUUID().toString().replace("-", "");
                sessions.put(sid, platform);
                return page(platform, sid, 1, q.path);
            }
        }
        return error("user");
    }

    private Reply page(JsonObject platform, String sid, int page, String path) {
        JsonArray devices = platform.getAsJsonArray("devices");
        int size = video.get("pageSize").getAsInt();
        int total = Math.max(1, (devices.size() + size - 1) / size);
        page = Math.max(1, Math.min(page, total));
        StringBuilder b = new StringBuilder("<html><body><h1>").append(platform.get("domain").getAsString()).append("</h1>\n");
        for (int i = (page - 1) * size; i < Math.min(devices.size(), page * size); i++) {
            JsonObject d = devices.get(i).getAsJsonObject();
            b.append("<a href=\"").append(d.get("rtsp").getAsString()).append("\">").append(d.get("name").getAsString()).append("</a><br/>\n");
        }
        b.append("<span id=\"page\">").append(page).append('/').append(total).append("</span>\n");
        String base = path.substring(path.lastIndexOf('/') + 1) + "?sid=" + sid + "&page=";
        int[] to = {1, Math.max(1, page - 1), Math.min(total, page + 1), total};
        JsonArray links = video.getAsJsonArray("links");
        for (int i = 0; i < 4; i++) {
            b.append("<a href=\"").append(base).append(to[i]).append("\">").append(links.get(i).getAsString()).append("</a>\n");
        }
        return html(b.append("</body></html>").toString());
    }

    private Reply error(String reason) {
        JsonObject errors = video.getAsJsonObject("errors");
        return html("<html><body><h1>" + errors.get("title").getAsString() + "</h1><p>" + errors.get(reason).getAsString()
                + "</p></body></html>");
    }

    private static Reply html(String s) {
        return Reply.text("text/html; charset=UTF-8", s, StandardCharsets.UTF_8);
    }
}
