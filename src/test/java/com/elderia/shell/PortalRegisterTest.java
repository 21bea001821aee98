/*
 * Registers a number through the old phone login. btnReg, with its prompt confirmed, asks the
 * server for an SMS code, and the code read back from Servers.smsCode is typed. A password and a
 * nickname then finish the sign-up and log the user in to MainActivity. The number differs from
 * the one the other tests sign in with.
 */
package com.elderia.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elderia.R;
import com.elderia.activity.login.LoginNewNicknameActivity;
import com.elderia.activity.login.LoginNewPasswordActivity;
import com.elderia.activity.login.LoginNewVerificationActivity;
import com.rennovan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;
import stub.host.Servers;

/** Registering on the portal by SMS code from the old phone login, which then logs the new user in. */
@RunWith(RobolectricTestRunner.class)
public class PortalRegisterTest {

    @Test
    public void registerBySmsCode() throws Exception {
        Pages.openLauncher();
        Host.clickText("手机号登录");
        Host.type(R.id.editTextPhonenum, "13900000009");
        Host.click(R.id.btnReg);
        Host.clickText("确定");
        assertTrue(Host.top() instanceof LoginNewVerificationActivity);
        assertTrue(Host.waitFor(() -> "短信验证码已发送".equals(Host.toast()), 30000));
        // Read after the sent toast, so the server has issued the code by then.
        Host.type(R.id.editText, Servers.smsCode("13900000009"));
        Host.click(R.id.btnNext);
        assertTrue(Host.waitFor(() -> Host.top() instanceof LoginNewPasswordActivity, 30000));
        Host.type(R.id.editText, "135790");
        Host.click(R.id.btnNext);
        // Asserted at once, unlike the steps around it that wait up to 30 s.
        assertTrue(Host.top() instanceof LoginNewNicknameActivity);
        Host.type(R.id.editText, "新用户");
        Host.click(R.id.btnNext);
        assertTrue(Host.waitFor(() -> Host.top() instanceof MainActivity, 30000));
        assertEquals("登录成功", Host.toast());
    }
}
