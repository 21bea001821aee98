package stub.server;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The power company's web service (http://95598.js.sgcc.com.cn/DLSH_ADM/services/outsideWS): SOAP calls with
 * one parameter jsonString (JSON, single quotes allowed), each answered with JSON text in <return>:
 * login (user no. and Base64 password), getUserPayment (an account's payments between two months, latest
 * first), powerCut (planned cuts in a date range, by district and address) and area (the business halls).
 * "{}" stands for no result. Payment months and cut days are counted from today (monthsAgo, daysAhead).
 */
class PowerApi implements Server.Handler {

    private static final String NS = "http://webservice.service.system.dlsh.syit.com";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private final JsonObject data;

    PowerApi(Data d) throws Exception {
        data = d.read("power.json").getAsJsonObject();
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (!q.is("95598.js.sgcc.com.cn", "/DLSH_ADM/services/outsideWS")) {
            return null;
        }
        Soap s = Soap.read(q);
        if (s == null) {
            return Reply.notFound(q);
        }
        JsonObject in = JsonParser.parseString(s.p("jsonString")).getAsJsonObject();
        String out;
        switch (s.method) {
            case "login":
                out = login(in);
                break;
            case "getUserPayment":
                out = payments(in);
                break;
            case "powerCut":
                out = cuts(in);
                break;
            case "area":
                out = halls(in);
                break;
            default:
                return Reply.notFound(q);
        }
        return s.reply(NS, "return", Soap.escape(out));
    }

    private String login(JsonObject in) {
        String pwd;
        try {
            pwd = new String(Base64.getMimeDecoder().decode(str(in, "pwd")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            pwd = "";
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("userNo").getAsString().equals(str(in, "userNo")) && u.get("pwd").getAsString().equals(pwd)) {
                return "{\"errorcode\":\"0\",\"msg\":\"登录成功\"}";
            }
        }
        return "{\"errorcode\":\"1\",\"msg\":\"用户编号或密码错误\"}";
    }

    private String payments(JsonObject in) {
        String from = str(in, "startDate");
        String to = str(in, "stopDate");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("payments")) {
            JsonObject p = e.getAsJsonObject();
            YearMonth m = YearMonth.now().minusMonths(p.get("monthsAgo").getAsInt());
            String month = m.toString().replace("-", "");
            if (p.get("consNo").getAsString().equals(str(in, "consNo")) && month.compareTo(from) >= 0 && month.compareTo(to) <= 0) {
                JsonObject r = new JsonObject();
                r.addProperty("date", m + "-" + p.get("day").getAsString());
                for (String k : new String[] {"settleMode", "edAmt", "edPenalty", "amount", "DeptNo"}) {
                    r.add(k, p.get(k));
                }
                list.add(r);
            }
        }
        return result("resultset", list);
    }

    private String cuts(JsonObject in) {
        LocalDate from = LocalDate.parse(str(in, "startTime"), DAY);
        LocalDate to = LocalDate.parse(str(in, "stopDate"), DAY);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("cuts")) {
            JsonObject c = e.getAsJsonObject();
            LocalDate day = LocalDate.now().plusDays(c.get("daysAhead").getAsInt());
            if (day.isBefore(from) || day.isAfter(to)
                    || !str(in, "areaId").isEmpty() && !c.get("areaId").getAsString().equals(str(in, "areaId"))
                    || !c.get("scope").getAsString().contains(str(in, "scope"))) {
                continue;
            }
            JsonObject r = new JsonObject();
            for (String k : new String[] {"cityName", "facilityArea", "scope", "lineName", "poweroffReason"}) {
                r.add(k, c.get(k));
            }
            r.addProperty("startTime", day.format(DAY) + " " + c.get("from").getAsString());
            r.addProperty("stopDate", day.format(DAY) + " " + c.get("to").getAsString());
            list.add(r);
        }
        return result("resultSet", list);
    }

    private String halls(JsonObject in) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("halls")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("city").getAsString().equals(str(in, "city"))
                    && (str(in, "region").isEmpty() || h.get("region").getAsString().equals(str(in, "region")))) {
                JsonObject r = new JsonObject();
                for (String k : new String[] {"name", "phone", "address"}) {
                    r.add(k, h.get(k));
                }
                list.add(r);
            }
        }
        return result("resultSet", list);
    }

    private static String result(String key, JsonArray list) {
        if (list.size() == 0) {
            return "{}";
        }
        JsonObject o = new JsonObject();
        o.add(key, list);
        return Reply.GSON.toJson(o);
    }

    private static String str(JsonObject in, String key) {
        return in.has(key) ? in.get(key).getAsString() : "";
    }
}
