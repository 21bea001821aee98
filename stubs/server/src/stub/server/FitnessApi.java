package stub.server;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The wcity service in GBK: the global config (https://www.wcity.example/wcity/wcity_global_config.php?menu=
 * &type=, a JSON object of key to value: hospital names, advert images, channel pages) and the fitness
 * places (fitness.php?addr=, GBK-encoded, "%" standing for any text as in SQL LIKE; a bare JSON array);
 * and the venue lists by district (http://v.m.learning.example/sns/portal.php?catid=). From data/wcity.json.
 */
class FitnessApi implements Server.Handler {

    private static final Charset GBK = Charset.forName("GBK");

    private final JsonObject wcity;

    FitnessApi(Data data) throws Exception {
        wcity = data.read("wcity.json").getAsJsonObject();
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (q.is("www.wcity.example", "/wcity/wcity_global_config.php")) {
            JsonObject menu = wcity.getAsJsonObject("config").getAsJsonObject(q.p("menu"));
            JsonElement values = menu == null ? null : menu.get(q.p("type"));
            return gbk(values != null ? values : new JsonObject());
        }
        if (q.is("www.wcity.example", "/wcity/fitness.php")) {
            String addr = "";
            for (String pair : q.query.split("&")) {
                if (pair.startsWith("addr=")) {
                    addr = URLDecoder.decode(pair.substring(5), GBK);
                }
            }
            StringBuilder like = new StringBuilder(".*");
            for (String part : addr.split("%", -1)) {
                like.append(Pattern.quote(part)).append(".*");
            }
            Pattern p = Pattern.compile(like.toString(), Pattern.DOTALL);
            JsonArray out = new JsonArray();
            for (JsonElement e : wcity.getAsJsonArray("fitness")) {
                if (p.matcher(e.getAsJsonObject().get("address").getAsString()).matches()) {
                    out.add(e);
                }
            }
            return gbk(out);
        }
        if (q.is("v.m.learning.example", "/sns/portal.php")) {
            JsonArray venues = wcity.getAsJsonObject("venues").getAsJsonArray(q.p("catid"));
            if (venues == null) {
                return Reply.notFound(q);
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>健身场馆</title></head><body><ul>");
            for (JsonElement v : venues) {
                html.append("<li>").append(v.getAsString().replace("&", "&amp;").replace("<", "&lt;")).append("</li>");
            }
            return Reply.text("text/html; charset=UTF-8", html.append("</ul></body></html>").toString(), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static Reply gbk(JsonElement e) {
        return Reply.text("application/json; charset=GBK", Reply.GSON.toJson(e), GBK);
    }
}
