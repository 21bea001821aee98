package com.elderia;

import stub.host.Host;

/** Steps that several tests take through the app's own screens. */
class Jobs {
    /** Starts the app and logs in on its login screen. */
    static void login(String mobile, String password) {
        org.robolectric.shadows.ShadowToast.reset();
        if (!(Host.top() instanceof com.rennovan.activity.LoginActivity)) {
            Host.start(StartActivity.class);
        }
        Host.type(R.id.et_login_phone, mobile);
        Host.type(R.id.et_login_pw, password);
        Host.click(R.id.tv_login);
        Host.waitFor(() -> !(Host.top() instanceof com.rennovan.activity.LoginActivity) || Host.toast() != null, 10000);
    }
}
