/*
 * Checks login from a cold start and that the session survives a restart. It covers an empty
 * password and a wrong password, then a correct login, then an app restart that must skip the
 * login screen.
 */
package com.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rennovan.activity.LoginActivity;
import com.rennovan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    @Test
    public void startLogInAndStartAgain() throws Exception {
        Host.start(StartActivity.class);
        assertTrue(Host.top() instanceof LoginActivity);

        // An empty password is refused on the device with a prompt.
        Jobs.login("13800000001", "");
        assertEquals("请输入密码", Host.toast());

        // A wrong password keeps the login screen and shows the server's refusal.
        Jobs.login("13800000001", "000000");
        assertTrue(Host.top() instanceof LoginActivity);
        assertEquals("密码错误", Host.toast());

        Jobs.login("13800000001", "123456");
        assertTrue(Host.top() instanceof MainActivity);
        assertEquals("张三", WirelessZJ.getInstance().getUserSession().getUsername());

        // the next start of the app (a new process) finds the saved session and opens the main screen
        WirelessZJ.getInstance().setUserSession(null);
        WirelessZJ.getInstance().onCreate();
        Host.start(StartActivity.class);
        assertTrue(Host.top() instanceof MainActivity);
        assertEquals(1001, WirelessZJ.getInstance().getUserSession().getUid());
    }
}
