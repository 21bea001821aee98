package stub.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The PhalApi queue service (POST http://203.0.113.80|203.0.113.10:16326/phalApi/public/Quene/?service=...),
 * with the halls and their businesses from data/queue.json. Each business has the number called last
 * (bcall) and the next number to hand out; a taken number is kept per mobile. Every status poll of a
 * ticket lets its business call one more number, so a ticket comes up and, if not served, is missed
 * (code 3) and dropped. Envelope {"ret":200,"data":{"code","info","msg"},"msg":""}; code 1 is success.
 */
class QueueApi implements Server.Handler {

    private final JsonArray halls;
    /** Next number per business ("mid/bid"). */
    private final Map<String, Integer> next = new HashMap<>();
    /** The ticket held by each mobile. */
    private final Map<String, JsonObject> tickets = new HashMap<>();

    QueueApi(Data data) throws Exception {
        halls = data.read("queue.json").getAsJsonArray();
        for (JsonElement h : halls) {
            for (JsonElement b : business(h.getAsJsonObject())) {
                JsonObject o = b.getAsJsonObject();
                next.put(key(h.getAsJsonObject(), o), o.get("bcall").getAsInt() + o.get("waiting").getAsInt() + 1);
            }
        }
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (!(q.host.equals("203.0.113.80") || q.host.equals("203.0.113.10")) || q.port != 16326
                || !q.path.equals("/phalApi/public/Quene/")) {
            return null;
        }
        switch (q.p("service")) {
            case "Network.GetByCompanyId":
                JsonArray list = new JsonArray();
                for (JsonElement h : halls) {
                    if (h.getAsJsonObject().get("company").getAsString().equals(q.p("c"))) {
                        JsonObject o = h.getAsJsonObject().deepCopy();
                        o.remove("company");
                        o.remove("businesses");
                        list.add(o);
                    }
                }
                return answer(1, list, "");
            case "Network.GetMyQueneNumber":
                JsonObject mine = tickets.get(q.p("m"));
                return mine == null ? answer(0, null, "您当前没有排队号码") : answer(1, mine, "");
            case "Network.GetQueneBusiness":
                JsonObject hall = hallAt(q.p("h"), q.p("p"));
                if (hall == null) {
                    return answer(0, null, "该网点暂未开通在线取号");
                }
                JsonArray bs = new JsonArray();
                for (JsonElement b : business(hall)) {
                    JsonObject o = b.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.add("bid", o.get("bid"));
                    row.add("bdesc", o.get("bdesc"));
                    row.addProperty("bcall", o.get("bcall").getAsString());
                    row.addProperty("bwait", String.valueOf(next.get(key(hall, o)) - o.get("bcall").getAsInt() - 1));
                    bs.add(row);
                }
                return answer(1, bs, "");
            case "Network.GetQueneNumber":
                return take(q);
            case "Network.GetQueneNumberStatus":
                return status(q);
            default:
                return answer(0, null, "未知服务");
        }
    }

    private Reply take(Request q) {
        JsonObject hall = hallAt(q.p("h"), q.p("p"));
        JsonObject b = hall == null ? null : businessOf(hall, q.p("b"));
        if (b == null || !hall.get("mid").getAsString().equals(q.p("n"))) {
            return answer(0, null, "该业务暂不能取号");
        }
        if (tickets.containsKey(q.p("m"))) {
            return answer(2, null, "您已取号，请勿重复取号");
        }
        int num = next.merge(key(hall, b), 1, Integer::sum) - 1;
        JsonObject t = new JsonObject();
        t.add("nname", hall.get("nname"));
        t.addProperty("mobile", q.p("m"));
        t.add("mid", hall.get("mid"));
        t.add("host", hall.get("mip"));
        t.add("port", hall.get("mport"));
        t.add("bcode", b.get("bid"));
        t.add("bdesc", b.get("bdesc"));
        t.addProperty("num", String.valueOf(num));
        t.addProperty("await", String.valueOf(num - b.get("bcall").getAsInt()));
        t.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        tickets.put(q.p("m"), t);
        return answer(1, t, "");
    }

    private Reply status(Request q) {
        JsonObject t = tickets.get(q.p("m"));
        if (t == null || !t.get("mid").getAsString().equals(q.p("n")) || !t.get("num").getAsString().equals(q.p("c"))) {
            return answer(0, null, "没有找到该号码");
        }
        JsonObject b = businessOf(hallAt(t.get("host").getAsString(), t.get("port").getAsString()), t.get("bcode").getAsString());
        int called = b.get("bcall").getAsInt() + 1;
        b.addProperty("bcall", called);
        int await = t.get("num").getAsInt() - called;
        if (await < 0) {
            tickets.remove(q.p("m"));
            return answer(3, null, "您的号码已过号");
        }
        t.addProperty("await", String.valueOf(await));
        JsonObject info = new JsonObject();
        info.add("await", t.get("await"));
        return answer(1, info, "");
    }

    private JsonObject hallAt(String ip, String port) {
        for (JsonElement h : halls) {
            JsonObject o = h.getAsJsonObject();
            if (!o.get("mip").isJsonNull() && o.get("mip").getAsString().equals(ip) && o.get("mport").getAsString().equals(port)) {
                return o;
            }
        }
        return null;
    }

    private static JsonArray business(JsonObject hall) {
        return hall.has("businesses") ? hall.getAsJsonArray("businesses") : new JsonArray();
    }

    private static JsonObject businessOf(JsonObject hall, String bid) {
        for (JsonElement b : business(hall)) {
            if (b.getAsJsonObject().get("bid").getAsString().equals(bid)) {
                return b.getAsJsonObject();
            }
        }
        return null;
    }

    private static String key(JsonObject hall, JsonObject business) {
        return hall.get("mid").getAsString() + "/" + business.get("bid").getAsString();
    }

    private static Reply answer(int code, JsonElement info, String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.add("info", info);
        data.addProperty("msg", msg);
        JsonObject o = new JsonObject();
        o.addProperty("ret", 200);
        o.add("data", data);
        o.addProperty("msg", "");
        return Reply.json(o);
    }
}
