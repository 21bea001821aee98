package com.cmcc.sharetools;

/**
 * App ids at the share platforms. The values are placeholders: the app's own ids are not in the
 * sources.
 */
public class Constants {
    /** WeChat OpenSDK app id. */
    public static final String APP_ID_WX = "wx0000000000000000";
    /** QQ connect app id. */
    public static final String APP_ID_QQ = "1100000000";
    /** Weibo app key. */
    public static final String APP_KEY = "0000000000";
}
