/*
 * Holds one user's profile, the portal's auth tokens, cookie text, and a JSON string of per-user
 * settings. fillData overwrites only the portal fields from a login reply and leaves password,
 * idCardNum, userCode, realName and webViewCookies as they were. setUserProperty and
 * getUserProperty parse properties afresh on every call, and the setter writes the whole object
 * back as a new string.
 */
package com.elderia.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user; uid 0 is a guest. Gson fills it from the REST server's user object (userId,
 * username, mobile, password, imge, idCardNum, userCode, realName); fillData fills it from the
 * portal's login reply, which also brings the portal cookies.
 */
public class UserSession {
    /**
     * Starts at 0, so a fresh session is a guest until it is filled.
     */
    private long userId;
    /**
     * The strings start as "" rather than null, so the getters return null only after a setter is
     * given null.
     */
    private String username = "";
    private String mobile = "";
    private String password = "";
    private String imge = "";
    private String idCardNum = "";
    private String userCode = "";
    private String realName = "";

    private String auth = "";
    private String saltkey = "";
    private String mobile_auth = "";
    private String webViewCookies = "";
    /** The user's own settings, a JSON object of strings, kept on the portal. */
    private String properties = "{}";

    /**
     * Takes the user fields of the portal's login reply (res.list).
     */
    public void fillData(JSONObject list) {
        // optLong gives 0 when uid is missing or not a number, so such a reply leaves a guest
        // session.
        userId = list.optLong("uid");
        // optString gives "" for a missing key, so an absent field clears the earlier value
        // instead of keeping it.
        username = list.optString("username");
        mobile = list.optString("member_mobile");
        imge = list.optString("avatar");
        auth = list.optString("auth");
        saltkey = list.optString("saltkey");
        mobile_auth = list.optString("mobile_auth");
        // Falls back to "{}", so the property methods find an empty object when the reply has no
        // properties.
        properties = list.optString("properties", "{}");
    }

    public long getUid() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImge() {
        return imge;
    }

    public void setImge(String imge) {
        this.imge = imge;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAuth() {
        return auth;
    }

    public String getSaltkey() {
        return saltkey;
    }

    public String getmobile_auth() {
        return mobile_auth;
    }

    public String getWebViewCookies() {
        return webViewCookies;
    }

    public void setWebViewCookies(String webViewCookies) {
        this.webViewCookies = webViewCookies;
    }

    public String getProperties() {
        return properties;
    }

    /**
     * Stores value under key.
     */
    public void setUserProperty(String value, String key) {
        // Note the argument order: value comes before key. The whole object is parsed and
        // serialised again on each call; if properties is not valid JSON, the change is dropped
        // and only a stack trace is printed.
        try {
            JSONObject map = new JSONObject(properties);
            map.put(key, value);
            properties = map.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The value stored under key, or null.
     */
    public String getUserProperty(String key) {
        try {
            JSONObject map = new JSONObject(properties);
            // The has check guards getString, which throws for a missing key; a properties string
            // that fails to parse also ends in null.
            return map.has(key) ? map.getString(key) : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
