/*
 * Saves a wrong password in the surveillance client's login settings, then opens the client, which
 * the platform refuses; the error shows in a dialog. From that login screen the settings button
 * reopens the same settings. Saving the right password there starts the login again, which reaches
 * the device list.
 */
package com.elderia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elderia.R;
import com.renvonix.ui.ActivityDeviceList;
import com.renvonix.ui.ActivityLogin;
import com.renvonix.ui.ActivityParamSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Surveillance client: login settings, a refused login and its message. */
@RunWith(RobolectricTestRunner.class)
public class SurveillanceSettingsTest {

    @Test
    public void settingsDecideTheLogin() {
        VideoJobs.openTile("监控设置");
        assertTrue(Host.top() instanceof ActivityParamSet);
        // The settings open with the platform's login URL already filled in.
        assertEquals("http://203.0.113.10:8080/user.do", ((EditText) Host.find(R.id.navi_hud_gps_hint)).getText().toString());
        Host.type(R.id.bnav_rg_tv_item_name, "wrong");
        // Saving stores the settings that the next login reads.
        Host.click(R.id.btn_confirm_pickpoint);

        // the saved settings log in: the platform refuses the password, the login says so and stops
        VideoJobs.search("视频监控");
        // Waits until the login screen is on top and has a dialog showing.
        assertTrue(Host.waitFor(() -> Host.top() instanceof ActivityLogin && Host.dialog() != null, 30000));
        assertTrue(Host.texts().contains("密码错误"));
        Host.clickText("确定");

        // set the right password from the login: it logs in again and opens the list
        Host.click(R.id.kdc_login_set);
        assertTrue(Host.top() instanceof ActivityParamSet);
        Host.type(R.id.bnav_rg_tv_item_name, "PASSWORD_PLACEHOLDER");
        Host.click(R.id.btn_confirm_pickpoint);
        // No login button is pressed between saving and the list appearing.
        assertTrue(Host.waitFor(() -> Host.top() instanceof ActivityDeviceList, 30000));
        assertTrue(Host.texts().contains("东门入口"));
    }
}
