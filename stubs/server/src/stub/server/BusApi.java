/*
 * Reads bus.json once into shared stops, lines, buses and collects, and answers each request by
 * host and path, returning null for anything it doesn't serve. The collects and feedback arrays
 * change in place and are not saved. Every stop name a line lists needs a [latitude, longitude]
 * entry under stations, because stationsOf, stopsNamed and the distance sums read it without a
 * check. Route finding is shared: rides lists every boarding from a stop, schemes keeps the direct
 * rides or else one-change pairs, and metres sums haversine distances between consecutive stops.
 * As a result, direction and changes report the same schemes, differing only in format.
 */
package stub.server;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The bus part's servers, computed from data/bus.json (lines with their stops, stop positions, bus
 * positions, collected lines): the Wcity bus JSON API on 203.0.113.x:55905 (lines by area, a line's
 * stops, its buses in GBK, lines through a stop), the ITS gateway's stop and line lookups (XML), the collected
 * lines (/cert/bus/* on the REST host), the feedback form (GB2312 query) and the transit-direction
 * API (schemes of direct rides and one-change rides found in the line data). The ITS gateways of
 * 镇江 (/itsgateway/) and 扬中 (/yzitsgateway/) each serve their own city's lines, and also the
 * transfer schemes between two stops, found as the direction API finds them.
 */
class BusApi implements Server.Handler {

    private static final Charset GBK = Charset.forName("GBK");

    private final JsonObject stops;
    private final JsonArray lines;
    private final JsonArray buses;
    private final JsonArray collects;
    /** Feedback received: one object per form sent. */
    final JsonArray feedback = new JsonArray();

    BusApi(Data data) throws Exception {
        JsonObject bus = data.read("bus.json").getAsJsonObject();
        stops = bus.getAsJsonObject("stations");
        lines = bus.getAsJsonArray("lines");
        buses = bus.getAsJsonArray("buses");
        collects = bus.getAsJsonArray("collects");
    }

    @Override
    public Reply handle(Request q) throws Exception {
        String[] p = q.path.split("/");
        if (q.host.startsWith("203.0.113.") && q.path.startsWith("/Wcity/Bus/")) {
            switch (p[3]) {
                case "Line": return gson("linelist", linesOf(p[4], null), StandardCharsets.UTF_8);
                case "Station": return gson("stationlist", stationsOf(line(p[5]), Integer.parseInt(p[6])), StandardCharsets.UTF_8);
                case "BusGPS": return gson("GPSlist", busesOf(p[5], Integer.parseInt(p[6])), GBK);
                case "LineByStation": return gson("linelist", linesOf(p[4], dec(p[5])), StandardCharsets.UTF_8);
                default: return null;
            }
        }
        if (q.host.startsWith("203.0.113.") && q.path.matches("/(yz)?itsgateway/services/stations/name/[^/]*")) {
            return xml(stopsNamed(cityLines(p[1]), dec(p[5])));
        }
        if (q.host.startsWith("203.0.113.") && q.path.matches("/(yz)?itsgateway/services/lines/detail/(station)?name/[^/]*")) {
            return xml(linesNamed(cityLines(p[1]), dec(p[6]), p[5].equals("stationname")));
        }
        if (q.host.startsWith("203.0.113.") && q.path.matches("/(yz)?itsgateway/services/lines/querylinechange/fromname/[^/]*/toname/[^/]*")) {
            return xml(changes(cityLines(p[1]), dec(p[6]), dec(p[8])));
        }
        if (q.host.equals("www.service.example") && q.path.startsWith("/cert/bus/")) {
            return collect(p[3], q);
        }
        if (q.is("203.0.113.20", "/wcity/Feedback.php")) {
            JsonObject f = new JsonObject();
            for (String pair : q.query.split("&")) {
                String[] kv = pair.split("=", 2);
                f.addProperty(kv[0], kv.length < 2 ? "" : URLDecoder.decode(kv[1], GBK));
            }
            feedback.add(f);
            System.out.println("feedback: " + f);
            return Reply.text("text/plain; charset=GBK", "1", GBK);
        }
        if (q.is("api.map.baidu.com", "/direction/v1")) {
            return direction(q.p("origin"), q.p("destination"));
        }
        return null;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private JsonObject line(String gprsid) {
        for (JsonElement e : lines) {
            if (e.getAsJsonObject().get("gprsid").getAsString().equals(gprsid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The lines of the city whose ITS gateway is named: 扬中's (yzitsgateway) or 镇江's (itsgateway). */
    private JsonArray cityLines(String gateway) {
        String city = gateway.equals("yzitsgateway") ? "扬中" : "镇江";
        JsonArray out = new JsonArray();
        for (JsonElement e : lines) {
            if (e.getAsJsonObject().get("city").getAsString().equals(city)) {
                out.add(e);
            }
        }
        return out;
    }

    /** A line's stops in the direction asked for: direction 1 runs the list backwards. */
    private static List<String> stopNames(JsonObject line, int direction) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : line.getAsJsonArray("stations")) {
            names.add(e.getAsString());
        }
        if (direction == 1) {
            Collections.reverse(names);
        }
        return names;
    }

    /** The lines of an area, all of them or those through a stop, as the line list rows. */
    private JsonArray linesOf(String area, String stop) {
        JsonArray out = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            if (!l.get("area").getAsString().equals(area) || stop != null && !stopNames(l, 0).contains(stop)) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String k : new String[] {"gprsid", "fullname", "firsttime", "lasttime", "firstimeLs", "lasttimeLs"}) {
                o.add(k, l.get(k));
            }
            o.addProperty("direction", 0);
            List<String> names = stopNames(l, 0);
            o.addProperty("firststation", names.get(0));
            o.addProperty("laststation", names.get(names.size() - 1));
            out.add(o);
        }
        return out;
    }

    private JsonArray stationsOf(JsonObject line, int direction) {
        JsonArray out = new JsonArray();
        if (line == null) {
            return out;
        }
        List<String> names = stopNames(line, direction);
        for (int i = 0; i < names.size(); i++) {
            JsonArray at = stops.getAsJsonArray(names.get(i));
            JsonObject o = new JsonObject();
            o.add("gprsid", line.get("gprsid"));
            o.addProperty("name", names.get(i));
            o.addProperty("direction", direction);
            o.add("latitude", at.get(0));
            o.add("longitude", at.get(1));
            o.addProperty("orderno", i + 1);
            out.add(o);
        }
        return out;
    }

    private JsonArray busesOf(String gprsid, int direction) {
        JsonArray out = new JsonArray();
        for (JsonElement e : buses) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("mygprsid").getAsString().equals(gprsid) && b.get("direction").getAsInt() == direction) {
                out.add(b);
            }
        }
        return out;
    }

    /** Every stop of the lines whose name holds the text, once per line it is on. */
    private String stopsNamed(JsonArray of, String text) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><stations>");
        for (JsonElement e : of) {
            JsonObject l = e.getAsJsonObject();
            List<String> names = stopNames(l, 0);
            for (int i = 0; i < names.size(); i++) {
                if (!names.get(i).contains(text)) {
                    continue;
                }
                JsonArray at = stops.getAsJsonArray(names.get(i));
                sb.append("<station><name>").append(names.get(i)).append("</name><gprsid>").append(l.get("gprsid").getAsString())
                        .append("</gprsid><orderno>").append(i + 1).append("</orderno><direction>0</direction><latitude>")
                        .append(at.get(0)).append("</latitude><longitude>").append(at.get(1)).append("</longitude></station>");
            }
        }
        return sb.append("</stations>").toString();
    }

    /** Of the lines, those whose name holds the text, or (byStop) that pass the stop so named ("'" for all), in the gateway's XML. */
    private String linesNamed(JsonArray of, String text, boolean byStop) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><lines>");
        for (JsonElement e : of) {
            JsonObject l = e.getAsJsonObject();
            if (!text.equals("'") && !(byStop ? stopNames(l, 0).contains(text) : l.get("fullname").getAsString().contains(text))) {
                continue;
            }
            List<String> names = stopNames(l, 0);
            sb.append("<line><fullname>").append(l.get("fullname").getAsString()).append("</fullname><gprsid>")
                    .append(l.get("gprsid").getAsString()).append("</gprsid><direction>0</direction><firsttime>")
                    .append(l.get("firsttime").getAsString()).append("</firsttime><lasttime>").append(l.get("lasttime").getAsString())
                    .append("</lasttime><firststationid>1</firststationid><laststationid>").append(names.size())
                    .append("</laststationid><firststationname>").append(names.get(0)).append("</firststationname><laststationname>")
                    .append(names.get(names.size() - 1)).append("</laststationname></line>");
        }
        return sb.append("</lines>").toString();
    }

    /** The user's collected lines (get, in pages), one line's state (getOne), add and delete. */
    private Reply collect(String action, Request q) {
        String user = q.p("userId");
        JsonObject found = null;
        for (JsonElement e : collects) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsString().equals(user) && c.get("busId").getAsString().equals(q.p("busId"))
                    && c.get("direction").getAsString().equals(q.p("direction"))) {
                found = c;
            }
        }
        switch (action) {
            case "get": {
                JsonArray mine = new JsonArray();
                for (JsonElement e : collects) {
                    if (e.getAsJsonObject().get("userId").getAsString().equals(user)) {
                        mine.add(row(e.getAsJsonObject()));
                    }
                }
                int page = Math.max(1, Integer.parseInt(q.p("pageNum"))), size = Integer.parseInt(q.p("pageSize"));
                int pages = Math.max(1, (mine.size() + size - 1) / size);
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                    list.add(mine.get(i));
                }
                JsonObject d = new JsonObject();
                d.add("list", list);
                d.addProperty("isFirstPage", page == 1);
                d.addProperty("isLastPage", page >= pages);
                d.addProperty("nextPage", page >= pages ? 0 : page + 1);
                return Reply.ok(d, "成功");
            }
            case "getOne": {
                if (found != null) {
                    return Reply.ok(row(found), "已收藏");
                }
                JsonObject o = Reply.errorJson(201, "未收藏");
                JsonObject d = new JsonObject();
                d.addProperty("busId", q.p("busId"));
                d.addProperty("direction", Integer.parseInt(q.p("direction")));
                o.add("data", d);
                return Reply.json(o);
            }
            case "add": {
                if (line(q.p("busId")) == null) {
                    return Reply.fail(400, "没有这条线路");
                }
                if (found == null) {
                    found = new JsonObject();
                    found.addProperty("userId", user);
                    found.addProperty("busId", q.p("busId"));
                    found.addProperty("direction", Integer.parseInt(q.p("direction")));
                    collects.add(found);
                }
                return Reply.ok(row(found), "收藏成功");
            }
            case "delete": {
                if (found == null) {
                    return Reply.fail(400, "未收藏");
                }
                collects.remove(found);
                return Reply.ok(null, "取消成功");
            }
            default:
                return null;
        }
    }

    /** A collected line as the list shows it, filled in from the line data. */
    private JsonObject row(JsonObject c) {
        JsonObject l = line(c.get("busId").getAsString());
        int direction = c.get("direction").getAsInt();
        List<String> names = stopNames(l, direction);
        JsonObject o = new JsonObject();
        o.add("busId", l.get("gprsid"));
        o.addProperty("direction", direction);
        o.add("name", l.get("fullname"));
        o.addProperty("area", l.get("area").getAsString());
        o.addProperty("startStand", names.get(0));
        o.addProperty("endStand", names.get(names.size() - 1));
        o.add("startTime", l.get("firsttime"));
        o.add("endTime", l.get("lasttime"));
        o.add("startTimeBack", l.get("firstimeLs"));
        o.add("endTimeBack", l.get("lasttimeLs"));
        return o;
    }

    /** One ride: a line from stop index a to b (a before b) in a direction. */
    private static class Ride {
        JsonObject line;
        List<String> names;
        int from, to;
    }

    /**
     * Transit schemes on the lines from one stop to another: every direct ride, else every ride with
     * one change; distance along the stops, duration at 18 km/h plus 5 minutes a change; the quickest
     * first, at most five.
     */
    private List<List<Ride>> schemes(JsonArray of, String from, String to) {
        List<List<Ride>> schemes = new ArrayList<>();
        for (Ride r : rides(of, from)) {
            if (r.names.get(r.to).equals(to)) {
                schemes.add(List.of(r));
            }
        }
        if (schemes.isEmpty()) {
            for (Ride a : rides(of, from)) {
                for (Ride b : rides(of, a.names.get(a.to))) {
                    if (b.line != a.line && b.names.get(b.to).equals(to)) {
                        schemes.add(List.of(a, b));
                    }
                }
            }
        }
        schemes.sort(Comparator.comparingDouble(this::seconds));
        return schemes.subList(0, Math.min(5, schemes.size()));
    }

    /** The direction API's schemes from origin to destination (stop names, or "lat,lng" taken to the nearest stop). */
    private Reply direction(String origin, String destination) {
        String from = stopOf(origin), to = stopOf(destination);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><DirectionResponse>");
        if (from == null || to == null) {
            return xml(sb.append("<status>2</status><message>未找到起点或终点</message></DirectionResponse>").toString());
        }
        sb.append("<status>0</status><message>ok</message><result><routes>");
        for (List<Ride> s : schemes(lines, from, to)) {
            sb.append("<scheme><distance>").append(Math.round(metres(s))).append("</distance><duration>")
                    .append(Math.round(seconds(s))).append("</duration><steps>");
            for (Ride r : s) {
                sb.append("<info><type>3</type><stepInstruction>乘坐").append(r.line.get("fullname").getAsString())
                        .append("，经过").append(r.to - r.from).append("站，到达").append(r.names.get(r.to))
                        .append("</stepInstruction><vehicle><stop_num>").append(r.to - r.from).append("</stop_num></vehicle></info>");
            }
            sb.append("</steps></scheme>");
        }
        return xml(sb.append("</routes></result></DirectionResponse>").toString());
    }

    /**
     * The gateway's transfer schemes between two stops of its city (linechanges), found as the
     * direction API finds them, each with the texts the app shows.
     */
    private String changes(JsonArray of, String from, String to) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><linechanges>");
        List<List<Ride>> schemes = schemes(of, from, to);
        for (int i = 0; i < schemes.size(); i++) {
            List<Ride> s = schemes.get(i);
            int stations = 0;
            for (Ride r : s) {
                stations += r.to - r.from;
            }
            sb.append("<linechange><num>").append(i + 1).append("</num><distance>").append(String.format(Locale.ROOT, "%.2f千米", metres(s) / 1000))
                    .append("</distance><duration>").append(Math.round(seconds(s) / 60)).append("分钟</duration><changetimes>")
                    .append(s.size() - 1).append("</changetimes><totalstation>").append(stations).append("</totalstation></linechange>");
        }
        return sb.append("</linechanges>").toString();
    }

    /** Every ride on the lines that boards at the stop: each line, each direction, each later stop. */
    private List<Ride> rides(JsonArray of, String stop) {
        List<Ride> out = new ArrayList<>();
        for (JsonElement e : of) {
            for (int d = 0; d < 2; d++) {
                List<String> names = stopNames(e.getAsJsonObject(), d);
                int at = names.indexOf(stop);
                for (int i = at + 1; at >= 0 && i < names.size(); i++) {
                    Ride r = new Ride();
                    r.line = e.getAsJsonObject();
                    r.names = names;
                    r.from = at;
                    r.to = i;
                    out.add(r);
                }
            }
        }
        return out;
    }

    private double metres(List<Ride> scheme) {
        double m = 0;
        for (Ride r : scheme) {
            for (int i = r.from; i < r.to; i++) {
                m += metres(stops.getAsJsonArray(r.names.get(i)), stops.getAsJsonArray(r.names.get(i + 1)));
            }
        }
        return m;
    }

    private double seconds(List<Ride> scheme) {
        return metres(scheme) / 5 + 300 * (scheme.size() - 1);
    }

    private static double metres(JsonArray a, JsonArray b) {
        double la1 = Math.toRadians(a.get(0).getAsDouble()), la2 = Math.toRadians(b.get(0).getAsDouble());
        double dla = la2 - la1, dlo = Math.toRadians(b.get(1).getAsDouble() - a.get(1).getAsDouble());
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** A stop by name, or the one nearest to "lat,lng". */
    private String stopOf(String place) {
        if (stops.has(place)) {
            return place;
        }
        String[] ll = place.split(",");
        if (ll.length != 2 || !ll[0].matches("-?[0-9.]+") || !ll[1].matches("-?[0-9.]+")) {
            return null;
        }
        JsonArray here = new JsonArray();
        here.add(Double.parseDouble(ll[0]));
        here.add(Double.parseDouble(ll[1]));
        String best = null;
        for (String name : stops.keySet()) {
            if (best == null || metres(here, stops.getAsJsonArray(name)) < metres(here, stops.getAsJsonArray(best))) {
                best = name;
            }
        }
        return best;
    }

    private static Reply gson(String key, JsonArray list, Charset cs) {
        JsonObject o = new JsonObject();
        o.add(key, list);
        return Reply.text("application/json; charset=" + cs.name(), Reply.GSON.toJson(o), cs);
    }

    private static Reply xml(String text) {
        return Reply.text("text/xml; charset=UTF-8", text, StandardCharsets.UTF_8);
    }
}
