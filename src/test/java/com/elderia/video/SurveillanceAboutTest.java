/*
 * Opens the surveillance client's about tile and checks its version text. It then goes back, opens
 * help through the same app search, and checks that the help screen's web view was pointed at the
 * help page in the app's assets.
 */
package com.elderia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.elderia.R;
import com.renvonix.ui.ActivityAbout;
import com.renvonix.ui.ActivityHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Surveillance client: about and help. */
@RunWith(RobolectricTestRunner.class)
public class SurveillanceAboutTest {

    @Test
    public void aboutAndHelp() {
        VideoJobs.openTile("关于监控");
        assertTrue(Host.top() instanceof ActivityAbout);
        // The whole about text must match, including the line break between the two version lines.
        assertTrue(Host.texts().contains("视频监控客户端 (版本 2.0 build 1) \nplayer stand-in 1.0"));
        Host.back();
        VideoJobs.search("监控帮助");
        assertTrue(Host.top() instanceof ActivityHelp);
        // Only the URL the view was asked to load is checked; nothing is rendered.
        assertEquals("file:///android_asset/help.htm", shadowOf((WebView) Host.find(R.id.nsdk_rg_space_search_via_ic)).getLastLoadedUrl());
    }
}
