/*
 * Logs in with an old account by name and password and binds a mobile to it. A wrong password is
 * refused with a toast and the password screen stays, so the right one goes into the same field.
 * This account has no mobile, so the app moves to the bind screen. After a confirm dialog an SMS
 * code is sent, looked up with Servers.smsCode and entered, and the flow ends on the main screen.
 */
package com.elderia.shell;

import static org.junit.Assert.assertTrue;

import com.elderia.R;
import com.elderia.activity.login.LoginJinshanAccActivity;
import com.elderia.activity.login.LoginJinshanPassActivity;
import com.elderia.activity.login.LoginJinshanPhoneBindActivity;
import com.elderia.activity.login.LoginJinshanPhoneBindVeriActivity;
import com.rennovan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;
import stub.host.Servers;

/** The old account login: a wrong password refused, then an account without a mobile binds one by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindTest {

    @Test
    public void accountLoginBindsAMobile() throws Exception {
        Pages.openLauncher();
        Host.clickText("手机号登录");
        // The account login sits behind its own button on the phone login screen.
        Host.click(R.id.btnJinshan);
        assertTrue(Host.top() instanceof LoginJinshanAccActivity);
        Host.type(R.id.editText, "jinshan01");
        Host.click(R.id.btnNext);
        assertTrue(Host.top() instanceof LoginJinshanPassActivity);
        Host.type(R.id.editText, "000000");
        Host.click(R.id.btnNext);
        assertTrue(Host.waitFor(() -> "密码错误，请重新输入".equals(Host.toast()), 30000));

        Host.type(R.id.editText, "abc123");
        Host.click(R.id.btnNext);
        assertTrue(Host.waitFor(() -> Host.top() instanceof LoginJinshanPhoneBindActivity, 30000));
        Host.type(R.id.editText, "13900000008");
        Host.click(R.id.btnNext);
        // A confirmation dialog asks before the code is sent.
        Host.clickText("确定");
        assertTrue(Host.top() instanceof LoginJinshanPhoneBindVeriActivity);
        assertTrue(Host.waitFor(() -> "短信验证码已发送".equals(Host.toast()), 30000));
        // The code is read back from what Servers recorded for that number, so the test does not
        // depend on its value.
        Host.type(R.id.editText, Servers.smsCode("13900000008"));
        Host.click(R.id.btnNext);
        assertTrue(Host.waitFor(() -> Host.top() instanceof MainActivity, 30000));
        assertTrue(Host.waitFor(() -> "手机号绑定成功".equals(Host.toast()), 30000));
    }
}
