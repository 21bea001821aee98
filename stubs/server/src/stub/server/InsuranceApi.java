/*
 * Parses the XML request body into a map from argument name to text and requires the request code
 * to match the path before dispatching. Signup and the two policy queries need no login; every
 * other query first resolves the insured person through login against the accounts list. Query
 * results go through page, latest or single. page uses the data's page size, or all rows when no
 * argument map is given. latest picks the greatest key not after the one asked for, comparing them
 * as strings. All of them end in answer, which wraps a numeric code and optional argument XML.
 * Signup appends to the in-memory accounts array, so later logins in the same run find the new
 * account. Record fields whose names start with "_" serve only as filter keys and are left out of
 * replies.
 */
package stub.server;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The city social-security self-service (http://www.hrsszj.gov.cn:7005/ggfw/api/<RequestCode>): an XML
 * RequestSession in the POST body, a ResponseSession back with ResponseCode 1 and loginCheck, or an error
 * code. Accounts (user name, MD5 password) are tied to insured persons by grdm; each query checks the login
 * and answers from that person's records in insurance.json, filtered and paged.
 */
class InsuranceApi implements Server.Handler {

    private static final String HOST = "www.hrsszj.gov.cn";
    private static final String BASE = "/ggfw/api/";

    private final JsonObject data;
    private final int pageSize;

    InsuranceApi(Data d) throws Exception {
        data = d.read("insurance.json").getAsJsonObject();
        pageSize = data.get("pageSize").getAsInt();
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (!q.host.equals(HOST) || !q.path.startsWith(BASE)) {
            return null;
        }
        Map<String, String> a = new HashMap<>();
        String code;
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(q.body)).getDocumentElement();
            code = text(root, "RequestCode");
            Node args = root.getElementsByTagName("Arguments").item(0);
            for (Node n = args == null ? null : args.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    a.put(n.getNodeName(), n.getTextContent());
                }
            }
        } catch (Exception e) {
            return answer(2001, null);
        }
        if (code == null || !q.path.equals(BASE + code)) {
            return answer(2001, null);
        }
        switch (code) {
            case "v1/user/signup":
                return signup(a);
            case "v1/zcfg/getcxlb":
                return page(data.getAsJsonArray("policies"), a, new String[] {"xh", "bt"}, 9003);
            case "v1/zcfg/getcxnr":
                for (JsonElement e : data.getAsJsonArray("policies")) {
                    if (e.getAsJsonObject().get("xh").getAsString().equals(a.get("xh"))) {
                        return answer(1, "<loginCheck>1</loginCheck>" + record("dataObject", e.getAsJsonObject(), null));
                    }
                }
                return answer(9003, null);
            default:
                break;
        }
        if (!a.containsKey("yhm") || !a.containsKey("mm")) {
            return answer(2002, null);
        }
        JsonObject person = login(a.get("yhm"), a.get("mm"));
        if (person == null) {
            return answer(1, "<loginCheck>0</loginCheck>");
        }
        switch (code) {
            case "v1/user/login":
                return answer(1, "<loginCheck>1</loginCheck>");
            case "v1/user/getinfo":
                return single(person.getAsJsonObject("info"));
            case "v1/cbjf/getcbxx":
                return page(person.getAsJsonArray("cbxx"), null, null, 9005);
            case "v1/grzh/getqyylzh": {
                String jxny = a.getOrDefault("jxny", "");
                if (jxny.compareTo(new SimpleDateFormat("yyyyMM").format(new Date())) > 0) {
                    return answer(9002, null);
                }
                return latest(person.getAsJsonArray("qyylzh"), "_jxny", jxny, 9011);
            }
            case "v1/grzh/getybzhxx":
                return latest(person.getAsJsonArray("ybzhxx"), "_nf", a.getOrDefault("nf", ""), 9007);
            case "v1/grzh/getybjbxx":
                return latest(person.getAsJsonArray("ybjbxx"), "_nf", a.getOrDefault("nf", ""), 9003);
            case "v1/cbjf/getjfxx": {
                JsonArray rows = new JsonArray();
                for (JsonElement e : person.getAsJsonArray("jfxx")) {
                    JsonObject r = e.getAsJsonObject();
                    String ssq = r.get("ssq").getAsString();
                    if (r.get("_xzlx").getAsString().equals(a.get("xzlx"))
                            && (!a.containsKey("ssqq") || ssq.compareTo(a.get("ssqq")) >= 0)
                            && (!a.containsKey("ssqz") || ssq.compareTo(a.get("ssqz")) <= 0)) {
                        rows.add(r);
                    }
                }
                return page(rows, a, null, 9006);
            }
            case "v1/ybjz/getycjz":
                return page(startingWith(person.getAsJsonArray("ycjz"), "jssj", a.get("nf")), a, null, 9003);
            case "v1/ybjz/getecbx":
                return page(startingWith(person.getAsJsonArray("ecbx"), "bxnd", a.get("nf")), a, null, 9003);
            case "v1/yldy/getcxxx": {
                JsonArray rows = new JsonArray();
                for (JsonElement e : person.getAsJsonArray("cxxx")) {
                    if (e.getAsJsonObject().get("_xzlx").getAsString().equals(a.get("xzlx"))) {
                        rows.add(e);
                    }
                }
                return page(rows, a, null, 9010);
            }
            case "v1/ydzy/getzryl":
            case "v1/ydzy/getzryb":
            case "v1/ydzy/getzcyl":
            case "v1/ydzy/getzcyb":
                return page(person.getAsJsonArray(code.substring(code.length() - 4)), a, null, 9003);
            default:
                return answer(2001, null);
        }
    }

    /** Registers an online account for an insured person named by grdm and ID number. */
    private Reply signup(Map<String, String> a) throws Exception {
        for (String k : new String[] {"grdm", "sfzhm", "loginname", "mm"}) {
            if (a.getOrDefault(k, "").isEmpty()) {
                return answer(2002, null);
            }
        }
        JsonObject person = null;
        for (JsonElement e : data.getAsJsonArray("persons")) {
            if (e.getAsJsonObject().get("grdm").getAsString().equals(a.get("grdm"))) {
                person = e.getAsJsonObject();
            }
        }
        if (person == null) {
            return answer(9013, null);
        }
        if (!person.get("sfzhm").getAsString().equalsIgnoreCase(a.get("sfzhm"))) {
            return answer(9014, null);
        }
        String name = URLDecoder.decode(a.get("loginname"), StandardCharsets.UTF_8);
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject acc = e.getAsJsonObject();
            if (acc.get("grdm").getAsString().equals(a.get("grdm"))) {
                return answer(9012, null);
            }
            if (acc.get("yhm").getAsString().equals(name)) {
                return answer(9017, null);
            }
        }
        if (a.get("mm").length() < 6) {
            return answer(9016, null);
        }
        JsonObject acc = new JsonObject();
        acc.addProperty("yhm", name);
        acc.addProperty("mm", md5(a.get("mm")));
        acc.addProperty("grdm", a.get("grdm"));
        data.getAsJsonArray("accounts").add(acc);
        return answer(1, "<loginCheck>1</loginCheck>");
    }

    /** The insured person whose account has this (URL-encoded) name and MD5 password, else null. */
    private JsonObject login(String yhm, String mm) {
        String name = URLDecoder.decode(yhm, StandardCharsets.UTF_8);
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject acc = e.getAsJsonObject();
            if (acc.get("yhm").getAsString().equals(name) && acc.get("mm").getAsString().equalsIgnoreCase(mm)) {
                for (JsonElement p : data.getAsJsonArray("persons")) {
                    if (p.getAsJsonObject().get("grdm").equals(acc.get("grdm"))) {
                        return p.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The record with the greatest key not after the one asked for (the last settlement up to then). */
    private Reply latest(JsonArray rows, String key, String upTo, int none) {
        JsonObject best = null;
        for (JsonElement e : rows) {
            String k = e.getAsJsonObject().get(key).getAsString();
            if (k.compareTo(upTo) <= 0 && (best == null || k.compareTo(best.get(key).getAsString()) > 0)) {
                best = e.getAsJsonObject();
            }
        }
        return best == null ? answer(none, null) : single(best);
    }

    private static JsonArray startingWith(JsonArray rows, String key, String prefix) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            if (prefix == null || e.getAsJsonObject().get(key).getAsString().startsWith(prefix)) {
                out.add(e);
            }
        }
        return out;
    }

    private Reply single(JsonObject r) {
        return answer(1, "<loginCheck>1</loginCheck>" + record("dataObject", r, null));
    }

    /** One page (a's "page", from 1) of the rows as a dataList of objects; all rows when a is null. */
    private Reply page(JsonArray rows, Map<String, String> a, String[] fields, int none) {
        if (rows.size() == 0) {
            return answer(none, null);
        }
        int size = a == null ? rows.size() : pageSize;
        int total = (rows.size() + size - 1) / size;
        int p = 1;
        try {
            p = a == null ? 1 : Integer.parseInt(a.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            return answer(2001, null);
        }
        if (p < 1 || p > total) {
            return answer(9003, null);
        }
        StringBuilder sb = new StringBuilder("<loginCheck>1</loginCheck><dataList totalPage=\"" + total + "\">");
        for (int i = (p - 1) * size; i < Math.min(rows.size(), p * size); i++) {
            sb.append(record("object", rows.get(i).getAsJsonObject(), fields));
        }
        return answer(1, sb.append("</dataList>").toString());
    }

    /** The record's fields (all but those starting with "_", or the ones named) as child elements. */
    private static String record(String tag, JsonObject r, String[] fields) {
        List<String> keys = new ArrayList<>();
        if (fields != null) {
            keys.addAll(List.of(fields));
        } else {
            for (String k : r.keySet()) {
                if (!k.startsWith("_")) {
                    keys.add(k);
                }
            }
        }
        StringBuilder sb = new StringBuilder("<" + tag + ">");
        for (String k : keys) {
            sb.append('<').append(k).append('>').append(escape(r.get(k).getAsString())).append("</").append(k).append('>');
        }
        return sb.append("</").append(tag).append('>').toString();
    }

    private static Reply answer(int code, String arguments) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResponseSession><ResponseCode>" + code + "</ResponseCode>"
                + "<Arguments>" + (arguments == null ? "" : arguments) + "</Arguments></ResponseSession>";
        return Reply.text("text/xml; charset=UTF-8", xml, StandardCharsets.UTF_8);
    }

    private static String text(Element root, String tag) {
        Node n = root.getElementsByTagName(tag).item(0);
        return n == null ? null : n.getTextContent();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Upper-case hex MD5 of the password, one byte a character, as the app sends it. */
    static String md5(String s) throws Exception {
        byte[] b = new byte[s.length()];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) s.charAt(i);
        }
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }
}
