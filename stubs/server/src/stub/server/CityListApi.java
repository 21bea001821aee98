package stub.server;

import java.nio.charset.Charset;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The city portal's list endpoints, each a bare JSON array in GBK taken from data/citylists.json:
 * Toilet.php (toilets.example, www.cityservice.example), Bike.php (www.citybike.example),
 * ZenlaLor.php?city= (www.bikedata.example, the stations of that city), Wifi.php and PoiMenu.php
 * (wcity.example; PoiMenu.php also on 203.0.113.10), Library.php (www.cityservice.example) and
 * aqi.php?city= (www.weather-data.example, the stations of that city).
 */
class CityListApi implements Server.Handler {

    private static final Charset GBK = Charset.forName("GBK");
    private static final Map<String, String> LISTS = Map.of(
            "/wcity/Toilet.php", "toilets", "/wcity/Bike.php", "bikes", "/wcity/ZenlaLor.php", "areabikes",
            "/wcity/Wifi.php", "wifis", "/wcity/PoiMenu.php", "poimenus", "/wcity/Library.php", "libraries",
            "/wcity/aqi.php", "aqi");
    private static final Map<String, String> HOSTS = Map.of(
            "toilets", "toilets.example www.cityservice.example", "bikes", "www.citybike.example",
            "areabikes", "www.bikedata.example", "wifis", "wcity.example", "poimenus", "wcity.example 203.0.113.10",
            "libraries", "www.cityservice.example", "aqi", "www.weather-data.example");

    private final JsonObject lists;

    CityListApi(Data data) throws Exception {
        lists = data.read("citylists.json").getAsJsonObject();
    }

    @Override
    public Reply handle(Request q) throws Exception {
        String name = LISTS.get(q.path);
        if (name == null || !(" " + HOSTS.get(name) + " ").contains(" " + q.host + " ")) {
            return null;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : lists.getAsJsonArray(name)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            // a list kept per city answers the city asked for, and does not name it
            JsonElement city = o.remove("city");
            if (city == null || city.getAsString().equals(q.p("city"))) {
                out.add(o);
            }
        }
        return Reply.text("application/json; charset=GBK", Reply.GSON.toJson(out), GBK);
    }
}
