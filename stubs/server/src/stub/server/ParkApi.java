package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The city car-park service (http://www.park-service.example/wcity/): park.php?name= the parks whose name
 * or road holds the text (all when empty), place.php?name= the place names that hold it, parkberth.php?id=
 * a park's idle berths (berths less those taken), from park.json; JSON arrays.
 */
class ParkApi implements Server.Handler {

    private final JsonArray parks, places;

    ParkApi(Data d) throws Exception {
        JsonObject data = d.read("park.json").getAsJsonObject();
        parks = data.getAsJsonArray("parks");
        places = data.getAsJsonArray("places");
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (!q.host.equals("www.park-service.example")) {
            return null;
        }
        JsonArray out = new JsonArray();
        switch (q.path) {
            case "/wcity/park.php":
                for (JsonElement e : parks) {
                    JsonObject p = e.getAsJsonObject();
                    if (p.get("name").getAsString().contains(q.p("name")) || p.get("road").getAsString().contains(q.p("name"))) {
                        JsonObject o = p.deepCopy();
                        o.remove("taken");
                        out.add(o);
                    }
                }
                return Reply.json(out);
            case "/wcity/place.php":
                for (JsonElement e : places) {
                    if (!q.p("name").isEmpty() && e.getAsString().contains(q.p("name"))) {
                        JsonObject o = new JsonObject();
                        o.add("name", e);
                        out.add(o);
                    }
                }
                return Reply.json(out);
            case "/wcity/parkberth.php":
                for (JsonElement e : parks) {
                    JsonObject p = e.getAsJsonObject();
                    if (p.get("id").getAsString().equals(q.p("id"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("idle", p.get("berth").getAsInt() - p.get("taken").getAsInt());
                        out.add(o);
                    }
                }
                return Reply.json(out);
            default:
                return Reply.notFound(q);
        }
    }
}
