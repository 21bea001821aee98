package stub.server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The customised-bus .ashx API on 203.0.113.1/.3:55905, from the "cbus" part of data/bus.json: lines
 * opened (typeid 1) and recruiting (2), a line's stops, a phone's orders, cancel, sign-up check, sign-up
 * counts, reserve (status={..};result={..} replies), the demand form; and the payment service's order
 * query on www.payment.example, which answers an order paid only when the data says so.
 */
class CBusApi implements Server.Handler {

    private final JsonArray lines;
    private final JsonArray orders;
    /** Demand forms received. */
    final JsonArray demands = new JsonArray();

    CBusApi(Data data) throws Exception {
        JsonObject cbus = data.read("bus.json").getAsJsonObject().getAsJsonObject("cbus");
        lines = cbus.getAsJsonArray("lines");
        orders = cbus.getAsJsonArray("orders");
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (q.is("www.payment.example", "/wcity/payment/alipay/gbk/order_query.php")) {
            JsonObject o = order(q.p("out_trade_no"));
            return text(o != null && o.get("payment_status").getAsString().equals("1") ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY");
        }
        if (!q.host.startsWith("203.0.113.") || q.port != 55905) {
            return null;
        }
        switch (q.path.replaceAll("^/+", "/") + "?" + q.p("Action")) {
            case "/api/line.ashx?getLine": {
                JsonArray rows = new JsonArray();
                for (JsonElement e : lines) {
                    if (e.getAsJsonObject().get("typeid").getAsString().equals(q.p("typeid"))) {
                        JsonObject l = e.getAsJsonObject().deepCopy();
                        l.remove("stations");
                        rows.add(l);
                    }
                }
                return rows(rows);
            }
            case "/api/station.ashx?getStationbyLineID": {
                JsonArray rows = new JsonArray();
                for (JsonElement e : lines) {
                    JsonObject l = e.getAsJsonObject();
                    if (l.get("line_id").getAsString().equals(q.p("line_id"))) {
                        for (JsonElement s : l.getAsJsonArray("stations")) {
                            JsonObject r = new JsonObject();
                            r.add("line_id", l.get("line_id"));
                            r.add("name", s.getAsJsonArray().get(0));
                            r.add("lat", s.getAsJsonArray().get(1));
                            r.add("lng", s.getAsJsonArray().get(2));
                            r.addProperty("direction", q.p("direction"));
                            rows.add(r);
                        }
                    }
                }
                return rows(rows);
            }
            case "/api/order.ashx?getorderbyphone": {
                JsonArray rows = new JsonArray();
                for (JsonElement e : orders) {
                    JsonObject o = e.getAsJsonObject();
                    boolean opened = o.get("type").getAsString().equals("1");
                    if (o.get("phone").getAsString().equals(q.p("phone")) && opened == q.p("linetype").equals("1")) {
                        rows.add(row(o));
                    }
                }
                return rows(rows);
            }
            case "/api/order.ashx?cancel": {
                JsonObject o = order(q.p("orderno"));
                return text(String.valueOf(o != null && orders.remove(o)));
            }
            case "/api/order.ashx?checkreserve": {
                for (JsonElement e : orders) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("phone").getAsString().equals(q.p("pay_user_id")) && o.get("id").getAsString().equals(q.p("id"))) {
                        return text("status={1};result={" + o.get("order_no").getAsString() + "}");
                    }
                }
                return text("status={0};result={}");
            }
            case "/api/order.ashx?getpayamount": {
                int signed = 0, paid = 0;
                for (JsonElement e : orders) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("id").getAsString().equals(q.p("id"))) {
                        signed++;
                        paid += o.get("payment_status").getAsString().equals("1") ? 1 : 0;
                    }
                }
                return text("status={1};result={" + signed + "," + paid + "}");
            }
            case "/payment/alipay/reserve.ashx?": {
                for (JsonElement e : orders) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("phone").getAsString().equals(q.p("pay_user_id")) && o.get("id").getAsString().equals(q.p("id"))
                            && o.get("period").getAsString().equals(q.p("period")) && o.get("payment_status").getAsString().equals("1")) {
                        return text("status={2};result={" + o.get("order_no").getAsString() + "}");
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + orders.size());
                o.addProperty("phone", q.p("pay_user_id"));
                o.addProperty("id", q.p("id"));
                o.addProperty("type", q.p("linetype"));
                o.addProperty("payment_status", "0");
                o.addProperty("period", q.p("period"));
                o.addProperty("seat_no", "");
                o.addProperty("paycount", "0");
                orders.add(o);
                return text("status={1};result={" + o.get("order_no").getAsString() + "}");
            }
            case "/api/feedback.ashx?": {
                JsonObject f = new JsonObject();
                for (String k : new String[] {"type", "content", "phone", "email", "start", "end", "time"}) {
                    f.addProperty(k, q.p(k));
                }
                demands.add(f);
                System.out.println("demand: " + f);
                return text("true");
            }
            default:
                return null;
        }
    }

    private JsonObject order(String no) {
        for (JsonElement e : orders) {
            if (e.getAsJsonObject().get("order_no").getAsString().equals(no)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An order as the app reads it, with its line's name, stops, time and price. */
    private JsonObject row(JsonObject o) {
        JsonObject l = null;
        for (JsonElement e : lines) {
            if (e.getAsJsonObject().get("id").getAsString().equals(o.get("id").getAsString())) {
                l = e.getAsJsonObject();
            }
        }
        JsonObject r = new JsonObject();
        r.add("order_no", o.get("order_no"));
        for (String k : new String[] {"line_id", "name", "direction", "open_date", "start_time", "price", "start_station", "end_station"}) {
            r.add(k, l.get(k));
        }
        r.add("goods_id", l.get("id"));
        for (String k : new String[] {"payment_status", "period", "type", "seat_no", "paycount"}) {
            r.add(k, o.get(k));
        }
        r.add("lcount", l.get("bus_type"));
        return r;
    }

    private static Reply rows(JsonArray rows) {
        if (rows.size() == 0) {
            return text("null");
        }
        JsonObject o = new JsonObject();
        o.add("Rows", rows);
        return Reply.text("application/json; charset=UTF-8", Reply.GSON.toJson(o), StandardCharsets.UTF_8);
    }

    private static Reply text(String s) {
        return Reply.text("text/plain; charset=UTF-8", s, StandardCharsets.UTF_8);
    }
}
