/*
 * Drives the registration menu through its network check, the famous hospitals list and the
 * hospital weibo screen. The connectivity shadow first takes the network away, so the menu offers
 * the wireless settings. The network is restored before the steps that need the service. Intents
 * sent out of the app are read from Host.outside, whose last entry is the newest.
 */
package com.elderia.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.MotionEvent;

import com.cmcc.medicalregister.mywidget.WheelView;
import com.cmcc.medicalregister.zj.HospDocActivity;
import com.cmcc.medicalregister.zj.IndexActivity;
import com.cmcc.medicalregister.zj.IntroActivity;
import com.cmcc.medicalregister.zj.MoreActivity;
import com.elderia.Jobs;
import com.elderia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.host.Host;

/** The registration menu offline, and the famous hospitals and the hospital Weibo wheel reached from it. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationMenuTest {

    @Test
    public void offlineMenuAndHospitalWeibo() {
        Medical.openTile("医院挂号");
        assertTrue(Host.top() instanceof IndexActivity);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the menu treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Host.clickText("预约挂号");
        // Offline, booking does not open; the menu stays on top and shows a dialog instead.
        assertTrue(Host.top() instanceof IndexActivity);
        assertTrue(Host.texts().toString(), Host.texts().contains("当前网络不可用，是否设置网络？"));
        Host.clickText("是");
        // Choosing yes sends the wireless settings intent out of the app.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, Host.outside.get(Host.outside.size() - 1).getAction());
        // A connected Wi-Fi network is put back so that the hospital list can load.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));

        // famous hospitals: the hospitals from the config service, a tap opens the hospital's page
        Host.clickText("三甲专家");
        assertTrue(Host.top() instanceof HospDocActivity);
        Host.clickText("江苏大学附属医院");
        assertTrue(Host.top() instanceof IntroActivity);
        assertEquals("https://www.hospital-info.example/wcity/service/hospital/1.html", Jobs.loadedUrl(R.id.webview));
        // Two backs return to the menu for the weibo tile.
        Jobs.back(HospDocActivity.class);
        Jobs.back(IndexActivity.class);

        Host.clickText("医院微博");
        assertTrue(Host.top() instanceof MoreActivity);
        Host.clickText("腾讯微博");
        // The first weibo button only toasts that it is not open yet.
        assertEquals("医院微博尚未开通，敬请期待！", Host.toast());
        // a tap two rows below the middle turns the wheel on to the third hospital
        WheelView wheel = (WheelView) Host.find(R.id.hospitalWheel);
        // The wheel shows five rows, so a row is a fifth of its height. The middle row spans rows
        // 2 to 3, and a release at 4.5 rows falls two rows below it.
        float row = wheel.getHeight() / 5f;
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, row * 4.5f, 0));
        assertEquals(2, wheel.getCurrentItem());
        Host.clickText("新浪微博");
        // The other weibo button opens its page through an ACTION_VIEW intent whose data is the
        // URL.
        Intent web = Host.outside.get(Host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://e.weibo.com/u/2506808292", web.getDataString());
    }
}
