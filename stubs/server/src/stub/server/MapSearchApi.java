package stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The map search service that the Baidu search stand-ins (PoiSearch, GeoCoder) ask, on
 * http://map-search.example, answered from data/pois.json: /place/v2/search (query matched against a
 * POI's name or tags, within radius metres of location, nearest first, or within region; paged by
 * page_size/page_num), /place/v2/detail (uid), /geocoding/v3/ (the first POI whose name or address
 * holds the address, in city) and /reverse_geocoding/v3/ (the POI nearest to location).
 * Status 0 means found, 1 not found.
 */
class MapSearchApi implements Server.Handler {

    private static final String HOST = "map-search.example";
    private final JsonArray pois;

    MapSearchApi(Data data) throws Exception {
        pois = data.read("pois.json").getAsJsonArray();
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (!q.host.equals(HOST)) {
            return null;
        }
        double[] at = point(q.p("location"));
        if (q.path.equals("/place/v2/search")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : pois) {
                JsonObject p = e.getAsJsonObject();
                boolean near = at == null || distance(at, p) <= num(q.p("radius"), 1000);
                boolean inRegion = q.p("region").isEmpty() || q.p("region").equals(p.get("city").getAsString());
                if (near && inRegion && matches(p, q.p("query"))) {
                    found.add(p);
                }
            }
            if (at != null) {
                found.sort(Comparator.comparingDouble(p -> distance(at, p)));
            }
            int size = (int) num(q.p("page_size"), 10);
            int from = (int) num(q.p("page_num"), 0) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + size); i++) {
                page.add(found.get(i));
            }
            JsonObject o = status(found.isEmpty() ? 1 : 0);
            o.addProperty("total", found.size());
            o.add("results", page);
            return Reply.json(o);
        }
        JsonObject hit = null;
        if (q.path.equals("/place/v2/detail")) {
            for (JsonElement e : pois) {
                if (e.getAsJsonObject().get("uid").getAsString().equals(q.p("uid"))) {
                    hit = e.getAsJsonObject();
                }
            }
        } else if (q.path.equals("/geocoding/v3/")) {
            String address = q.p("address");
            for (JsonElement e : pois) {
                JsonObject p = e.getAsJsonObject();
                boolean inCity = q.p("city").isEmpty() || q.p("city").equals(p.get("city").getAsString());
                if (hit == null && inCity && !address.isEmpty()
                        && (p.get("name").getAsString().contains(address) || p.get("address").getAsString().contains(address))) {
                    hit = p;
                }
            }
        } else if (q.path.equals("/reverse_geocoding/v3/") && at != null) {
            for (JsonElement e : pois) {
                if (hit == null || distance(at, e.getAsJsonObject()) < distance(at, hit)) {
                    hit = e.getAsJsonObject();
                }
            }
        } else {
            return Reply.notFound(q);
        }
        JsonObject o = status(hit == null ? 1 : 0);
        if (hit != null) {
            o.add("result", hit);
        }
        return Reply.json(o);
    }

    private static JsonObject status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", status == 0 ? "ok" : "not found");
        return o;
    }

    private static boolean matches(JsonObject p, String query) {
        if (query.isEmpty() || p.get("name").getAsString().contains(query)) {
            return true;
        }
        for (JsonElement t : p.getAsJsonArray("tags")) {
            if (t.getAsString().contains(query) || query.contains(t.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static double num(String s, double dflt) {
        return s.isEmpty() ? dflt : Double.parseDouble(s);
    }

    private static double[] point(String s) {
        String[] ll = s.split(",");
        return ll.length == 2 ? new double[] {Double.parseDouble(ll[0]), Double.parseDouble(ll[1])} : null;
    }

    /** Metres between a point and a POI's location (haversine). */
    static double distance(double[] a, JsonObject p) {
        JsonObject l = p.getAsJsonObject("location");
        return metres(a[0], a[1], l.get("lat").getAsDouble(), l.get("lng").getAsDouble());
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
