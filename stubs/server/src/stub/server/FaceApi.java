package stub.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stands in for the Baidu AI face service at https://aip.baidubce.com: access tokens for the client id and
 * secret in face.json, 1:N face search in the face groups, and the ID-card person check. A face is compared
 * with the registered images by its colours on a 16x16 grid: score = 100 * (1 - mean |difference| / 32),
 * so the same picture scores 100 (a re-encoded JPEG over 90) and the registered synthetic faces under 30
 * against each other. No liveness check.
 */
class FaceApi implements Server.Handler {

    private static final String HOST = "aip.baidubce.com";
    private static final int GRID = 16;
    /** Below this best score a search finds no one (222207). */
    private static final double FLOOR = 50;
    private static final long TOKEN_LIFE = 2592000;

    private final JsonObject face;
    private final Map<String, float[]> features = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    FaceApi(Data data) throws Exception {
        face = data.read("face.json").getAsJsonObject();
        for (JsonElement e : face.getAsJsonArray("people")) {
            JsonObject p = e.getAsJsonObject();
            features.put(p.get("idCard").getAsString(), feature(Files.readAllBytes(data.dir.resolve(p.get("image").getAsString()))));
        }
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (!q.host.equals(HOST)) {
            return null;
        }
        switch (q.path) {
            case "/oauth/2.0/token":
                return token(q);
            case "/rest/2.0/face/v3/search":
            case "/rest/2.0/face/v3/person/verify": {
                Long expiry = tokens.get(q.p("access_token"));
                if (expiry == null || expiry < System.currentTimeMillis()) {
                    return result(110, "Access token invalid or no longer valid", null);
                }
                // Only BASE64 images are accepted here; any other image_type gets error 100. The
                // Baidu face service also takes URL and FACE_TOKEN images for search and person
                // verify.
                if (!"BASE64".equals(q.p("image_type")) || q.p("image").isEmpty()) {
                    return result(100, "Invalid parameter", null);
                }
                float[] f;
                try {
                    // a raw '+' in a form body arrives as a space; spaces are no base64 otherwise
                    f = feature(Base64.getMimeDecoder().decode(q.p("image").replace(' ', '+')));
                } catch (IllegalArgumentException bad) {
                    return result(222203, "image check fail", null);
                }
                if (f == null) {
                    return result(222203, "image check fail", null);
                }
                return q.path.endsWith("search") ? search(q, f) : verify(q, f);
            }
            default:
                return null;
        }
    }

    private Reply token(Request q) {
        if (!"client_credentials".equals(q.p("grant_type"))) {
            return tokenError("unsupported_grant_type", "The authorization grant type is not supported");
        }
        for (JsonElement e : face.getAsJsonArray("clients")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("client_id").getAsString().equals(q.p("client_id"))) {
                if (!c.get("client_secret").getAsString().equals(q.p("client_secret"))) {
                    return tokenError("invalid_client", "Client authentication failed");
                }
                String token = "24." + hex(16) + "." + TOKEN_LIFE + "." + System.currentTimeMillis() / 1000 + ".282335-" + hex(4);
                tokens.put(token, System.currentTimeMillis() + TOKEN_LIFE * 1000);
                JsonObject o = new JsonObject();
                o.addProperty("access_token", token);
                o.addProperty("expires_in", TOKEN_LIFE);
                return Reply.json(o);
            }
        }
        return tokenError("invalid_client", "unknown client id");
    }

    private static Reply tokenError(String error, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", text);
        Reply r = Reply.json(o);
        r.status = 401;
        return r;
    }

    /** 1:N search in the groups named by group_id_list, best match first, at most max_user_num (1) entries. */
    private Reply search(Request q, float[] f) {
        List<String> groups = new ArrayList<>();
        for (String g : q.p("group_id_list").split(",")) {
            if (!g.isBlank()) {
                groups.add(g.trim());
            }
        }
        Map<JsonObject, Double> scores = new LinkedHashMap<>();
        for (JsonElement e : face.getAsJsonArray("people")) {
            JsonObject p = e.getAsJsonObject();
            if (groups.contains(p.get("group").getAsString())) {
                scores.put(p, score(f, features.get(p.get("idCard").getAsString())));
            }
        }
        if (scores.isEmpty()) {
            return result(223100, "group is not exist", null);
        }
        List<Map.Entry<JsonObject, Double>> ranked = new ArrayList<>(scores.entrySet());
        ranked.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        if (ranked.get(0).getValue() < FLOOR) {
            return result(222207, "match user is not found", null);
        }
        int max = q.p("max_user_num").isEmpty() ? 1 : Integer.parseInt(q.p("max_user_num"));
        JsonArray users = new JsonArray();
        for (Map.Entry<JsonObject, Double> m : ranked.subList(0, Math.min(max, ranked.size()))) {
            JsonObject u = new JsonObject();
            u.add("group_id", m.getKey().get("group"));
            u.add("user_id", m.getKey().get("idCard"));
            u.add("user_info", m.getKey().get("name"));
            u.addProperty("score", m.getValue());
            users.add(u);
        }
        JsonObject r = new JsonObject();
        // This face_token is random hex tied to nothing kept by the stub. In the Baidu service it
        // names the detected face and can be sent back later as a FACE_TOKEN image.
        r.addProperty("face_token", hex(16));
        r.add("user_list", users);
        return result(0, "SUCCESS", r);
    }

    /** The person check: the face against the one registered for id_card_number, whose name must match. */
    private Reply verify(Request q, float[] f) {
        for (JsonElement e : face.getAsJsonArray("people")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("idCard").getAsString().equalsIgnoreCase(q.p("id_card_number").trim())
                    && p.get("name").getAsString().equals(q.p("name").trim())) {
                JsonObject r = new JsonObject();
                r.addProperty("score", score(f, features.get(p.get("idCard").getAsString())));
                return result(0, "SUCCESS", r);
            }
        }
        return result(222351, "id number and name not match or id number not exist", null);
    }

    private Reply result(int code, String msg, JsonObject result) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        o.addProperty("log_id", random.nextInt(Integer.MAX_VALUE));
        o.addProperty("timestamp", System.currentTimeMillis() / 1000);
        o.addProperty("cached", 0);
        o.add("result", result);
        return Reply.json(o);
    }

    /** Mean colour of each cell of a GRID x GRID grid (transparent pixels count as black), or null if unreadable. */
    static float[] feature(byte[] image) throws java.io.IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(image));
        if (img == null) {
            return null;
        }
        int w = img.getWidth(), h = img.getHeight();
        float[] sum = new float[GRID * GRID * 3];
        int[] count = new int[GRID * GRID];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int argb = img.getRGB(x, y), a = argb >>> 24;
                int cell = (y * GRID / h) * GRID + x * GRID / w;
                sum[cell * 3] += ((argb >> 16) & 0xff) * a / 255f;
                sum[cell * 3 + 1] += ((argb >> 8) & 0xff) * a / 255f;
                sum[cell * 3 + 2] += (argb & 0xff) * a / 255f;
                count[cell]++;
            }
        }
        for (int i = 0; i < sum.length; i++) {
            sum[i] /= Math.max(1, count[i / 3]);
        }
        return sum;
    }

    static double score(float[] a, float[] b) {
        double diff = 0;
        for (int i = 0; i < a.length; i++) {
            diff += Math.abs(a[i] - b[i]);
        }
        double s = 100 * (1 - diff / a.length / 32);
        return Math.round(Math.max(0, s) * 100) / 100.0;
    }

    private String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            b.append(String.format("%02x", random.nextInt(256)));
        }
        return b.toString();
    }
}
