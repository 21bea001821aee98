/*
 * Answers SOAP calls for one host, port and path from health.json, and returns null for any other
 * request. handle picks the answer by method. Sign-in compares the stored password. The other
 * calls collect matching entries through user or records, and record writes each entry with every
 * listed field, leaving a field empty when it is absent. An unknown method gets a not-found reply.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The resident health-records CXF service (http://203.0.113.10:9082/rhipcxf/services/gdws): sign-in
 * (GD_DR) against the stored users, the personal record (GD_GRJBXX), outpatient visits and inpatient stays
 * by patient index (GD_MZ_ZYXX_LIST, GD_ZY_ZYXX_LIST), and a visit's or stay's drugs and fees by its
 * YLZY_ID (GD_MZ_YYXX, GD_ZY_YYXX, GD_MZ_FYXX, GD_ZY_FYXX). Each answer is one XML string,
 * <root><head><code/><msg/></head><data>...</data>...</root>, where every record carries all its fields.
 */
class HealthApi implements Server.Handler {

    private static final String NS = "http://service.gd.rhipcxf.com/";
    private static final String[] PERSON = {"GRJBXX_ID", "HZZSY", "XM", "XBMC", "CSRQ", "SFZHM", "BRDHHM", "CZDZHJBZ",
        "XZZ", "HJDZ", "MZMC", "ABOXXMC", "RHXXMC", "HYZKMC", "XLMC", "ZYLBMC", "GJMC", "YLBXLBMC", "JDJGMC", "JDRYMC",
        "ZRYSXM", "JDRQ", "YBKH"};
    private static final String[] OUTPATIENT = {"YLZY_ID", "HDJL_ID", "HZZSY", "ZYLX", "JZJL_ID", "MZJLBDBH", "BRXM",
        "XBMC", "CSRQ", "HYZKMC", "SFZJHM", "JZJGMC", "JZKSMC", "JZRQSJ", "MZZDMC", "MZZD_RQ", "ZRYSXM"};
    private static final String[] INPATIENT = {"YLZY_ID", "HDJL_ID", "HZZSY", "ZYLX", "JZJL_ID", "BAH", "BRXM", "XBMC",
        "CSRQ", "HYZKMC", "SFZJHM", "JZJGMC", "JZKSMC", "JZRQSJ", "ZYYYMC", "ZRYSXM", "ZLJGMC"};
    private static final String[] DRUG = {"YWID", "GLWJ", "ZYLBMC", "YWLXMC", "YWMC", "YWJXMC", "YYTS", "YWSYPLMC",
        "YWSYJLDW", "YWSYCJL", "YWSYZJL", "YWSYTJMC", "YYTZRQSJ", "YWYFYQ", "YYSJ"};
    private static final String[] FEE = {"YLZY_ID", "JZJL_ID", "FYFLMC", "FYJE", "YLFYLYFSMC", "FYJSFSMC"};

    private final JsonObject data;

    HealthApi(Data d) throws Exception {
        data = d.read("health.json").getAsJsonObject();
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (!q.host.equals("203.0.113.10") || q.port != 9082 || !q.path.equals("/rhipcxf/services/gdws")) {
            return null;
        }
        Soap c = Soap.read(q);
        if (c == null) {
            return Reply.notFound(q);
        }
        String arg = c.p("arg0");
        StringBuilder b = new StringBuilder();
        switch (c.method) {
            case "GD_DR": {
                JsonObject u = user(arg);
                boolean ok = u != null && u.get("password").getAsString().equals(c.p("arg1"));
                return answer(c, "<root><head>" + Soap.el("code", ok ? "0" : "1")
                        + Soap.el("msg", ok ? "登录成功" : "用户名或密码错误") + "</head></root>");
            }
            case "GD_GRJBXX": {
                JsonObject u = user(arg);
                if (u != null) {
                    b.append(record(u.getAsJsonObject("record"), PERSON));
                }
                break;
            }
            case "GD_MZ_ZYXX_LIST":
                records(b, "outpatient", "HZZSY", arg, OUTPATIENT);
                break;
            case "GD_ZY_ZYXX_LIST":
                records(b, "inpatient", "HZZSY", arg, INPATIENT);
                break;
            case "GD_MZ_YYXX":
            case "GD_ZY_YYXX":
                records(b, "drugs", "YLZY_ID", arg, DRUG);
                break;
            case "GD_MZ_FYXX":
            case "GD_ZY_FYXX":
                records(b, "fees", "YLZY_ID", arg, FEE);
                break;
            default:
                return Reply.notFound(q);
        }
        return answer(c, "<root><head>" + Soap.el("code", "0") + Soap.el("msg", "") + "</head>" + b + "</root>");
    }

    private JsonObject user(String name) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("username").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void records(StringBuilder b, String list, String key, String value, String[] fields) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key).getAsString().equals(value)) {
                b.append(record(o, fields));
            }
        }
    }

    private static String record(JsonObject o, String[] fields) {
        StringBuilder b = new StringBuilder("<data>");
        for (String f : fields) {
            b.append(Soap.el(f, o.has(f) ? o.get(f).getAsString() : ""));
        }
        return b.append("</data>").toString();
    }

    /** The reply whose <return> holds the answer document as text. */
    private static Reply answer(Soap c, String xml) {
        return c.reply(NS, "return", Soap.escape(xml));
    }
}
