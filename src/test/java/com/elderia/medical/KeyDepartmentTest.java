/*
 * Opens the key departments tile, checks that both departments are listed, and taps one to reach
 * its introduction screen. That screen's web view must have loaded the department's page, and the
 * department name must show on the screen.
 */
package com.elderia.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cmcc.medicalregister.zj.DepartIntroActivity;
import com.elderia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stub.host.Host;

/** Key departments: the list and a department's page. */
@RunWith(RobolectricTestRunner.class)
public class KeyDepartmentTest {

    @Test
    public void keyDepartmentPages() {
        Medical.openTile("特色科室");
        assertTrue(Host.texts().toString(), Host.texts().containsAll(java.util.List.of("心内科", "中医内科")));
        Host.clickText("中医内科");
        assertTrue(Host.top() instanceof DepartIntroActivity);
        // The URL is read from the web view's Robolectric shadow, which records the last load
        // request.
        assertEquals("https://www.hospital-portal.example/wcity/service/hospital/traditionalchineseinternalmedicine.htm",
                ((ShadowWebView) shadowOf((android.webkit.WebView) Host.find(R.id.deptIntroWebview))).getLastLoadedUrl());
        assertTrue(Host.texts().contains("中医内科"));
    }
}
