package stub.server;

import java.nio.charset.StandardCharsets;
import java.time.YearMonth;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The water company's bill query (/wcity/wcity_water.php?yhm=<name>&yhh=<user no.>&tyear=yyyy&tmonth=MM on
 * www.waterquery.example, www.water-query.example and www.city-service.example): the account's bill of that
 * month as one JSON object, or "{}" when the account or the bill is not on file. Bill months are counted back
 * from this month (monthsAgo).
 */
class WaterApi implements Server.Handler {

    private final JsonObject data;

    WaterApi(Data d) throws Exception {
        data = d.read("water.json").getAsJsonObject();
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (!q.path.equals("/wcity/wcity_water.php") || !q.host.equals("www.waterquery.example")
                && !q.host.equals("www.water-query.example") && !q.host.equals("www.city-service.example")) {
            return null;
        }
        String month = q.p("tyear") + "-" + q.p("tmonth");
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("userNo").getAsString().equals(q.p("yhh")) || !a.get("name").getAsString().equals(q.p("yhm"))) {
                continue;
            }
            for (JsonElement b : a.getAsJsonArray("bills")) {
                JsonObject bill = b.getAsJsonObject().deepCopy();
                String m = YearMonth.now().minusMonths(bill.remove("monthsAgo").getAsInt()).toString();
                if (m.equals(month)) {
                    bill.addProperty("recorddate", m + "-" + bill.remove("day").getAsString());
                    return Reply.text("application/json; charset=UTF-8", Reply.GSON.toJson(bill), StandardCharsets.UTF_8);
                }
            }
        }
        return Reply.text("application/json; charset=UTF-8", "{}", StandardCharsets.UTF_8);
    }
}
