package stub.server;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The city portal's PHP endpoints, answered in GBK as the app decodes them: the share texts
 * (https://www.bus-share.example/wcity/share_info.php?type=), the city weather
 * (/wcity/WeatherJson.php?citycode= on www.city-portal.example and weather.example) and the life indexes
 * (https://www.weather-data.example/wcity/CityWeather.php?citycode=), each county its own.
 */
class CityApi implements Server.Handler {

    private static final Charset GBK = Charset.forName("GBK");
    private static final String TYPE = "application/json; charset=GBK";

    private final JsonObject share;
    private final JsonObject weather;

    CityApi(Data data) throws Exception {
        share = data.read("share.json").getAsJsonObject();
        weather = data.read("weather.json").getAsJsonObject();
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (q.is("www.bus-share.example", "/wcity/share_info.php")) {
            JsonElement list = share.get(q.p("type"));
            return gbk(list != null ? list : new JsonArray());
        }
        if (q.path.equals("/wcity/WeatherJson.php") && (q.host.equals("www.city-portal.example") || q.host.equals("weather.example"))) {
            JsonObject a = area(q.p("citycode"));
            if (a == null) {
                return Reply.notFound(q);
            }
            JsonObject observe = new JsonObject();
            observe.add("temp", a.get("temperature"));
            for (String k : new String[] {"SD", "WD", "WS"}) {
                observe.add(k, a.get(k));
            }
            JsonObject aqi = new JsonObject();
            aqi.add("aqivalue", a.get("aqi"));
            aqi.add("aqilevel", a.get("aqilevel"));
            JsonObject info = new JsonObject();
            info.add("city", a.has("city") ? a.get("city") : a.get("name"));
            info.add("cityid", a.get("areaId"));
            Date now = new Date();
            info.addProperty("date_y", new SimpleDateFormat("yyyy年MM月dd日").format(now));
            info.addProperty("week", new SimpleDateFormat("EEEE", Locale.CHINA).format(now));
            // these three are JSON text inside strings, as the app parses them a second time
            info.addProperty("observe", Reply.GSON.toJson(observe));
            info.addProperty("forecast3d", Reply.GSON.toJson(a.get("forecast3d")));
            info.addProperty("aqi", Reply.GSON.toJson(aqi));
            JsonObject o = new JsonObject();
            o.add("weatherinfo", info);
            return gbk(o);
        }
        if (q.is("www.weather-data.example", "/wcity/CityWeather.php")) {
            JsonObject a = area(q.p("citycode"));
            if (a == null) {
                return Reply.notFound(q);
            }
            JsonObject info = a.getAsJsonObject("index").deepCopy();
            info.add("city", a.has("city") ? a.get("city") : a.get("name"));
            JsonObject o = new JsonObject();
            o.add("weatherinfo", info);
            return gbk(o);
        }
        return null;
    }

    private JsonObject area(String code) {
        for (JsonElement e : weather.getAsJsonArray("areas")) {
            if (e.getAsJsonObject().get("areaId").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Reply gbk(JsonElement e) {
        return Reply.text(TYPE, Reply.GSON.toJson(e), GBK);
    }
}
