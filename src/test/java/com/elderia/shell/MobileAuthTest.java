/*
 * Checks the mobile verification form held in a web view. The test does the page's work itself: it
 * posts to the auth endpoint and hands each reply to the JavaScript interface's finish method. The
 * screen answers by loading javascript: URLs into the web view, or by toasting and closing. Those
 * answers are read from the web view's shadow and the toast. Each finish needs a short idle before
 * its effect shows.
 */
package com.elderia.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.elderia.R;
import com.elderia.activity.MobileAuthActivity;
import com.elderia.activity.NavigationActivity;
import com.elderia.source.view.DWebView;
import com.elderia.source.webinterface.BaseWebInterFace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;
import stub.host.Servers;

/** The mobile check web form from its launcher tile: a code by SMS, a wrong code refused, the right one closes the form. */
@RunWith(RobolectricTestRunner.class)
public class MobileAuthTest {
    /**
     * The one endpoint for both requesting and submitting a code; the form fields tell the two
     * apart.
     */
    private static final String AUTH = "http://www.city-portal.example/mobile.php?ac=mobileauth";

    @Test
    public void mobileCheckInTheWebForm() throws Exception {
        Pages.openLauncher();
        Host.clickText("手机验证");
        assertTrue(Host.top() instanceof MobileAuthActivity);
        DWebView web = Pages.web();
        // The form opens with the signed-in mobile in the query; only the prefix is checked, so
        // the ip value is not compared.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.city-portal.example/mobile.php?ac=mobileauth&mobileno=13800000001&ip="));
        // The object registered under webinterface is what the page would call; the test calls it
        // directly.
        BaseWebInterFace page = (BaseWebInterFace) shadowOf(web).getJavascriptInterface("webinterface");

        // a volume key leaves the form open
        Host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(Host.top().isFinishing());

        // the page asks for a code and hands the reply over: the screen starts the page's countdown
        page.finish(Pages.post(AUTH, "mobile=13800000001&sendauthcode=sendauthcode"));
        Host.idle(300);
        assertEquals("javascript:countTime()", shadowOf(web).getLastLoadedUrl());

        // the title bar's button submits the page's form; a wrong code is refused, the right one closes the screen
        Host.click(R.id.nav_commit);
        assertEquals("javascript:SubmitForm()", shadowOf(web).getLastLoadedUrl());
        String code = Servers.smsCode("13800000001");
        // Picks a code other than the one sent: 111111 if the sent code is 000000, otherwise
        // 000000.
        page.finish(Pages.post(AUTH, "mobile=13800000001&authsubmit=authsubmit&authcode=" + ("000000".equals(code) ? "111111" : "000000")));
        Host.idle(300);
        assertEquals("验证码错误", Host.toast());
        assertTrue(Host.top() instanceof MobileAuthActivity);
        page.finish(Pages.post(AUTH, "mobile=13800000001&authsubmit=authsubmit&authcode=" + code));
        Host.idle(300);
        assertEquals("手机号验证成功", Host.toast());
        // The right code closes the form and leaves the launcher on top.
        assertTrue(Host.top() instanceof NavigationActivity);
    }
}
