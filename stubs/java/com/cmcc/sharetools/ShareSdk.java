// Stand-in for the China Mobile share SDK: no share app (WeChat, Weibo) is installed here, so show()
// hands the share to nobody; it keeps what was offered (lastShared) and reports RESULT_NO_APP.
package com.cmcc.sharetools;

import android.app.Activity;

public class ShareSdk {
    public static final int RESULT_NO_APP = -1;

    private static final ShareSdk INSTANCE = new ShareSdk();

    private String wxAppKey;
    private String weiboAppKey;
    private ShareInfo lastShared;

    public static ShareSdk getInstance() {
        return INSTANCE;
    }

    public void init(String wxAppKey, String weiboAppKey) {
        this.wxAppKey = wxAppKey;
        this.weiboAppKey = weiboAppKey;
    }

    public void show(Activity activity, ShareInfo info, ResultHandler handler) {
        if (wxAppKey == null || weiboAppKey == null) {
            throw new IllegalStateException("ShareSdk.init was not called");
        }
        lastShared = info;
        handler.Handler(RESULT_NO_APP);
    }

    /** The share offered last, or null. */
    public ShareInfo lastShared() {
        return lastShared;
    }
}
