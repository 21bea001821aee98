package stub.server;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The city gas service (http://www.gas-query.example/wcity/wcity_gas.php?yhh=<user no.>&yhm=<name>, GBK):
 * the account's bills, latest first, as a JSON array; a text saying that nothing was found when the
 * user number and name match no account or the account has no bill.
 */
class GasApi implements Server.Handler {

    private static final Charset GBK = Charset.forName("GBK");

    private final JsonArray accounts;

    GasApi(Data data) throws Exception {
        accounts = data.read("gas.json").getAsJsonObject().getAsJsonArray("accounts");
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (!q.is("www.gas-query.example", "/wcity/wcity_gas.php")) {
            return null;
        }
        for (JsonElement e : accounts) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userNo").getAsString().equals(q.p("yhh")) && a.get("name").getAsString().equals(q.p("yhm"))
                    && a.getAsJsonArray("bills").size() > 0) {
                List<JsonElement> bills = new ArrayList<>();
                a.getAsJsonArray("bills").forEach(bills::add);
                bills.sort((x, y) -> y.getAsJsonObject().get("month").getAsString()
                        .compareTo(x.getAsJsonObject().get("month").getAsString()));
                JsonArray out = new JsonArray();
                bills.forEach(out::add);
                return Reply.text("application/json; charset=GBK", Reply.GSON.toJson(out), GBK);
            }
        }
        return Reply.text("text/plain; charset=GBK", "没有找到对应的信息", GBK);
    }
}
