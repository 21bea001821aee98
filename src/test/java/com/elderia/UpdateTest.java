/*
 * Checks update handling at four installed versions, set through Robolectric's package manager
 * before each trigger. The newest version gives no dialog. An older version gets an optional
 * dialog that can be postponed or installed. A still older one gets a forced, uncancelable dialog.
 * The oldest one gets a dialog whose button closes the app. The steps share one logged-in session
 * and must run in this order.
 */
package com.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.elderia.activity.SettingActivity;
import com.rennovan.activity.MainActivity;
import com.rennovan.weight.AppUpdataDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.host.Host;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /** Plays an older installed app: the version the package manager reports. */
    private static void installedVersion(String name) {
        // Edits the versionName that the package manager reports for this app. It has to run
        // before the action that triggers a version check.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
    }

    @Test
    public void updateOptionalForcedAndExit() throws Exception {
        // the installed 3.9.0 is the newest: no dialog on the main screen, a manual check says so
        Jobs.login("13800000001", "123456");
        assertTrue(Host.top() instanceof MainActivity);
        assertNull(Host.dialog());
        Host.click(R.id.ivMainBottomMine);
        Host.click(R.id.iv_mine_setting);
        assertTrue(Host.top() instanceof SettingActivity);
        Host.click(R.id.ll_update_version);
        Host.waitFor(() -> "已是最新版本".equals(Host.toast()), 30000);
        assertEquals("已是最新版本", Host.toast());
        assertNull(Host.dialog());

        // 3.8.0: an optional update, which the user may put off, or download and install
        installedVersion("3.8.0");
        Host.click(R.id.ll_update_version);
        Host.waitFor(() -> Host.dialog() instanceof AppUpdataDialog, 30000);
        Dialog d = Host.dialog();
        assertTrue(d instanceof AppUpdataDialog);
        assertTrue(Host.texts().contains("发现新版本 V3.9.0"));
        assertTrue(Host.texts().contains("以后再说"));
        // The optional dialog can be cancelled, and its postpone button closes it.
        assertTrue(shadowOf(d).isCancelable());
        Host.clickText("以后再说");
        assertNull(Host.dialog());
        // After postponing, the settings row keeps a label naming the newer version.
        assertTrue(Host.texts().contains("New V3.9.0"));

        Host.click(R.id.ll_update_version);
        Host.waitFor(() -> Host.dialog() instanceof AppUpdataDialog, 30000);
        Host.clickText("立即更新");
        // Choosing update closes the dialog and sends out an install intent with the APK MIME
        // type.
        assertTrue(Host.waitFor(() -> Host.dialog() == null, 30000));
        Intent install = Host.outside.get(Host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // 3.4.0: the main screen forces the update; it can't be put off or closed
        installedVersion("3.4.0");
        // Restarting reaches the main screen, which runs the check itself; at this version the
        // update is forced.
        Host.start(StartActivity.class);
        assertTrue(Host.top() instanceof MainActivity);
        Host.waitFor(() -> Host.dialog() instanceof AppUpdataDialog, 30000);
        d = Host.dialog();
        assertTrue(d instanceof AppUpdataDialog);
        // The cancel button is INVISIBLE, not gone, and the back press leaves the dialog showing.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.tv_cancel).getVisibility());
        assertFalse(shadowOf(d).isCancelable());
        d.onBackPressed();
        assertTrue(d.isShowing());

        // 2.9.0: too old to go on; OK closes the app
        installedVersion("2.9.0");
        Host.start(StartActivity.class);
        Host.waitFor(() -> Host.dialog() instanceof AppUpdataDialog, 30000);
        d = Host.dialog();
        assertTrue(d instanceof AppUpdataDialog);
        assertFalse(shadowOf(d).isCancelable());
        Host.clickText("立即更新");
        // No activity is left on top, so the button ended the app instead of offering the update.
        assertNull(Host.top());
    }
}
