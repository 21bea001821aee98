package stub.server;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The traffic-status SOAP service of the traffic cameras (POST
 * http://203.0.113.10:8003/TrafStatueWebService/TrafStatueWebServicePort): each operation takes string
 * arguments arg0/arg1 and answers one JSON text in <return>, from data/traffic.json: getTrafStatue and
 * getLastInfo (the cameras' statuses), getPathInfo (road reports, newest first, paged per phone by flag
 * 0 first page, 1 next page, -1 those newer than the first page), setReportInfo (stores a report; "0" is
 * success) and getAdvPicture.
 */
class TrafficApi implements Server.Handler {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private final JsonObject traffic;
    private final List<JsonObject> reports = new ArrayList<>();
    /** Per phone: how many reports it has been sent, and the newest it has seen. */
    private final Map<String, int[]> sent = new HashMap<>();

    TrafficApi(Data data) throws Exception {
        traffic = data.read("traffic.json").getAsJsonObject();
        traffic.getAsJsonArray("reports").forEach(e -> reports.add(e.getAsJsonObject()));
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (!q.is("203.0.113.10", "/TrafStatueWebService/TrafStatueWebServicePort") || !q.method.equals("POST")) {
            return null;
        }
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element body = (Element) f.newDocumentBuilder().parse(new ByteArrayInputStream(q.body))
                .getDocumentElement().getElementsByTagNameNS(ENV, "Body").item(0);
        Element call = firstElement(body.getFirstChild());
        Map<String, String> args = new HashMap<>();
        for (Element a = firstElement(call.getFirstChild()); a != null; a = firstElement(a.getNextSibling())) {
            args.put(a.getLocalName(), a.getTextContent());
        }
        String op = call.getLocalName();
        JsonObject out = new JsonObject();
        switch (op) {
            case "getTrafStatue":
            case "getLastInfo":
                out.addProperty("errorId", "0");
                out.add("trafStatObj_admin", traffic.getAsJsonArray("cameras"));
                break;
            case "getPathInfo":
                out = pathInfo(JsonParser.parseString(args.get("arg0")).getAsJsonObject());
                break;
            case "setReportInfo":
                JsonObject t = JsonParser.parseString(args.get("arg0")).getAsJsonObject();
                JsonObject r = new JsonObject();
                r.add("statueDesc", t.get("statueDesc"));
                r.add("content", t.get("Content"));
                r.add("time", t.get("time"));
                r.add("picUrl", t.get("pic_url"));
                synchronized (reports) {
                    reports.add(0, r);
                }
                return soap(op, Reply.GSON.toJson("0"));
            case "getAdvPicture":
                out.add("advAddress", traffic.get("advAddress"));
                break;
            default:
                // An unknown operation gets the server's JSON 404 reply, not the SOAP Fault with
                // HTTP 500 that SOAP 1.1 uses to report a failed call.
                return Reply.notFound(q);
        }
        return soap(op, Reply.GSON.toJson(out));
    }

    private JsonObject pathInfo(JsonObject in) {
        int size = in.get("pageSize").getAsInt();
        int flag = in.get("flag").getAsInt();
        String imme = in.get("imme").getAsString();
        List<JsonObject> page;
        synchronized (reports) {
            int[] s = sent.computeIfAbsent(imme, k -> new int[2]);
            if (flag == 0) {
                s[0] = 0;
                s[1] = reports.size();
            }
            if (flag == -1) {
                // reports added since this phone's first page
                page = new ArrayList<>(reports.subList(0, reports.size() - s[1]));
                s[0] += page.size();
                s[1] = reports.size();
            } else {
                int from = Math.min(s[0], reports.size());
                page = new ArrayList<>(reports.subList(from, Math.min(reports.size(), from + size)));
                s[0] = from + page.size();
            }
        }
        JsonArray list = new JsonArray();
        page.forEach(list::add);
        JsonObject out = new JsonObject();
        out.addProperty("errorId", "0");
        out.add("pathInfoList", list);
        return out;
    }

    private static Element firstElement(Node n) {
        while (n != null && !(n instanceof Element)) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static Reply soap(String op, String ret) {
        String x = "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><ns2:" + op
                + "Response xmlns:ns2=\"http://webservice.traffic.example/\"><return>"
                + ret.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                + "</return></ns2:" + op + "Response></soap:Body></soap:Envelope>";
        return Reply.text("text/xml; charset=UTF-8", x, StandardCharsets.UTF_8);
    }
}
