/*
 * Static helpers that call the site's mobile account endpoints and fetch a menu list, each
 * blocking until the reply arrives. Every method builds a new HttpRequest and posts its form
 * fields through the files map, leaving params null. Any exception is caught and printed. Boolean
 * methods then return false, String methods return null, and getWebInfo returns whatever list it
 * had built. Otherwise, boolean methods report whether the reply text contains "success", and
 * String methods return the raw reply for the caller to read.
 */
package com.elderia.net;

import com.elderia.source.HttpRequest;
import com.elderia.source.SiteTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SCWebInterface {

    /**
     * Posts the mobile number with a sendsmspasswd flag and reports whether the reply mentions
     * success.
     */
    public static boolean sendSMSPassword(String strMobile){
        String url = SiteTools.getMobileUrl("ac=sendsmspassword");
        HttpRequest request = new HttpRequest();
        Map<String, String> params = null;
        Map<String, String> files = null;
        try {
            files = new HashMap<String, String>();
            files.put("mobile", strMobile);
            files.put("sendsmspasswd", "sendsmspasswd");

            String retResult = request._post(url, params, files, "utf-8");
            // This is a substring test on the whole reply, so any reply containing "success"
            // anywhere counts as true.
            if (retResult.contains("success"))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends the caller's properties string unchanged as a single field.
     */
    public static boolean editProperties(String properties) {
        String url = SiteTools.getMobileUrl("ac=editproperties");
        HttpRequest request = new HttpRequest();
        Map<String, String> params = null;
        Map<String, String> files = null;
        try {
            files = new HashMap<String, String>();

            files.put("properties", properties);

            String retResult = request._post(url, params, files, "utf-8");
            if (retResult.contains("success"))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike authSubmit, this returns the reply text itself, so the caller must decide whether the
     * code was sent; null means the request threw.
     */
    public static String sendAuthCode(String strMobile){
        String url = SiteTools.getMobileUrl("ac=mobileauth");
        HttpRequest request = new HttpRequest();
        Map<String, String> params = null;
        Map<String, String> files = null;
        try {
            files = new HashMap<String, String>();
            files.put("mobile", strMobile);
            // Calls to ac=mobileauth differ by which flag field they carry alongside the data,
            // here sendauthcode.
            files.put("sendauthcode", "sendauthcode");

            String retResult = request._post(url, params, files, "utf-8");
            return retResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same endpoint as sendAuthCode, but it sends the received code with an authsubmit flag and
     * reduces the reply to a success check.
     */
    public static boolean authSubmit(String strMobile, String strAuthCode){
        String url = SiteTools.getMobileUrl("ac=mobileauth");
        HttpRequest request = new HttpRequest();
        Map<String, String> params = null;
        Map<String, String> files = null;
        try {
            files = new HashMap<String, String>();
            files.put("mobile", strMobile);
            files.put("authcode", strAuthCode);
            files.put("authsubmit", "authsubmit");

            String retResult = request._post(url, params, files, "utf-8");
            if (retResult.contains("success"))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends mobile, code and new password with a resetpassword flag and returns the raw reply, or
     * null on any exception.
     */
    public static String resetPassword(String strMobile, String strAuthCode, String strPassword){
        String url = SiteTools.getMobileUrl("ac=mobileauth");
        HttpRequest request = new HttpRequest();
        Map<String, String> params = null;
        Map<String, String> files = null;
        try {
            files = new HashMap<String, String>();
            files.put("mobile", strMobile);
            files.put("authcode", strAuthCode);
            files.put("password", strPassword);
            files.put("resetpassword", "resetpassword");

            String retResult = request._post(url, params, files, "utf-8");
            return retResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the same fields as resetPassword plus a nickname, flagged adduser, and returns the raw
     * reply or null.
     */
    public static String addUser(String strMobile, String strAuthCode, String strPassword,
                               String strNickname){
        String url = SiteTools.getMobileUrl("ac=mobileauth");
        HttpRequest request = new HttpRequest();
        Map<String, String> params = null;
        Map<String, String> files = null;
        try {
            files = new HashMap<String, String>();
            files.put("mobile", strMobile);
            files.put("authcode", strAuthCode);
            files.put("password", strPassword);
            files.put("nickname", strNickname);
            files.put("adduser", "adduser");

            String retResult = request._post(url, params, files, "utf-8");
            return retResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends mobile and code with a bindmobile flag, and returns the raw reply or null.
     */
    public static String bindMobile(String strMobile, String strAuthCode){
        String url = SiteTools.getMobileUrl("ac=mobileauth");
        HttpRequest request = new HttpRequest();
        Map<String, String> params = null;
        Map<String, String> files = null;
        try {
            files = new HashMap<String, String>();
            files.put("mobile", strMobile);
            files.put("authcode", strAuthCode);
            files.put("bindmobile", "bindmobile");

            String retResult = request._post(url, params, files, "utf-8");
            return retResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the menu URL with GET, decodes it as gbk, and expects a JSON array of objects with
     * name, url, enabled and priority fields.
     */
    public static ArrayList<Map<String, String>> getWebInfo() {
        String url = SiteTools.getInfoMenuUrl();
        HttpRequest request = new HttpRequest();
        Map<String, String> params = null;

        ArrayList<Map<String, String>> arrayList = null;
        try {
            String retResult = request._get(url, params, "gbk");
            // If the reply is not a JSON array, the exception happens here, before the list is
            // created, so the method returns null.
            JSONArray jsonArray = new JSONArray(retResult);
            arrayList = new ArrayList<Map<String, String>>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object element or a missing key throws, and the earlier items are still
                // returned. For example, if item 2 of 3 lacks "priority", the list holds only item
                // 0.
                JSONObject item = (JSONObject)jsonArray.get(i);
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", item.getString("name"));
                map.put("url", item.getString("url"));
                map.put("enabled", item.getString("enabled"));
                map.put("priority", item.getString("priority"));
                arrayList.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

}
