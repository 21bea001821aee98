package stub.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The drug and pharmacy SOAP service (POST http://203.0.113.10:27775/ZJJK/services/ReportService, parameter
 * in0, result out): getDrugByName finds drugs whose trade or generic name holds the keyword,
 * getCompListByDrug the pharmacies that sell a drug (by trade name), getCompList every pharmacy; each record
 * goes back as nested elements. Also the drug advert page (http://203.0.113.10:55903/default.aspx). From
 * data/drug.json.
 */
class DrugApi implements Server.Handler {

    private static final String[] DRUG = {"apprNo", "drugDose", "drugEng", "drugName", "drugProent", "drugProentAdd",
        "drugSpec", "drugType", "drugUnit", "goodsCode", "goodsName"};
    private static final String[] COMP = {"certNo", "compAdd", "compCode", "compName", "creditLevel", "dealinType",
        "latitude", "longitude", "wareAdd"};
    private static final Pattern METHOD = Pattern.compile("<(?:[\\w-]+:)?Body[^>]*>\\s*<(?:[\\w-]+:)?(\\w+)");
    private static final Pattern IN0 = Pattern.compile("<(?:[\\w-]+:)?in0[^>]*>([^<]*)<");

    private final Data data;
    private final JsonArray drugs;
    private final JsonArray pharmacies;

    DrugApi(Data data) throws Exception {
        this.data = data;
        JsonObject o = data.read("drug.json").getAsJsonObject();
        drugs = o.getAsJsonArray("drugs");
        pharmacies = o.getAsJsonArray("pharmacies");
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (q.is("203.0.113.10", "/default.aspx") && q.port == 55903) {
            return Reply.text("text/html; charset=UTF-8", Files.readString(data.dir.resolve("drug-advert.html")), StandardCharsets.UTF_8);
        }
        if (!q.is("203.0.113.10", "/ZJJK/services/ReportService") || q.port != 27775 || !q.method.equals("POST")) {
            return null;
        }
        String body = new String(q.body, StandardCharsets.UTF_8);
        Matcher m = METHOD.matcher(body);
        if (!m.find()) {
            return fault("no operation in the request");
        }
        String method = m.group(1);
        Matcher a = IN0.matcher(body);
        String in0 = a.find() ? unescape(a.group(1)).trim() : "";
        StringBuilder out = new StringBuilder();
        switch (method) {
            case "getDrugByName":
                for (JsonElement e : drugs) {
                    JsonObject d = e.getAsJsonObject();
                    if (!in0.isEmpty() && (d.get("goodsName").getAsString().contains(in0) || d.get("drugName").getAsString().contains(in0))) {
                        record(out, "drug", d, DRUG);
                    }
                }
                break;
            case "getCompListByDrug":
                for (JsonElement e : pharmacies) {
                    if (e.getAsJsonObject().getAsJsonArray("goods").contains(new com.google.gson.JsonPrimitive(in0))) {
                        record(out, "comp", e.getAsJsonObject(), COMP);
                    }
                }
                break;
            case "getCompList":
                for (JsonElement e : pharmacies) {
                    record(out, "comp", e.getAsJsonObject(), COMP);
                }
                break;
            default:
                return fault("no operation " + method);
        }
        return envelope("<ns1:" + method + "Response xmlns:ns1=\"http://monitor.example\"><ns1:out>" + out
                + "</ns1:out></ns1:" + method + "Response>");
    }

    private static void record(StringBuilder out, String name, JsonObject o, String[] fields) {
        out.append("<").append(name).append(">");
        for (String f : fields) {
            out.append("<").append(f).append(">").append(escape(o.get(f).getAsString())).append("</").append(f).append(">");
        }
        out.append("</").append(name).append(">");
    }

    private static Reply fault(String why) {
        Reply r = envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(why) + "</faultstring></soap:Fault>");
        r.status = 500;
        return r;
    }

    private static Reply envelope(String body) {
        return Reply.text("text/xml; charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body
                + "</soap:Body></soap:Envelope>", StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}
