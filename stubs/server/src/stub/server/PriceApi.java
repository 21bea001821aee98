package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The price query web service (http://www.price-service.example/PriceService.asmx/<method>, form
 * parameters in, XML out): goods types by parent, goods by type, name or type subtree, and each
 * market's latest price of a good, paged by pageSize/pageNo (from 1), from price.json.
 */
class PriceApi implements Server.Handler {

    private static final String HOST = "www.price-service.example";
    private static final String BASE = "/PriceService.asmx/";

    private final JsonArray types, goods, markets, prices;

    PriceApi(Data d) throws Exception {
        JsonObject data = d.read("price.json").getAsJsonObject();
        types = data.getAsJsonArray("types");
        goods = data.getAsJsonArray("goods");
        markets = data.getAsJsonArray("markets");
        prices = data.getAsJsonArray("prices");
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (!q.host.equals(HOST) || !q.path.startsWith(BASE)) {
            return null;
        }
        switch (q.path.substring(BASE.length())) {
            case "selectSubGoodsType": {
                String parent = q.p("parentid").isEmpty() ? q.p("commGoodsTypeId") : q.p("parentid");
                List<Map<String, String>> rows = new ArrayList<>();
                for (JsonElement e : types) {
                    JsonObject t = e.getAsJsonObject();
                    if (t.get("parentid").getAsString().equals(parent)) {
                        Map<String, String> r = new LinkedHashMap<>();
                        r.put("id", t.get("id").getAsString());
                        r.put("parentid", parent);
                        r.put("typename", t.get("typename").getAsString());
                        r.put("haschild", children(r.get("id")) ? "1" : "0");
                        rows.add(r);
                    }
                }
                return xml("GoodsType", rows);
            }
            case "selectCommonGoods": {
                List<Map<String, String>> rows = new ArrayList<>();
                for (JsonElement e : goods) {
                    JsonObject g = e.getAsJsonObject();
                    String type = g.get("type").getAsString();
                    if ((q.p("goodstype").isEmpty() || type.equals(q.p("goodstype")))
                            && g.get("goodsname").getAsString().contains(q.p("goodsname"))
                            && (q.p("commGoodsTypeId").isEmpty() || under(type, q.p("commGoodsTypeId")))) {
                        Map<String, String> r = new LinkedHashMap<>();
                        r.put("id", g.get("id").getAsString());
                        r.put("goodsname", g.get("goodsname").getAsString());
                        r.put("unit", g.get("unit").getAsString());
                        double sum = 0;
                        List<JsonObject> latest = latest(g);
                        for (JsonObject p : latest) {
                            sum += p.get("price").getAsDouble();
                        }
                        r.put("avgprice", latest.isEmpty() ? "" : String.format("%.2f", sum / latest.size()));
                        rows.add(r);
                    }
                }
                return xml("Goods", page(rows, q));
            }
            case "selectLatestGoodsPrice": {
                JsonObject g = null;
                for (JsonElement e : goods) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("id").getAsString().equals(q.p("id"))
                            || (!q.p("goodsbarcode").isEmpty() && o.get("barcode").getAsString().equals(q.p("goodsbarcode")))) {
                        g = o;
                    }
                }
                List<Map<String, String>> rows = new ArrayList<>();
                if (g != null) {
                    for (JsonObject p : latest(g)) {
                        JsonObject m = market(p.get("market").getAsString());
                        Map<String, String> r = new LinkedHashMap<>();
                        r.put("goodsid", g.get("id").getAsString());
                        r.put("goodsname", g.get("goodsname").getAsString());
                        r.put("marketname", m.get("name").getAsString());
                        r.put("price", p.get("price").getAsString());
                        r.put("unit", g.get("unit").getAsString());
                        r.put("pricedate", p.get("date").getAsString());
                        r.put("lat", m.get("lat").getAsString());
                        r.put("lng", m.get("lng").getAsString());
                        rows.add(r);
                    }
                    rows.sort(Comparator.comparingDouble(r -> Double.parseDouble(r.get("price"))));
                }
                return xml("GoodsPrice", page(rows, q));
            }
            default:
                return Reply.notFound(q);
        }
    }

    private boolean children(String id) {
        for (JsonElement e : types) {
            if (e.getAsJsonObject().get("parentid").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the type is the ancestor or lies below it. */
    private boolean under(String type, String ancestor) {
        for (String t = type; t != null; ) {
            if (t.equals(ancestor)) {
                return true;
            }
            String parent = null;
            for (JsonElement e : types) {
                if (e.getAsJsonObject().get("id").getAsString().equals(t)) {
                    parent = e.getAsJsonObject().get("parentid").getAsString();
                }
            }
            t = parent;
        }
        return false;
    }

    /** Each market's most recent price of the good. */
    private List<JsonObject> latest(JsonObject g) {
        Map<String, JsonObject> byMarket = new HashMap<>();
        for (JsonElement e : prices) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("goods").getAsString().equals(g.get("id").getAsString())) {
                JsonObject old = byMarket.get(p.get("market").getAsString());
                if (old == null || p.get("date").getAsString().compareTo(old.get("date").getAsString()) > 0) {
                    byMarket.put(p.get("market").getAsString(), p);
                }
            }
        }
        return new ArrayList<>(byMarket.values());
    }

    private JsonObject market(String id) {
        for (JsonElement e : markets) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no market " + id);
    }

    private static List<Map<String, String>> page(List<Map<String, String>> rows, Request q) {
        int size = Integer.parseInt(q.p("pageSize").isEmpty() ? "10" : q.p("pageSize"));
        int no = Math.max(1, Integer.parseInt(q.p("pageNo").isEmpty() ? "1" : q.p("pageNo")));
        return rows.subList(Math.min(rows.size(), (no - 1) * size), Math.min(rows.size(), no * size));
    }

    private static Reply xml(String tag, List<Map<String, String>> rows) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><ArrayOf" + tag + ">");
        for (Map<String, String> r : rows) {
            sb.append('<').append(tag).append('>');
            r.forEach((k, v) -> sb.append('<').append(k).append('>')
                    .append(v.replace("&", "&amp;").replace("<", "&lt;")).append("</").append(k).append('>'));
            sb.append("</").append(tag).append('>');
        }
        return Reply.text("text/xml; charset=utf-8", sb.append("</ArrayOf").append(tag).append('>').toString(), StandardCharsets.UTF_8);
    }
}
