/*
 * Walks the forgotten-password flow from the start screen: phone number, an SMS code checked by
 * the server, the new password typed twice, then automatic login. After logging out it shows that
 * only the new password logs in. The code is read through Servers.smsCode, so the send step must
 * finish before it is read.
 */
package com.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennovan.activity.ForgetPasswordActivity;
import com.rennovan.activity.LoginActivity;
import com.rennovan.activity.MainActivity;
import com.rennovan.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;
import stub.host.Servers;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Test
    public void resetForgottenPassword() throws Exception {
        String mobile = "13800000001";
        Host.start(StartActivity.class);
        Host.click(R.id.tv_forget_password);
        assertTrue(Host.top() instanceof RegisterActivity);
        // The register screen serves this flow too, which is why its agreement row must be hidden
        // here.
        assertTrue(Host.texts().contains("忘记密码 手机号验证"));
        assertFalse(Host.find(R.id.layout_agreement).isShown());

        Host.type(R.id.et_login_phone, mobile);
        Host.click(R.id.tv_send_sms_code_register);
        // The wait's result is not asserted; the next line checks the toast, so a timeout still
        // fails the test.
        Host.waitFor(() -> "验证码已发送".equals(Host.toast()), 30000);
        assertEquals("验证码已发送", Host.toast());
        String code = Servers.smsCode(mobile);

        // this screen has the server check the code
        Host.type(R.id.et_login_pw, code.equals("000000") ? "111111" : "000000");
        Host.click(R.id.tv_next);
        Host.waitFor(() -> Host.toast().startsWith("验证码校验失败"), 30000);
        assertEquals("验证码校验失败：验证码错误", Host.toast());
        assertTrue(Host.top() instanceof RegisterActivity);

        Host.type(R.id.et_login_pw, code);
        Host.click(R.id.tv_next);
        Host.waitFor(() -> Host.top() instanceof ForgetPasswordActivity, 30000);
        assertTrue(Host.top() instanceof ForgetPasswordActivity);

        Host.type(R.id.et_register_pw, "new888");
        Host.type(R.id.et_register_pw_confirm, "new889");
        Host.click(R.id.tv_confirm);
        // Mismatched entries are refused at once, so the toast is already there without waiting.
        assertEquals("请确认密码输入一致", Host.toast());

        // the password is reset; the login screen logs in with it
        Host.type(R.id.et_register_pw_confirm, "new888");
        Host.click(R.id.tv_confirm);
        assertTrue(Host.waitFor(() -> Host.top() instanceof MainActivity, 30000));
        // A successful reset logs straight in, and the session then holds uid 1001.
        assertEquals(1001, WirelessZJ.getInstance().getUserSession().getUid());

        // logged out, the old password no longer logs in, the new one does
        Host.click(R.id.ivMainBottomMine);
        Host.click(R.id.iv_mine_setting);
        Host.click(R.id.ll_setting_quit);
        assertTrue(Host.top() instanceof LoginActivity);
        // Jobs.login does not restart the app here, because LoginActivity is already on top. Its
        // toast reset lets the next assertion see only this attempt's message.
        Jobs.login(mobile, "123456");
        assertEquals("密码错误", Host.toast());
        Jobs.login(mobile, "new888");
        assertTrue(Host.top() instanceof MainActivity);
    }
}
