/*
 * Starts the app, logs in with the test phone and password and opens a home tile; every medical
 * test runs this first.
 */
package com.elderia.medical;

import static org.junit.Assert.assertTrue;

import com.elderia.R;
import com.elderia.StartActivity;

import stub.host.Host;

/** The steps the medical tests share: start the app, log in, open a home tile. */
class Medical {
    static void openTile(String tile) {
        // Clears recorded toasts so that a later toast check sees only those shown in this test.
        org.robolectric.shadows.ShadowToast.reset();
        Host.start(StartActivity.class);
        Host.type(R.id.et_login_phone, "13800000001");
        Host.type(R.id.et_login_pw, "123456");
        Host.click(R.id.tv_login);
        // Home tiles load after login; the wait allows thirty seconds.
        assertTrue(Host.waitFor(() -> Host.texts().contains(tile), 30000));
        Host.clickText(tile);
    }
}
