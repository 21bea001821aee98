package stub.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The legacy portal the old shell talks to, from data/portal.json: http://www.city-portal.example/mobile.php
 * (formhash sign-in with a cookie, SMS codes, registration, password reset, binding a mobile, settings, the
 * mobile-check and friend-list pages, recommending the app) and api.php (tile taps, new threads, user info),
 * answering in the envelope {"msg":{"msgvar","msgstr"},"res":{"list"}}; and the e-paper pages
 * https://paper-site.example/page.php (catalogue, page with "name$$previous$$next" as its title, article).
 */
class PortalApi implements Server.Handler {

    private static final String HOST = "www.city-portal.example";
    private static final String PAPER_HOST = "paper-site.example";

    private final Data data;
    private final JsonObject portal;
    private final JsonObject offline;
    private final Set<String> formhashes = new HashSet<>();
    /** Signed-in users by their auth cookie. */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** Taps on each app tile, by app id. */
    final Map<String, Integer> audits = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    PortalApi(Data data) throws Exception {
        this.data = data;
        portal = data.read("portal.json").getAsJsonObject();
        offline = data.read("offline.json").getAsJsonObject();
    }

    @Override
    public synchronized Reply handle(Request q) throws Exception {
        if (q.host.equals(PAPER_HOST) && q.path.equals("/page.php")) {
            return page(q);
        }
        if (!q.host.equals(HOST)) {
            return null;
        }
        String ac = q.p("ac");
        if (q.path.equals("/api.php")) {
            return api(q, ac);
        }
        if (!q.path.equals("/mobile.php")) {
            return null;
        }
        switch (ac) {
            case "login":
                if (q.method.equals("GET")) {
                    String hash = new BigInteger(64, random).toString(16);
                    formhashes.add(hash);
                    return html("登录", "<form method=\"post\"><input type=\"hidden\" name=\"formhash\" id=\"hash\" value=\""
                            + hash + "\"></form>");
                }
                return login(q);
            case "mobileauth":
                return q.method.equals("GET") ? mobileAuthPage(q) : mobileAuth(q);
            case "sendsmspassword":
                if (!Data.isMobile(q.p("mobile")) || user("mobile", q.p("mobile")) == null) {
                    return msg("sendsmspassword_failed", "该手机号未注册", null);
                }
                data.sendSms(q.p("mobile"));
                return msg("sendsmspassword_success", "短信密码已发送", null);
            case "editproperties": {
                JsonObject u = signedIn(q);
                if (u == null) {
                    return msg("to_login", "请先登录", null);
                }
                u.addProperty("properties", q.p("properties"));
                return msg("editproperties_success", "设置已保存", null);
            }
            case "friendlist":
                return friendList(q);
            case "sendfriendrecommend": {
                int n = q.p("numbers").isEmpty() ? 0 : q.p("numbers").split(",").length;
                if (n == 0) {
                    return msg("sendfriendrecommend_failed", "请选择联系人", null);
                }
                return msg("sendfriendrecommend_success", "已向" + n + "位好友发送推荐", null);
            }
            case "comment": {
                String key = q.p("type") + ":" + q.p("id");
                JsonObject all = portal.getAsJsonObject("comments");
                if (q.method.equals("POST")) {
                    JsonObject u = signedIn(q);
                    if (u == null || q.p("message").trim().isEmpty()) {
                        return msg("comment_failed", u == null ? "请先登录" : "请输入评论内容", null);
                    }
                    if (!all.has(key)) {
                        all.add(key, new JsonArray());
                    }
                    JsonObject c = new JsonObject();
                    c.addProperty("username", u.get("username").getAsString());
                    c.addProperty("message", q.p("message").trim());
                    all.getAsJsonArray(key).add(c);
                    return msg("comment_success", "评论成功", null);
                }
                StringBuilder b = new StringBuilder("<ul>");
                for (JsonElement c : all.has(key) ? all.getAsJsonArray(key) : new JsonArray()) {
                    b.append("<li>").append(escape(c.getAsJsonObject().get("username").getAsString())).append("：")
                            .append(escape(c.getAsJsonObject().get("message").getAsString())).append("</li>");
                }
                return html("评论", b.append("</ul><textarea id=\"m\"></textarea><button onclick=\"var x=new XMLHttpRequest();"
                        + "x.open('POST',location.href,false);x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                        + "x.send('message='+encodeURIComponent(document.getElementById('m').value));webinterface.finish(x.responseText);"
                        + "location.reload();\">发表</button>").toString());
            }
            case "friendrecommendtips":
                return Reply.text("text/html; charset=UTF-8", portal.get("recommendTips").getAsString(), StandardCharsets.UTF_8);
            case "doing": {
                JsonObject u = signedIn(q);
                JsonObject list = new JsonObject();
                JsonObject vars = new JsonObject();
                vars.addProperty("status", u != null && !q.p("message").trim().isEmpty() ? "do_success" : "do_error");
                list.add("Variables", vars);
                return msg("doing", "", list);
            }
            default:
                return null;
        }
    }

