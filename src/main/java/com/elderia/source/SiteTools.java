/*
 * Builds the app's request addresses by joining key=value strings with '&' and appending the
 * client's system and version. build prefixes SITE and a script name, getSiteUrl does the same for
 * page.php on PAPER_SITE, and the named getters are fixed calls of these.
 */
package com.elderia.source;

/**
 * Addresses of the portal: api.php answers JSON for the app, mobile.php serves the mobile account
 * pages (login, SMS codes, registration). Every address carries the client parameters.
 */
public class SiteTools {
    public static final String SITE = "http://www.city-portal.example/";
    /** The e-paper and article pages (page.php). */
    public static final String PAPER_SITE = "https://paper-site.example/";

    /**
     * param followed by the client parameters, for a query string.
     */
    public static String initGetParam(String param) {
        // Example: initGetParam("ac=login") gives ac=login&system=android&version= followed by the
        // version name Core returns.
        return param + "&system=android&version=" + Core._getVersionName();
    }

    public static String getApiUrl(String... params) {
        return build("api.php", params);
    }

    public static String getSiteUrl(String... params) {
        // Unlike build, this goes to PAPER_SITE rather than SITE.
        return PAPER_SITE + "page.php?" + initGetParam(String.join("&", params));
    }

    public static String getMobileUrl(String... params) {
        return build("mobile.php", params);
    }

    /**
     * Records a tap on an app tile.
     */
    public static String getAuditUrl(String param) {
        return getApiUrl("ac=audit", param);
    }

    /**
     * The text of the recommendation SMS, with "nickname" where the sender's name goes.
     */
    public static String getFriendRecommendTipsUrl() {
        return getMobileUrl("ac=friendrecommendtips");
    }

    public static String getInfoMenuUrl() {
        return getApiUrl("ac=infomenu");
    }

    public static String getLoginUrl() {
        return getMobileUrl("ac=login");
    }

    public static String getMasterLoginUrl() {
        // The only address here that carries no client parameters; it goes to member.php on SITE.
        return SITE + "member.php?mod=logging&action=login&loginsubmit=yes&inajax=1";
    }

    public static String getModifyPasswdUrl() {
        return getMobileUrl("ac=modifypasswd");
    }

    public static String getEditusernameUrl() {
        return getMobileUrl("ac=editusername");
    }

    private static String build(String script, String... params) {
        // With no params String.join gives an empty string, so the query then starts with
        // &system=android.
        return SITE + script + "?" + initGetParam(String.join("&", params));
    }
}
