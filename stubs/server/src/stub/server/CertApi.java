package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The city-service API https://www.service.example:55901/cert/* and /soc/* (MainDataService, MatchPwService,
 * PersonalDataService): home page data and app lists, verification info, accounts, version check, sports
 * facilities, weather, usage records, match password, teams and players, ID binding.
 */
class CertApi implements Server.Handler {

    private static final String HOST = "www.service.example";

    private final Data data;
    private final JsonObject home;
    private final JsonObject sport;
    private final JsonObject weather;
    private final JsonObject version;
    private final JsonObject match;
    private final JsonArray opinions = new JsonArray();

    CertApi(Data data) throws Exception {
        this.data = data;
        home = data.read("home.json").getAsJsonObject();
        sport = data.read("sport.json").getAsJsonObject();
        weather = data.read("weather.json").getAsJsonObject();
        version = data.read("version.json").getAsJsonObject();
        match = data.read("match.json").getAsJsonObject();
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (!q.host.equals(HOST)) {
            return null;
        }
        switch (q.path) {
            case "/cert/cert/queryLarge": {
                JsonObject d = new JsonObject();
                d.add("wheelList", home.get("wheelList"));
                d.add("zjOfficialNewsVo", home.get("zjOfficialNewsVo"));
                d.add("largeList", blocks());
                d.add("myList", myApps(data.user(q.p("userId"))));
                return Reply.ok(d, "成功");
            }
            case "/cert/cert/query": {
                JsonObject d = new JsonObject();
                d.add("myList", myApps(data.user(q.p("userId"))));
                d.add("list", blocks());
                return Reply.ok(d, "成功");
            }
            case "/cert/cert/updateApplication": {
                JsonObject u = data.user(q.p("userId"));
                if (u == null) {
                    return Reply.fail(404, "用户不存在");
                }
                Set<Integer> ids = new LinkedHashSet<>();
                for (String v : q.all("applicationList")) {
                    for (String id : v.split(",")) {
                        if (id.isBlank()) {
                            continue;
                        }
                        if (app(Integer.parseInt(id.trim())) == null) {
                            return Reply.fail(400, "应用不存在: " + id.trim());
                        }
                        ids.add(Integer.parseInt(id.trim()));
                    }
                }
                JsonArray list = new JsonArray();
                ids.forEach(list::add);
                u.add("apps", list);
                return Reply.ok(null, "保存成功");
            }
            case "/cert/user/sendSms": {
                if (!Data.isMobile(q.p("mobile"))) {
                    return Reply.fail(400, "手机号格式错误");
                }
                data.sendSms(q.p("mobile"));
                return Reply.ok(null, "验证码已发送");
            }
            case "/cert/user/querySendSms":
                return data.checkSms(q.p("mobile"), q.p("smsCode")) ? Reply.ok(null, "验证成功") : Reply.fail(401, "验证码错误");
            case "/cert/user/queryUser": {
                JsonObject u = data.user(q.p("userId"));
                if (u == null) {
                    return Reply.fail(404, "用户不存在");
                }
                JsonObject d = new JsonObject();
                d.addProperty("idCard", u.get("idCardNum").getAsString());
                d.addProperty("userCode", u.get("userCode").getAsString());
                d.addProperty("userName", u.get("realName").getAsString());
                d.addProperty("userId", u.get("userId").getAsString());
                d.addProperty("phoneNumber", u.get("mobile").getAsString());
                return Reply.ok(d, "成功");
            }
            case "/cert/cert/queryUser": {
                JsonObject u = data.user(q.p("userId"));
                if (u == null) {
                    return Reply.fail(404, "用户不存在");
                }
                JsonObject d = new JsonObject();
                d.add("list", sorted(u.getAsJsonArray("accounts"), "sort", true));
                return Reply.ok(d, "成功");
            }
            case "/cert/version/get": {
                // state: 2 (exit) below exitBelow, 1 (forced) below forcedBelow, else 0 (optional)
                String client = q.p("version");
                JsonObject d = pick(version, "name", "detail", "url", "instructions");
                d.addProperty("state", compareVersions(client, version.get("exitBelow").getAsString()) < 0 ? 2
                        : compareVersions(client, version.get("forcedBelow").getAsString()) < 0 ? 1 : 0);
                if (compareVersions(client, version.get("name").getAsString()) >= 0) {
                    d.addProperty("url", "");
                    d.addProperty("detail", "已是最新版本");
                    return Reply.ok(d, "已是最新版本");
                }
                return Reply.ok(d, "成功");
            }
            case "/cert/sport/getArea": {
                JsonArray out = new JsonArray();
                for (JsonElement e : sport.getAsJsonArray("areas")) {
                    JsonObject a = e.getAsJsonObject();
                    if (q.p("type").isEmpty() || a.get("type").getAsString().equals(q.p("type"))) {
                        out.add(pick(a, "value", "text"));
                    }
                }
                return Reply.ok(sorted(out, "value", false), "成功");
            }
            case "/cert/sport/getAllList": {
                JsonArray out = new JsonArray();
                for (JsonElement e : sport.getAsJsonArray("facilities")) {
                    JsonObject f = e.getAsJsonObject();
                    if (f.get("areaId").getAsString().equals(q.p("areaId")) && f.get("type").getAsString().equals(q.p("type"))) {
                        out.add(pick(f, "code", "latitude", "longitude", "addressDetail"));
                    }
                }
                return Reply.ok(sorted(out, "code", false), "成功");
            }
            case "/cert/weather/getArea": {
                JsonArray out = new JsonArray();
                for (JsonElement e : weather.getAsJsonArray("areas")) {
                    out.add(pick(e.getAsJsonObject(), "name", "areaId"));
                }
                return Reply.ok(out, "成功");
            }
            case "/cert/weather/getObserve": {
                for (JsonElement e : weather.getAsJsonArray("areas")) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.get("areaId").getAsString().equals(q.p("area"))) {
                        JsonObject d = new JsonObject();
                        d.add("picture", weather.getAsJsonObject("pictures").get(a.get("condition").getAsString()));
                        d.add("temperature", a.get("temperature"));
                        return Reply.ok(d, "成功");
                    }
                }
                return Reply.fail(404, "地区不存在");
            }
            case "/cert/opinion/addOpinion": {
                JsonObject o = new JsonObject();
                for (String k : new String[] {"deviceId", "userId", "type", "primaryKey"}) {
                    o.addProperty(k, q.p(k));
                }
                o.addProperty("time", now());
                opinions.add(o);
                JsonObject d = new JsonObject();
                d.addProperty("id", opinions.size());
                return Reply.ok(d, "成功");
            }
            case "/cert/match/addCommand": {
                if (!match.get("password").getAsString().equals(q.p("content"))) {
                    return Reply.fail(401, "赛事密码错误");
                }
                JsonObject d = new JsonObject();
                d.addProperty("content", q.p("content"));
                d.addProperty("refreshTime", now());
                JsonArray list = new JsonArray();
                list.add(d);
                return Reply.ok(list, "验证成功");
            }
            case "/cert/match/queryTeam": {
                JsonArray out = new JsonArray();
                for (JsonElement e : match.getAsJsonArray("teams")) {
                    JsonObject t = pick(e.getAsJsonObject(), "id", "teamName", "teamIcon");
                    t.addProperty("isSelect", 0);
                    out.add(t);
                }
                return Reply.ok(sorted(out, "id", false), "成功");
            }
            case "/cert/match/queryPlayer": {
                List<String> ids = new ArrayList<>(q.all("ids[]"));
                ids.addAll(q.all("ids"));
                if (ids.isEmpty()) {
                    return Reply.fail(400, "请选择球队");
                }
                JsonArray out = new JsonArray();
                for (String id : ids) {
                    JsonObject team = null;
                    for (JsonElement e : match.getAsJsonArray("teams")) {
                        if (e.getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                            team = e.getAsJsonObject();
                        }
                    }
                    if (team == null) {
                        return Reply.fail(404, "球队不存在: " + id);
                    }
                    JsonArray players = new JsonArray();
                    for (JsonElement e : match.getAsJsonArray("players")) {
                        JsonObject p = e.getAsJsonObject();
                        if (p.get("teamId").getAsString().equals(id.trim())) {
                            JsonObject v = pick(p, "id", "playerName", "idCard");
                            v.addProperty("headPortrait", String.format(match.get("portraitUrl").getAsString(), p.get("idCard").getAsString()));
                            v.addProperty("status", 0);
                            players.add(v);
                        }
                    }
                    JsonObject r = new JsonObject();
                    r.add("teamName", team.get("teamName"));
                    r.add("zjPlayerVos", players);
                    out.add(r);
                }
                return Reply.ok(out, "成功");
            }
            case "/soc/social/bindUserSocial": {
                JsonObject u = data.user(q.p("userId"));
                if (u == null) {
                    return Reply.fail(404, "用户不存在");
                }
                if (q.p("identityCard").isBlank()) {
                    return Reply.fail(400, "身份证号不能为空");
                }
                u.addProperty("idCardNum", q.p("identityCard"));
                if (u.get("userCode").getAsString().isEmpty()) {
                    u.addProperty("userCode", "ZJ" + u.get("userId").getAsString());
                }
                return Reply.ok(null, "绑定成功");
            }
            default:
                return null;
        }
    }

    private JsonObject app(int id) {
        for (JsonElement e : home.getAsJsonArray("apps")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An app as the tile bean BtSortLastListBean reads it. */
    private JsonObject tile(int id) {
        JsonObject t = app(id).deepCopy();
        String icon = String.format(home.get("iconUrl").getAsString(), id);
        t.addProperty("smallPictureUrl", icon);
        t.addProperty("largePictureUrl", icon);
        t.addProperty("isEditStatus", 0);
        return t;
    }

    /** The user's own apps in their saved order; the default set for an unknown user (e.g. a guest). */
    private JsonArray myApps(JsonObject user) {
        JsonArray ids = user != null ? user.getAsJsonArray("apps") : home.getAsJsonArray("defaultApps");
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            out.add(tile(id.getAsInt()));
        }
        return out;
    }

    /** The service blocks, each with its tiles, highest sort first. */
    private JsonArray blocks() {
        JsonArray out = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("blocks")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject o = pick(b, "id", "name", "colour");
            JsonArray tiles = new JsonArray();
            for (JsonElement id : b.getAsJsonArray("apps")) {
                tiles.add(tile(id.getAsInt()));
            }
            o.add("btSortLastList", sorted(tiles, "sort", true));
            out.add(o);
        }
        return out;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, from.get(k));
        }
        return o;
    }

    /** A copy of the array of objects sorted by one key (numbers numerically, else as text). */
    private static JsonArray sorted(JsonArray a, String key, boolean descending) {
        List<JsonObject> list = new ArrayList<>();
        a.forEach(e -> list.add(e.getAsJsonObject()));
        Comparator<JsonObject> c = (x, y) -> {
            JsonElement vx = x.get(key), vy = y.get(key);
            if (vx.getAsJsonPrimitive().isNumber() && vy.getAsJsonPrimitive().isNumber()) {
                return Double.compare(vx.getAsDouble(), vy.getAsDouble());
            }
            return vx.getAsString().compareTo(vy.getAsString());
        };
        list.sort(descending ? c.reversed() : c);
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** Compares dotted version names part by part ("3.10" > "3.9"); a leading "V" and non-digits are ignored. */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int vx = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int vy = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (vx != vy) {
                return Integer.compare(vx, vy);
            }
        }
        return 0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