    private Reply api(Request q, String ac) {
        switch (ac) {
            case "audit":
                audits.merge(q.p("app"), 1, Integer::sum);
                return msg("audit_success", "", null);
            case "infomenu":
                return Reply.text("application/json; charset=GBK", Reply.GSON.toJson(portal.get("infomenu")), java.nio.charset.Charset.forName("GBK"));
            case "pushreport":
                audits.merge("push:" + q.p("from"), 1, Integer::sum);
                return msg("pushreport_success", "", null);
            case "home": {
                long since = q.p("time").isEmpty() ? 0 : Long.parseLong(q.p("time"));
                int count = 0;
                for (JsonElement t : portal.getAsJsonArray("threads")) {
                    if (t.getAsJsonObject().get("dateline").getAsLong() > since) {
                        count++;
                    }
                }
                JsonObject list = new JsonObject();
                list.addProperty("count", count);
                return msg("list_success", "", list);
            }
            case "guidead": {
                long now = Long.parseLong(q.p("time"));
                JsonArray list = new JsonArray();
                for (JsonElement a : portal.getAsJsonArray("adverts")) {
                    JsonObject o = a.getAsJsonObject();
                    if (o.get("start").getAsLong() <= now && now < o.get("end").getAsLong()) {
                        list.add(o);
                    }
                }
                return msg("list_success", "", list);
            }
            case "pushnewthread": {
                JsonObject o = new JsonObject();
                o.addProperty("msg", portal.get("pushNewThread").getAsString());
                return Reply.json(o);
            }
            case "userinfo": {
                JsonObject u = user("uid", q.p("uid"));
                if (u == null) {
                    return msg("list_empty", "用户不存在", null);
                }
                JsonObject list = new JsonObject();
                list.addProperty("username", u.get("username").getAsString());
                list.addProperty("avatar", u.get("avatar").getAsString());
                return msg("list_success", "", list);
            }
            default:
                return offline(q, ac);
        }
    }

