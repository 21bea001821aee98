/*
 * Taps home tiles as an unverified user and checks what each kind does. A closed tile only shows a
 * toast, and a web tile opens a second web screen with sharing. A WebActivity tile passes its URL
 * as the Param extra, a tile naming an activity class starts it, and a verification-gated tile
 * asks first. Each opened screen is closed with Jobs.back so the next tap happens on the home
 * page.
 */
package com.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.elderia.activity.WebActivity;
import com.rennovan.activity.CertificationInputActivity;
import com.rennovan.activity.MainActivity;
import com.rennovan.activity.SecondWebviewActivity;
import com.rennovan.activity.sportsfacilities.SportsFacilitiesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.host.Host;

/** Opening home tiles as a user who is not real-name verified: closed, web, class-name and verification-gated tiles. */
@RunWith(RobolectricTestRunner.class)
public class OpenTileTest {

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        Jobs.login("13800000001", "123456");
        assertTrue(Host.top() instanceof MainActivity);
        // The last block's tile name appearing means the service blocks are drawn.
        assertTrue(Host.waitFor(() -> Host.texts().contains("办事指南"), 30000));

        // a closed tile only says so
        Host.clickText("智慧医疗");
        assertEquals("该功能未开放~", Host.toast());
        assertTrue(Host.top() instanceof MainActivity);

        // a web tile opens its page under its name, with sharing
        Host.clickText("新闻资讯");
        assertTrue(Host.top() instanceof SecondWebviewActivity);
        assertEquals("http://www.portal.example:55902/zjh/news.html", Jobs.loadedUrl(R.id.webview));
        assertTrue(Host.texts().contains("新闻资讯"));
        assertTrue(Host.texts().contains("分享"));
        Jobs.back(MainActivity.class);

        // the WebActivity tile hands its URL over as Param
        Host.clickText("办事指南");
        assertTrue(Host.top() instanceof WebActivity);
        // The URL arrives as the extra and is also what the screen's web view loaded.
        assertEquals("http://www.city-portal.example:55902/zjh/guide.html", Host.top().getIntent().getStringExtra("Param"));
        assertEquals("http://www.city-portal.example:55902/zjh/guide.html", Jobs.loadedUrl(R.id.web_view));
        assertTrue(Host.texts().contains("办事指南"));
        Jobs.back(MainActivity.class);

        // a tile naming a screen's class opens that screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Host.clickText("体育设施");
        assertTrue(Host.top() instanceof SportsFacilitiesActivity);
        // Waits for the screen's dialog to close before going back.
        assertTrue(Host.waitFor(() -> Host.dialog() == null, 30000));
        Jobs.back(MainActivity.class);

        // the social-insurance tile needs real-name verification: it asks, and OK leads there
        Host.clickText("智慧人社");
        // The prompt is a dialog over the home page, so the top activity does not change until OK
        // is tapped.
        assertTrue(Host.top() instanceof MainActivity);
        assertTrue(Host.texts().contains("您还未进行实名认证，是否现在去认证？"));
        Host.clickText("去认证");
        assertTrue(Host.top() instanceof CertificationInputActivity);
    }
}
