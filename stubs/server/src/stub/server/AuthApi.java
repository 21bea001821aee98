/*
 * Answers account calls for one host from the shared Data. Each /auth/user/ action reads its form
 * fields through q.p, checks them in a fixed order, and returns Reply.ok with the user's JSON or
 * Reply.fail with a status and message. Unknown paths and other hosts get null. Accounts live in
 * data.users and are changed in place, with nothing saved here. An SMS code is spent by useSms
 * only after every other check has passed. verificationCode also records the mobile in
 * verifiedMobiles, and forgetPassword allows one reset per such record. Uploaded avatars are kept
 * in memory and served back under UPLOAD_PATH.
 */
package stub.server;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The account service https://www.portal.example:55901/auth/user/* (HeadersJsonService): sign-in, register,
 * SMS codes, password and name changes, avatar upload. Passwords are kept and compared as the MD5 hex the app sends.
 */
class AuthApi implements Server.Handler {

    private static final String HOST = "www.portal.example";
    private static final String UPLOAD_PATH = "/auth/upload/";

    private final Data data;
    /** Uploaded avatars by file name, served under UPLOAD_PATH. */
    private final Map<String, Request.Part> uploads = new HashMap<>();

    AuthApi(Data data) {
        this.data = data;
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (!q.host.equals(HOST)) {
            return null;
        }
        if (q.path.startsWith(UPLOAD_PATH)) {
            Request.Part f = uploads.get(q.path.substring(UPLOAD_PATH.length()));
            return f == null ? null : Reply.bytes(f.contentType, f.bytes);
        }
        if (!q.path.startsWith("/auth/user/")) {
            return null;
        }
        switch (q.path.substring("/auth/user/".length())) {
            case "commonLogin": {
                JsonObject u = data.userByMobile(q.p("mobile"));
                if (u == null) {
                    return Reply.fail(404, "用户不存在");
                }
                if (!samePassword(u, q.p("password"))) {
                    return Reply.fail(401, "密码错误");
                }
                return Reply.ok(Data.userJson(u), "登录成功");
            }
            case "sendVerificationCode": {
                String mobile = q.p("mobile");
                if (!Data.isMobile(mobile)) {
                    return Reply.fail(400, "手机号格式错误");
                }
                data.sendSms(mobile);
                return Reply.ok(null, "验证码已发送");
            }
            case "verificationCode": {
                String mobile = q.p("mobile");
                if (!data.checkSms(mobile, q.p("code"))) {
                    return Reply.fail(401, "验证码错误");
                }
                JsonObject u = data.userByMobile(mobile);
                if (u == null) {
                    return Reply.fail(404, "用户不存在");
                }
                data.useSms(mobile);
                data.verifiedMobiles.add(mobile);
                return Reply.ok(Data.userJson(u), "验证成功");
            }
            case "insertUser": {
                String mobile = q.p("mobile");
                if (!Data.isMobile(mobile)) {
                    return Reply.fail(400, "手机号格式错误");
                }
                if (data.userByMobile(mobile) != null) {
                    return Reply.fail(409, "手机号已注册");
                }
                if (!data.checkSms(mobile, q.p("code"))) {
                    return Reply.fail(401, "验证码错误");
                }
                if (q.p("password").isEmpty()) {
                    return Reply.fail(400, "密码不能为空");
                }
                data.useSms(mobile);
                long id = 1000;
                for (JsonElement e : data.users) {
                    id = Math.max(id, e.getAsJsonObject().get("userId").getAsLong());
                }
                JsonObject u = new JsonObject();
                u.addProperty("userId", id + 1);
                u.addProperty("username", q.p("username").isEmpty() ? mobile : q.p("username"));
                u.addProperty("mobile", mobile);
                u.addProperty("password", q.p("password").toLowerCase());
                u.addProperty("imge", "");
                u.addProperty("idCardNum", "");
                u.addProperty("userCode", "");
                u.addProperty("realName", "");
                u.add("apps", data.read("home.json").getAsJsonObject().getAsJsonArray("defaultApps").deepCopy());
                u.add("accounts", new JsonArray());
                data.users.add(u);
                return Reply.ok(Data.userJson(u), "注册成功");
            }
            case "forgetPassword": {
                String mobile = q.p("mobile");
                JsonObject u = data.userByMobile(mobile);
                if (u == null) {
                    return Reply.fail(404, "用户不存在");
                }
                if (!data.verifiedMobiles.remove(mobile)) {
                    return Reply.fail(401, "请先完成短信验证");
                }
                if (q.p("newPassword").isEmpty()) {
                    return Reply.fail(400, "密码不能为空");
                }
                u.addProperty("password", q.p("newPassword").toLowerCase());
                return Reply.ok(Data.userJson(u), "密码已重置");
            }
            case "updatePwOld": {
                JsonObject u = data.user(q.p("userId"));
                if (u == null) {
                    return Reply.fail(404, "用户不存在");
                }
                if (!samePassword(u, q.p("oldPassword"))) {
                    return Reply.fail(401, "原密码错误");
                }
                if (q.p("newPassword").isEmpty()) {
                    return Reply.fail(400, "密码不能为空");
                }
                u.addProperty("password", q.p("newPassword").toLowerCase());
                return Reply.ok(null, "密码修改成功");
            }
            case "updateUserName": {
                JsonObject u = data.user(q.p("userId"));
                if (u == null) {
                    return Reply.fail(404, "用户不存在");
                }
                String name = q.p("username").trim();
                if (name.isEmpty()) {
                    return Reply.fail(400, "用户名不能为空");
                }
                u.addProperty("username", name);
                return Reply.ok(null, "用户名修改成功");
            }
            case "queryUserInfo": {
                JsonObject u = data.user(q.p("userId"));
                return u == null ? Reply.fail(404, "用户不存在") : Reply.ok(Data.userJson(u), "成功");
            }
            case "uploadImg": {
                JsonObject u = data.user(q.p("userId"));
                if (u == null) {
                    return Reply.fail(404, "用户不存在");
                }
                Request.Part f = q.files.get("file");
                if (f == null || f.bytes.length == 0) {
                    return Reply.fail(400, "没有上传文件");
                }
                String type = imageType(f.bytes);
                f.contentType = type != null ? type : f.contentType != null ? f.contentType : "application/octet-stream";
                String name = u.get("userId").getAsString() + "_" + (uploads.size() + 1) + (type == null ? "" : type.endsWith("png") ? ".png" : ".jpg");
                uploads.put(name, f);
                String url = "https://" + HOST + ":" + q.port + UPLOAD_PATH + name;
                u.addProperty("imge", url);
                return Reply.ok(new JsonPrimitive(url), "头像上传成功");
            }
            case "oneClickLogin":
                // the China Mobile one-tap sign-in has no stand-in: the token can't be checked here
                return Reply.fail(501, "一键登录暂不可用，请使用手机号登录");
            default:
                return null;
        }
    }

    private static boolean samePassword(JsonObject u, String md5) {
        return !md5.isEmpty() && u.get("password").getAsString().equalsIgnoreCase(md5);
    }

    /** The image type told by the file's first bytes, or null when it is neither PNG nor JPEG. */
    private static String imageType(byte[] b) {
        if (b.length > 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        return null;
    }
}