    /**
     * The offline download (data/offline.json): file versions, resource lists, the lists of a
     * category (ac=offlinelist, msgvar "list_sucess" as the app reads it) and the page of an item
     * or list (ac=offlineview).
     */
    private Reply offline(Request q, String ac) {
        String type = q.p("type");
        switch (ac) {
            case "fileversion": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> v : offline.getAsJsonObject("versions").entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("vname", v.getKey());
                    o.add("version", v.getValue());
                    list.add(o);
                }
                return msg("list_success", "", list);
            }
            case "resourcelist": {
                JsonArray list = new JsonArray();
                JsonObject all = offline.getAsJsonObject("resources");
                for (JsonElement r : all.has(type) ? all.getAsJsonArray(type) : new JsonArray()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("path", "http://" + HOST + "/" + r.getAsJsonObject().get("path").getAsString());
                    o.add("updatetime", r.getAsJsonObject().get("updatetime"));
                    list.add(o);
                }
                return msg("list_success", "", list);
            }
            case "offlinelist":
                return offlineList(type, q.p("subtypeid"));
            case "offlineview":
                return offlineView(type, q.p("id"), q.p("cid"));
            default:
                return null;
        }
    }

    private Reply offlineList(String type, String subtype) {
        JsonArray list = new JsonArray();
        switch (type) {
            case "topnews":
            case "news": {
                JsonObject byIndex = new JsonObject();
                JsonArray flash = new JsonArray();
                for (JsonObject n : news(type, subtype)) {
                    byIndex.add("" + byIndex.size(), newsItem(n));
                }
                for (JsonElement aid : type.equals("topnews") ? offline.getAsJsonArray("flash") : new JsonArray()) {
                    flash.add(newsItem(item("news", "aid", aid.getAsString())));
                }
                byIndex.add("flashlist", flash);
                return msg("list_sucess", "", byIndex);
            }
            case "topics":
                for (JsonElement e : offline.getAsJsonArray("topics")) {
                    JsonObject t = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.add("cid", t.get("cid"));
                    o.add("filename", t.get("filename"));
                    JsonArray sons = new JsonArray();
                    for (JsonElement aid : t.getAsJsonArray("aids")) {
                        sons.add(newsItem(item("news", "aid", aid.getAsString())));
                    }
                    o.add("sonlist", sons);
                    list.add(o);
                }
                break;
            case "paper":
                if (!subtype.equals(offline.get("paperSubtype").getAsString())) {
                    break;
                }
                for (JsonElement e : portal.getAsJsonArray("papers")) {
                    JsonObject o = new JsonObject();
                    o.add("pid", e.getAsJsonObject().get("pid"));
                    o.addProperty("topimg", "");
                    JsonArray fids = new JsonArray();
                    for (JsonElement f : e.getAsJsonObject().getAsJsonArray("forums")) {
                        JsonObject fo = new JsonObject();
                        fo.add("fid", f.getAsJsonObject().get("fid"));
                        fo.addProperty("locimg", "");
                        JsonArray aids = new JsonArray();
                        for (JsonElement a : f.getAsJsonObject().getAsJsonArray("articles")) {
                            JsonObject ao = new JsonObject();
                            ao.add("cid", f.getAsJsonObject().get("fid"));
                            ao.add("aid", a.getAsJsonObject().get("id"));
                            aids.add(ao);
                        }
                        fo.add("aidlist", aids);
                        fids.add(fo);
                    }
                    o.add("fidlist", fids);
                    list.add(o);
                }
                break;
            case "pic":
                for (JsonElement e : offline.getAsJsonArray("pics")) {
                    if (e.getAsJsonObject().get("subtypeid").getAsString().equals(subtype)) {
                        list.add(e);
                    }
                }
                break;
            default:
                return msg("list_empty", "没有内容", null);
        }
        return msg("list_sucess", "", list);
    }

    private Reply offlineView(String type, String id, String cid) {
        StringBuilder b = new StringBuilder("<ul>");
        switch (type) {
            case "news": {
                JsonObject n = item("news", "aid", id);
                return n == null ? null : html(n.get("title").getAsString(), "<p>" + n.get("text").getAsString() + "</p>");
            }
            case "newslist":
                for (JsonObject n : news("news", id)) {
                    b.append("<li>").append(n.get("title").getAsString()).append("</li>");
                }
                return html("新闻", b.append("</ul>").toString());
            case "topics":
                for (JsonElement t : offline.getAsJsonArray("topics")) {
                    b.append("<li>").append(t.getAsJsonObject().get("title").getAsString()).append("</li>");
                }
                return html("专题", b.append("</ul>").toString());
            case "topic": {
                JsonObject t = item("topics", "cid", id);
                if (t == null) {
                    return null;
                }
                for (JsonElement aid : t.getAsJsonArray("aids")) {
                    b.append("<li>").append(item("news", "aid", aid.getAsString()).get("title").getAsString()).append("</li>");
                }
                return html(t.get("title").getAsString(), b.append("</ul>").toString());
            }
            case "piclist":
                for (JsonElement e : offline.getAsJsonArray("pics")) {
                    if (e.getAsJsonObject().get("subtypeid").getAsString().equals(id)) {
                        b.append("<li><img src=\"").append(e.getAsJsonObject().get("filename").getAsString()).append("\"></li>");
                    }
                }
                return html("图集", b.append("</ul>").toString());
            case "paper":
            case "paperpage":
            case "papernews":
                for (JsonElement p : portal.getAsJsonArray("papers")) {
                    for (JsonElement f : p.getAsJsonObject().getAsJsonArray("forums")) {
                        for (JsonElement a : f.getAsJsonObject().getAsJsonArray("articles")) {
                            JsonObject ao = a.getAsJsonObject();
                            if (type.equals("papernews") && ao.get("id").getAsString().equals(id)
                                    && f.getAsJsonObject().get("fid").getAsString().equals(cid)) {
                                return html(ao.get("title").getAsString(), "<p>" + ao.get("content").getAsString() + "</p>");
                            }
                            if (!type.equals("papernews") && (type.equals("paper") || p.getAsJsonObject().get("pid").getAsString().equals(id))) {
                                b.append("<li>").append(ao.get("title").getAsString()).append("</li>");
                            }
                        }
                    }
                }
                return type.equals("papernews") ? null : html("报纸", b.append("</ul>").toString());
            default:
                return null;
        }
    }

    /** News of a category: the top news for "topnews", else those of the subtype. */
    private java.util.List<JsonObject> news(String type, String subtype) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : offline.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (type.equals("topnews") ? n.has("top") : n.get("subtypeid").getAsString().equals(subtype)) {
                out.add(n);
            }
        }
        return out;
    }

    private JsonObject newsItem(JsonObject n) {
        JsonObject o = new JsonObject();
        o.add("aid", n.get("aid"));
        o.add("filename", n.get("filename"));
        o.add("content", n.get("images"));
        return o;
    }

    private JsonObject item(String list, String key, String id) {
        for (JsonElement e : offline.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Reply login(Request q) throws Exception {
        if (!formhashes.remove(q.p("formhash"))) {
            return msg("submit_invalid", "页面已过期，请重试", null);
        }
        JsonObject u = user("mobile".equals(q.p("loginfield")) ? "mobile" : "username", q.p("username"));
        if (u == null) {
            return msg("login_invalid", "用户不存在", null);
        }
        if (!u.get("password").getAsString().equals(md5(q.p("password")))) {
            return msg("login_invalid", "密码错误，请重新输入", null);
        }
        String auth = new BigInteger(64, random).toString(16);
        sessions.put(auth, u);
        JsonObject list = new JsonObject();
        list.addProperty("uid", u.get("uid").getAsLong());
        list.addProperty("username", u.get("username").getAsString());
        list.addProperty("member_mobile", u.get("mobile").getAsString());
        list.addProperty("avatar", u.get("avatar").getAsString());
        list.addProperty("auth", auth);
        list.addProperty("saltkey", new BigInteger(32, random).toString(16));
        list.addProperty("mobile_auth", u.get("mobile").getAsString().isEmpty() ? "0" : "1");
        list.addProperty("properties", u.get("properties").getAsString());
        Reply r = msg("login_success", "登录成功", list);
        r.cookie = "auth=" + auth;
        return r;
    }

    /** The five mobileauth forms, told apart by their flag field. */
    private Reply mobileAuth(Request q) throws Exception {
        String mobile = q.p("mobile");
        if (!q.p("sendauthcode").isEmpty()) {
            if (!Data.isMobile(mobile)) {
                return msg("mobile_invalid", "请输入正确的手机号码", null);
            }
            data.sendSms(mobile);
            return msg("sendauthcode_success", "验证码已发送", null);
        }
        if (!data.checkSms(mobile, q.p("authcode"))) {
            return msg("authcode_invalid", "验证码错误", null);
        }
        JsonObject u = user("mobile", mobile);
        if (!q.p("authsubmit").isEmpty()) {
            JsonObject list = new JsonObject();
            list.addProperty("mobile", mobile);
            list.addProperty("isvalid", 1);
            return msg("mobileauth_success", "手机号验证成功", list);
        }
        if (!q.p("resetpassword").isEmpty()) {
            if (u == null) {
                return msg("mobile_notregistered", "该手机号未注册", null);
            }
            u.addProperty("password", md5(q.p("password")));
            data.useSms(mobile);
            return msg("resetpassword_success", "密码已重置", null);
        }
        if (!q.p("adduser").isEmpty()) {
            if (u != null) {
                return msg("mobile_registered", "该手机号已注册", null);
            }
            JsonArray users = portal.getAsJsonArray("users");
            JsonObject n = new JsonObject();
            n.addProperty("uid", users.get(users.size() - 1).getAsJsonObject().get("uid").getAsLong() + 1);
            n.addProperty("username", q.p("nickname"));
            n.addProperty("mobile", mobile);
            n.addProperty("password", md5(q.p("password")));
            n.addProperty("avatar", "");
            n.addProperty("properties", "{}");
            n.add("friends", new JsonArray());
            users.add(n);
            data.useSms(mobile);
            return msg("adduser_success", "注册成功", null);
        }
        if (!q.p("bindmobile").isEmpty()) {
            JsonObject me = signedIn(q);
            if (me == null) {
                return msg("to_login", "请先登录", null);
            }
            if (u != null && u != me) {
                return msg("mobile_registered", "该手机号已绑定其他账号", null);
            }
            me.addProperty("mobile", mobile);
            data.useSms(mobile);
            return msg("bindmobile_success", "手机号绑定成功", null);
        }
        return null;
    }

    private Reply mobileAuthPage(Request q) {
        String m = q.p("mobileno").replaceAll("[^0-9]", "");
        return html("手机验证", "<p>手机号：" + m + "</p>"
                + "<button id=\"send\" onclick=\"post('mobile=" + m + "&sendauthcode=sendauthcode')\">获取验证码</button>"
                + "<input id=\"authcode\" placeholder=\"验证码\">"
                + "<script>"
                + "function post(f){var x=new XMLHttpRequest();x.open('POST','mobile.php?ac=mobileauth',false);"
                + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');x.send(f);webinterface.finish(x.responseText);}"
                + "function SubmitForm(){post('mobile=" + m + "&authsubmit=authsubmit&authcode='+document.getElementById('authcode').value);}"
                + "function countTime(){var b=document.getElementById('send'),n=60;b.disabled=true;"
                + "var t=setInterval(function(){b.innerText=--n+'秒';if(n==0){clearInterval(t);b.disabled=false;b.innerText='获取验证码';}},1000);}"
                + "</script>");
    }

    private Reply friendList(Request q) {
        JsonObject u = user("uid", q.p("uid"));
        if (u == null) {
            return html("我的好友", "<p>用户不存在</p>");
        }
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonElement f : u.getAsJsonArray("friends")) {
            JsonObject o = user("uid", f.getAsString());
            b.append("<li>").append(o.get("username").getAsString()).append("</li>");
        }
        return html("我的好友", b.append("</ul><p>我的位置：").append(q.p("xy").replaceAll("[^0-9.,-]", "")).append("</p>").toString());
    }

    /** page.php: the catalogue of a paper (op empty), one of its pages (op=forum), or an article (ac=news). */
    private Reply page(Request q) {
        if (q.p("ac").equals("news") && q.p("op").equals("toplist")) {
            return offlineView("newslist", "1", "");
        }
        if (q.p("ac").equals("news")) {
            for (JsonElement p : portal.getAsJsonArray("papers")) {
                for (JsonElement f : p.getAsJsonObject().getAsJsonArray("forums")) {
                    for (JsonElement a : f.getAsJsonObject().getAsJsonArray("articles")) {
                        if (a.getAsJsonObject().get("id").getAsString().equals(q.p("id"))) {
                            return html(a.getAsJsonObject().get("title").getAsString(),
                                    "<p>" + a.getAsJsonObject().get("content").getAsString() + "</p>");
                        }
                    }
                }
            }
            return null;
        }
        JsonObject paper = null;
        for (JsonElement p : portal.getAsJsonArray("papers")) {
            if (p.getAsJsonObject().get("pid").getAsString().equals(q.p("pid"))) {
                paper = p.getAsJsonObject();
            }
        }
        if (paper == null || !q.p("ac").equals("paper")) {
            return null;
        }
        JsonArray forums = paper.getAsJsonArray("forums");
        String pid = q.p("pid");
        if (q.p("fid").isEmpty()) {
            StringBuilder b = new StringBuilder("<ul>");
            for (JsonElement f : forums) {
                String fid = f.getAsJsonObject().get("fid").getAsString();
                b.append("<li><a href=\"javascript:void(0)\" onclick=\"webinterface.GotoUrl(this.dataset.cmd)\" data-cmd='")
                        .append(command("paper", "forum", "fid", fid, "2", "page.php?ac=paper&op=forum&pid=" + pid + "&fid=" + fid))
                        .append("'>").append(f.getAsJsonObject().get("name").getAsString()).append("</a></li>");
            }
            return html(paper.get("name").getAsString(), b.append("</ul>").toString());
        }
        for (int i = 0; i < forums.size(); i++) {
            JsonObject f = forums.get(i).getAsJsonObject();
            if (!f.get("fid").getAsString().equals(q.p("fid"))) {
                continue;
            }
            String pre = i > 0 ? forums.get(i - 1).getAsJsonObject().get("fid").getAsString() : "0";
            String next = i + 1 < forums.size() ? forums.get(i + 1).getAsJsonObject().get("fid").getAsString() : "0";
            StringBuilder b = new StringBuilder("<ul>");
            for (JsonElement a : f.getAsJsonArray("articles")) {
                String id = a.getAsJsonObject().get("id").getAsString();
                b.append("<li><a href=\"javascript:void(0)\" onclick=\"webinterface.GotoUrl(this.dataset.cmd)\" data-cmd='")
                        .append(command("news", "view", "id", id, "1", "page.php?ac=news&op=view&id=" + id))
                        .append("'>").append(a.getAsJsonObject().get("title").getAsString()).append("</a></li>");
            }
            return html(f.get("name").getAsString() + "$$" + pre + "$$" + next, b.append("</ul>").toString());
        }
        return null;
    }

    private static String command(String ac, String op, String idName, String id, String target, String url) {
        JsonObject c = new JsonObject();
        c.addProperty("ac", ac);
        c.addProperty("op", op);
        c.addProperty(idName, id);
        c.addProperty("target", target);
        c.addProperty("direction", "0");
        c.addProperty("url", url);
        return Reply.GSON.toJson(c).replace("&", "&amp;");
    }

    private JsonObject user(String field, String value) {
        for (JsonElement e : portal.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!value.trim().isEmpty() && u.get(field).getAsString().equals(value.trim())) {
                return u;
            }
        }
        return null;
    }

    /** The user whose auth cookie the request carries. */
    private JsonObject signedIn(Request q) {
        for (String c : q.headers.getOrDefault("cookie", "").split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("auth") && sessions.containsKey(kv[1])) {
                return sessions.get(kv[1]);
            }
        }
        return null;
    }

    private static Reply msg(String msgvar, String msgstr, JsonElement list) {
        JsonObject o = new JsonObject();
        JsonObject m = new JsonObject();
        m.addProperty("msgvar", msgvar);
        m.addProperty("msgstr", msgstr);
        o.add("msg", m);
        JsonObject res = new JsonObject();
        if (list != null) {
            res.add("list", list);
        }
        o.add("res", res);
        return Reply.json(o);
    }

    private static Reply html(String title, String body) {
        return Reply.text("text/html; charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>" + body + "</body></html>", StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }
}
