/*
 * Logs a user in through a web form and keeps the resulting session in the shared WirelessZJ
 * state. The login page is fetched to scrape a formhash token, the credentials are posted with it,
 * and the JSON reply fills the UserSession and the stored login cookies. Login, password change
 * and username change each run on their own thread and report back through the handler with what 0
 * for success or 1 for failure, plus a "msgstr" string in the data, so setHandler must be called
 * first. Session persistence and custom properties are passed on to UserSessionDBHelper and
 * SCWebInterface.
 */
package com.elderia.control;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elderia.WirelessZJ;
import com.elderia.dbhelper.UserSessionDBHelper;
import com.elderia.exception.HttpRequestException;
import com.elderia.model.UserSession;
import com.elderia.net.SCWebInterface;
import com.elderia.source.HttpRequest;
import com.elderia.source.SiteTools;

import java.net.URISyntaxException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {

    /**
     * Taken from WirelessZJ at construction; a successful login fills this object and hands it
     * back to WirelessZJ.
     */
    private UserSession userSession;
    /**
     * Default failure text; processLoginResult and the modify methods replace it with the server's
     * "msgstr" when the reply has one.
     */
    private String msgstr = "登录失败，请重试。";
    /**
     * Cookies captured by the private doLogin after its post and read by processLoginResult; holds
     * the value from the most recent login attempt.
     */
    private String webcookie;

    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public UserManager() {
        userSession = WirelessZJ.getInstance().getUserSession();
    }

    /**
     * Returns the value attribute that follows the marker, or null if the page can't be fetched or
     * lacks the marker or a closing quote.
     */
    private String getFormhash(String url){
        HttpRequest hr = new HttpRequest();
        try {
            byte[] result = hr.getBytes(url);
            String loginweb = new String(result);
            String sep = "formhash";
            int sepStart = loginweb.indexOf("formhash\" id=\"hash\" value=\"");
            if (sepStart != -1) {
                // The offset 8 + 19 = 27 is the length of the whole marker formhash" id="hash"
                // value=", so sepStart lands on the first character of the value; for
                // ...value="ab12" the result is ab12.
                sepStart += (sep.length() + 19);
                int sepEnd = loginweb.indexOf("\"", sepStart);
                if (sepEnd != -1)
                    return loginweb.substring(sepStart, sepEnd);
            }
            return null;

        } catch (HttpRequestException e) {
            return null;
        }
    }

    /**
     * Posts the login form with the scraped formhash and returns the raw response body, or null on
     * any exception.
     */
    private String doLogin(String url,String username , String password ,int accountType, String formhash)
    {
        HttpRequest hr = new HttpRequest();
        String result;

        try {
            String loginfield = "username";
            // With accountType 0 the username value is sent as a mobile number through loginfield
            // "mobile"; any other value logs in by username.
            if (accountType == 0){
                loginfield = "mobile";
            }
            HashMap<String, String> pp = new HashMap<String, String>();
            pp.put("username", username);
            pp.put("password", password);
            pp.put("loginsubmit", "aaaaaaa");
            pp.put("loginfield", loginfield);
            pp.put("formhash", formhash);
            result = hr._post(url, null, pp, "utf-8");
            // Must run after the post so that the login response's cookies are the ones later
            // saved in the session.
            webcookie = hr.getcookies();
            return result;
        } catch (HttpRequestException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posts the credentials as a quick-login form to the master login URL; neither the reply nor
     * the cookies are kept, and failures are ignored or printed.
     */
    private void doMasterLogin(String username , String password) {
        String ourl = SiteTools.getMasterLoginUrl();
        HttpRequest hr = new HttpRequest("");
        try {
            HashMap<String, String> pp = new HashMap<String, String>();
            pp.put("username", username);
            pp.put("password", password);
            pp.put("fastloginfield", "username");
            pp.put("quickforward", "yes");
            pp.put("handlekey", "ls");
            hr._post(ourl, null, pp, "utf-8");
            hr.getcookies();
        } catch (HttpRequestException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success needs, in order, a non-null body that parses as JSON, a "msg" object whose msgvar is
     * not "list_empty" and contains "success", and a non-empty res.list object. For example,
     * msgvar "login_success" passes, while a missing msgvar defaults to "list_empty" and fails.
     */
    private boolean processLoginResult(String result, String password) {
        if (result == null)
            return false;
        JSONObject jObject;
        try {
            jObject = new JSONObject(result);
        } catch (JSONException e) {
            return false;
        }

        JSONObject msg = jObject.optJSONObject("msg");
        if (msg == null) {
            return false;
        }
        String msgvar = msg.optString("msgvar", "list_empty");
        // Set before the success checks, so a failure reply still passes the server's text to the
        // handler.
        msgstr = msg.optString("msgstr", "登录失败，请重试。");
        if ("list_empty".equalsIgnoreCase(msgvar)) {
            return false;
        } else {
            if (msgvar.indexOf("success") == -1) {
                return false;
            }
        }

        JSONObject res = jObject.optJSONObject("res");
        if(res == null) return false;
        JSONObject list = res.optJSONObject("list");
        if (list == null || list.length() == 0)
            return false;

        // Only after every check passes is the session filled, given the password and the captured
        // cookies, and handed to WirelessZJ.
        userSession.fillData(list);
        userSession.setPassword(password);
        userSession.setWebViewCookies(webcookie);
        WirelessZJ wzj = WirelessZJ.getInstance();
        try {
            // A URISyntaxException here is printed, and the cookies below are still written.
            wzj.setUserSession(userSession);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Copies four session values into WirelessZJ as login cookies under fixed names.
        wzj.setLoginCookie("auth", userSession.getAuth());
        wzj.setLoginCookie("saltkey", userSession.getSaltkey());
        wzj.setLoginCookie("mobile_auth", userSession.getmobile_auth());
        wzj.setLoginCookie("webviewcookies", userSession.getWebViewCookies());

        return true;
    }

    /**
     * Resets to guest on the calling thread before the worker starts, so the app is a guest while
     * the login runs and stays one if it fails.
     */
    public void doLogin(final String username , final String password,final int accountType) {
        WirelessZJ wzj = WirelessZJ.getInstance();
        wzj.resetUserToGuest();
        new Thread() {
            public void run() {
                Message msg = new Message();
                Bundle b = new Bundle();

                // Resets the shared message so that text from an earlier operation isn't reported.
                msgstr = "登录失败，请重试。";
                String url = SiteTools.getLoginUrl();
                String formhash = getFormhash(url);
                String moblie = null;

                // Without a token, no login post is made and what is 1.
                if (formhash != null) {
                    String result = doLogin(url,username, password, accountType, formhash);
                    if (processLoginResult(result, password)) {
                        msg.what = 0;
                        try{
                            // The reply is parsed again to read res.list.member_mobile; if that
                            // key is missing, the JSONException is printed and the mobile stays
                            // null.
                            JSONObject mmobile = new JSONObject(result);
                            String t = mmobile.getJSONObject("res").getJSONObject("list").get("member_mobile").toString();
                            moblie =t;
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    } else {
                        msg.what = 1;
                    }
                }else{
                    msg.what = 1;
                }

                // A logged-in account without a mobile number still has to be bound
                if (msg.what == 0) {
                    if(moblie == null || moblie.isEmpty()) {
                        b.putString("msgstr", "needbind");
                        msg.setData(b);
                    } else {
                        b.putString("msgstr", "login success");
                        msg.setData(b);
                    }
                } else {
                    // On failure the bundle carries msgstr, which processLoginResult may have
                    // replaced with the server's text.
                    b.putString("msgstr", msgstr);
                    msg.setData(b);
                }
                handler.sendMessage(msg);
            }
        }.start();
    }


    public void setPassword(String password) {
        userSession.setPassword(password);
    }

    /**
     * Inserts the session when no row exists for its uid, otherwise updates that row.
     */
    public void saveUserSession(Context context) {
        UserSessionDBHelper dbHelper = UserSessionDBHelper.getInstance(context);
        if (dbHelper.getCountByUId(userSession.getUid()) == 0) {
            dbHelper.insert(userSession);
        } else {
            dbHelper.update(userSession);
        }
    }

    public void deleteUserSession(Context context) {
        UserSessionDBHelper dbHelper = UserSessionDBHelper.getInstance(context);
        // Clears every stored session, not only the current user's.
        dbHelper.deleteAll();
    }

    public String getMobile() {
        return userSession.getMobile();
    }

    public long getUid() {
        return userSession.getUid();
    }

    public String getPassword() {
        return userSession.getPassword();
    }

    public String getUsername() {
        return userSession.getUsername();
    }

    /**
     * 保存一下自定义的用户资料属性
     *
     * @param key
     * @param value
     */
    public void setUserProperty(String key, String value) {
        userSession.setUserProperty(key, value);
    }

    /**
     * 获取自定义的用户资料属性
     *
     * @param key
     * @return
     */
    public String getUserProperty(String key) {
        return userSession.getUserProperty(key);
    }

    /**
     * Sends the session's properties on a background thread; no result reaches the handler.
     */
    public void saveProperties() {
        new Thread() {
            public void run() {
                SCWebInterface.editProperties(userSession.getProperties());
            }
        }.start();
    }

    /**
     * 修改密码
     *
     * @param oldPass
     * @param newPass
     */
    public void modifyPassword(final String oldPass, final String newPass) {
        // Failure (what 1) is assumed and changed to 0 only when the reply has a msg object whose
        // msgvar is not "list_empty" and contains "success", the same rule as login.
        new Thread() {
            public void run() {
                Message msg = new Message();
                Bundle b = new Bundle();
                msgstr = "修改密码失败，请稍后重试。";
                msg.what = 1;
                String ourl = SiteTools.getModifyPasswdUrl();
                HttpRequest hr = new HttpRequest();
                try {
                    HashMap<String, String> pp = new HashMap<String, String>();
                    pp.put("oldpassword", oldPass);
                    pp.put("newpassword", newPass);
                    pp.put("modifypasswd", "modifypasswd");
                    String result = hr._post(ourl, null, pp, "utf-8");
                    if (result != null) {
                        JSONObject jObject = new JSONObject(result);
                        JSONObject msgJson = jObject.optJSONObject("msg");
                        if (msgJson != null) {
                            String msgvar = msgJson.optString("msgvar",
                                    "list_empty");
                            // The server's text replaces the default only when the reply includes
                            // msgstr.
                            msgstr = msgJson.optString("msgstr", msgstr);
                            if (!"list_empty".equalsIgnoreCase(msgvar)
                                    && msgvar.indexOf("success") != -1) {
                                msg.what = 0;
                            }
                        }
                    }
                } catch (HttpRequestException e) {
                } catch (Exception e) {
                    e.printStackTrace();
                }
                b.putString("msgstr", msgstr);
                msg.setData(b);
                // Sent for every outcome, including exceptions, carrying the default failure text
                // unless the server replied with its own.
                handler.sendMessage(msg);
            }
        }.start();
    }

    public void modifyName(final String newuser) {
        new Thread() {
            public void run() {
                Message msg = new Message();
                Bundle b = new Bundle();
                // Resets the shared message to this operation's failure text before the request
                // runs.
                msgstr = "修改用户名失败，请稍后重试。";
                msg.what = 1;
                String ourl = SiteTools.getEditusernameUrl();
                HttpRequest hr = new HttpRequest();
                try {
                    HashMap<String, String> pp = new HashMap<String, String>();
                    pp.put("username", newuser);
                    String result = hr._post(ourl, null, pp, "utf-8");
                    if (result != null) {
                        JSONObject jObject = new JSONObject(result);
                        JSONObject msgJson = jObject.optJSONObject("msg");
                        if (msgJson != null) {
                            String msgvar = msgJson.optString("msgvar",
                                    "list_empty");
                            msgstr = msgJson.optString("msgstr", msgstr);
                            if (!"list_empty".equalsIgnoreCase(msgvar)
                                    && msgvar.indexOf("success") != -1) {
                                msg.what = 0;
                                // The local username changes only after the server confirms, so a
                                // failed rename leaves the session as it was.
                                userSession.setUsername(newuser);
                            }
                        }
                    }
                } catch (HttpRequestException e) {
                } catch (Exception e) {
                    e.printStackTrace();
                }
                b.putString("msgstr", msgstr);
                msg.setData(b);
                handler.sendMessage(msg);
            }
        }.start();
    }
}
