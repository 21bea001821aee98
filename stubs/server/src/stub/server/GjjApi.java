package stub.server;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The housing fund's .asmx service (http://203.0.113.10:8003/Service.asmx, namespace http://tempuri.org/):
 * validateUser (1 ok, 0 wrong password, -1 not registered; the password comes Base64-encoded, with or without a
 * line end), getGJJ (the account), getGJJDetail and getGJJBackDetail (transactions and repayments of a year),
 * getBorrow (loans); and its service sites (https://www.service.example/wcity/Gjj.php, a bare JSON array in GBK).
 * Dates are counted back from today (monthsAgo, yearsAgo) so that the data stays current.
 */
class GjjApi implements Server.Handler {

    private static final String NS = "http://tempuri.org/";

    private final JsonObject data;

    GjjApi(Data d) throws Exception {
        data = d.read("gjj.json").getAsJsonObject();
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (q.is("www.service.example", "/wcity/Gjj.php")) {
            return Reply.text("application/json; charset=GBK", Reply.GSON.toJson(data.get("sites")), Charset.forName("GBK"));
        }
        if (!q.is("203.0.113.10", "/Service.asmx") || q.port != 8003) {
            return null;
        }
        Soap s = Soap.read(q);
        if (s == null) {
            return Reply.notFound(q);
        }
        JsonObject u = user(s.p("userno"));
        boolean ok = u != null && u.get("pwd").getAsString().equals(password(s.p("pwd")));
        String result = s.method + "Result";
        switch (s.method) {
            case "validateUser":
                return s.reply(NS, result, u == null ? "-1" : ok ? "1" : "0");
            case "getGJJ": {
                if (!ok) {
                    return s.reply(NS, result, "");
                }
                JsonObject p = u.getAsJsonObject("person").deepCopy();
                p.addProperty("HuiJiaoNianYue", YearMonth.now().minusMonths(p.remove("monthsAgo").getAsInt()).toString().replace("-", ""));
                return s.reply(NS, result, fields(p, "ShenFenZheng", "ZhanHao", "HuiJiaoNianYue", "YueHui", "ShengYu", "HuiJiaoYinHang", "SuoShuJiGou"));
            }
            case "getGJJDetail":
            case "getGJJBackDetail": {
                boolean detail = s.method.equals("getGJJDetail");
                StringBuilder items = new StringBuilder();
                for (JsonElement e : ok ? u.getAsJsonArray(detail ? "details" : "repayments") : new com.google.gson.JsonArray()) {
                    JsonObject i = e.getAsJsonObject().deepCopy();
                    String year = "" + (LocalDate.now().getYear() - i.remove("yearsAgo").getAsInt());
                    if (!year.equals(s.p("year"))) {
                        continue;
                    }
                    String day = year + i.remove("md").getAsString();
                    if (detail) {
                        i.addProperty("Riqi", day);
                        i.addProperty("HuiJiaoNianYue", year + i.remove("month").getAsString());
                        items.append(item("GJJDetail", i, "Riqi", "LeiXin", "HuiJiaoNianYue", "ShouRu", "ZhiChu", "ShengYu"));
                    } else {
                        i.addProperty("HuanKuanRiQi", day);
                        items.append(item("GJJBackDetail", i, "HuanKuanRiQi", "Desc", "YinHuanHeJi", "YueHuanBenJin", "YueHuanLiXi", "FaXi", "BenJinShengYu"));
                    }
                }
                return s.reply(NS, result, items.toString());
            }
            case "getBorrow": {
                StringBuilder items = new StringBuilder();
                for (JsonElement e : ok ? u.getAsJsonArray("loans") : new com.google.gson.JsonArray()) {
                    JsonObject i = e.getAsJsonObject().deepCopy();
                    i.addProperty("YiHuanNianYue", YearMonth.now().minusMonths(i.remove("monthsAgo").getAsInt()).toString().replace("-", ""));
                    items.append(item("Borrow", i, "Name", "HeTongBianHao", "HuanKuanFangShi", "YueHuanKuan", "YiHuanNianYue", "BenJin", "DaiKuanYinHang", "DaiKuanJiGou"));
                }
                return s.reply(NS, result, items.toString());
            }
            default:
                return Reply.notFound(q);
        }
    }

    private JsonObject user(String userno) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("userno").getAsString().equals(userno.trim())
                    || u.getAsJsonObject("person").get("ShenFenZheng").getAsString().equals(userno.trim())) {
                return u;
            }
        }
        return null;
    }

    /** The password the app sent Base64-encoded (the MIME decoder skips a trailing line end). */
    private static String password(String encoded) {
        try {
            return new String(Base64.getMimeDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String item(String name, JsonObject o, String... keys) {
        return "<" + name + ">" + fields(o, keys) + "</" + name + ">";
    }

    private static String fields(JsonObject o, String... keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys) {
            b.append("<").append(k).append(">").append(Soap.escape(o.get(k).getAsString())).append("</").append(k).append(">");
        }
        return b.toString();
    }
}
