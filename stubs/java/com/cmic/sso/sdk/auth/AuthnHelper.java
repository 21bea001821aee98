// Stand-in for the China Mobile one-click login SDK's AuthnHelper (sign-in service): no login
// token is ever stored, so deleting it does nothing.
package com.cmic.sso.sdk.auth;

import android.content.Context;

public class AuthnHelper {
    private static AuthnHelper sInstance;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthnHelper();
        }
        return sInstance;
    }

    public void delScrip() {
    }
}
