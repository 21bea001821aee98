package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The "JR" bus SOAP service (http://203.0.113.1/jrwebservice/JrWebDB.asmx, SOAP 1.1), from the "jr"
 * part of data/bus.json: GetLines, GetStations(lname, ldirection), GetBuses(lname, ldirection), each
 * answered as a .NET DataSet (schema, then a diffgram holding NewDataSet with one Table per row).
 */
class JrSoapApi implements Server.Handler {

    private final JsonArray lines;
    private final JsonArray buses;

    JrSoapApi(Data data) throws Exception {
        JsonObject jr = data.read("bus.json").getAsJsonObject().getAsJsonObject("jr");
        lines = jr.getAsJsonArray("lines");
        buses = jr.getAsJsonArray("buses");
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (!q.is("203.0.113.1", "/jrwebservice/JrWebDB.asmx") || !q.method.equals("POST")) {
            return null;
        }
        String body = new String(q.body, StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<(?:\\w+:)?(GetLines|GetStations|GetBuses)[\\s>/]").matcher(body);
        if (!m.find()) {
            return null;
        }
        String method = m.group(1), lname = arg(body, "lname"), dir = arg(body, "ldirection");
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : method.equals("GetBuses") ? buses : lines) {
            JsonObject o = e.getAsJsonObject();
            if (method.equals("GetLines")) {
                rows.append(table("LGUID", o.get("LGUID"), "LName", o.get("LName"), "LDirection", o.get("LDirection")));
            } else if (o.get("LName").getAsString().equals(lname) && o.get("LDirection").getAsString().equals(dir)) {
                if (method.equals("GetBuses")) {
                    rows.append(table("LSGUID", o.get("DBusCard"), "LDirection", o.get("LDirection"), "LName", o.get("LName"),
                            "LVFlag", o.get("LVFlag"), "DBusCard", o.get("DBusCard")));
                } else {
                    JsonArray names = o.getAsJsonArray("stations");
                    for (int i = 0; i < names.size(); i++) {
                        rows.append(table("SGUID", o.get("LGUID").getAsString() + "-" + (i + 1), "LDirection", o.get("LDirection"),
                                "SName", names.get(i), "SLNO", i + 1));
                    }
                }
            }
        }
        // The schema here declares only the NewDataSet element, and each Table row carries no
        // diffgr:id or msdata:rowOrder attribute. A .NET DataSet written as a diffgram differs on
        // both counts: its schema defines every table and column, and each of its rows carries
        // both of those attributes.
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><" + method + "Response xmlns=\"http://soap.example/\"><" + method + "Result>"
                + "<xs:schema id=\"NewDataSet\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"NewDataSet\"/></xs:schema>"
                + "<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><NewDataSet xmlns=\"\">" + rows
                + "</NewDataSet></diffgr:diffgram></" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
        return Reply.text("text/xml; charset=utf-8", xml, StandardCharsets.UTF_8);
    }

    private static String arg(String body, String name) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + "(?:\\s[^>]*)?>([^<]*)</").matcher(body);
        return m.find() ? m.group(1) : "";
    }

    private static String table(Object... kv) {
        StringBuilder sb = new StringBuilder("<Table>");
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String text = v instanceof JsonElement ? ((JsonElement) v).getAsString() : String.valueOf(v);
            sb.append('<').append(kv[i]).append('>').append(text).append("</").append(kv[i]).append('>');
        }
        return sb.append("</Table>").toString();
    }
}
