/*
 * Exposes the WeChat and Weibo ids from Constants under the names the share code reads.
 */
package com.cmcc.share;

import com.cmcc.sharetools.Constants;

/**
 * The share SDK's keys: the WeChat app id and the Weibo app key the app registers with.
 */
public class ShareConstans {
    public static final String WXAPPKEY = Constants.APP_ID_WX;
    public static final String SINAWBAPPKEY = Constants.APP_KEY;
}
