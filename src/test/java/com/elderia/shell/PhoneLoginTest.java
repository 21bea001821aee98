package com.elderia.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elderia.Jobs;
import com.elderia.R;
import com.elderia.activity.login.LoginPhoneNumActivity;
import com.elderia.activity.login.LoginPhonePassActivity;
import com.elderia.activity.login.LoginResetPasswordActivity;
import com.elderia.activity.login.LoginVerificationActivity;
import com.rennovan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;
import stub.host.Servers;

/** The old phone login against the legacy portal: a wrong password, then a reset by SMS code that logs in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Test
    public void wrongPasswordThenResetBySmsLogsIn() throws Exception {
        Jobs.login("13800000001", "123456");
        assertTrue(Host.waitFor(() -> Host.texts().contains("城市导航"), 30000));
        Host.clickText("城市导航");
        Host.clickText("手机号登录");
        assertTrue(Host.top() instanceof LoginPhoneNumActivity);
        Host.type(R.id.editTextPhonenum, "13800000001");
        Host.click(R.id.btnNext);
        assertTrue(Host.top() instanceof LoginPhonePassActivity);
        // the screen's own back button goes back to the number
        Host.click(R.id.btnBack);
        assertTrue(Host.waitFor(() -> Host.top() instanceof LoginPhoneNumActivity, 30000));
        Host.click(R.id.btnNext);
        assertTrue(Host.top() instanceof LoginPhonePassActivity);

        Host.type(R.id.editText, "000000");
        Host.click(R.id.btnNext);
        assertTrue(Host.waitFor(() -> "密码错误，请重新输入".equals(Host.toast()), 30000));
        assertTrue(Host.top() instanceof LoginPhonePassActivity);

        // forgotten password: a code by SMS, a wrong code refused, then the new password logs in
        Host.click(R.id.btnOther1);
        Host.clickText("确定");
        assertTrue(Host.top() instanceof LoginVerificationActivity);
        assertTrue(Host.waitFor(() -> "短信验证码已发送".equals(Host.toast()), 30000));
        Host.type(R.id.editText, "000000".equals(Servers.smsCode("13800000001")) ? "111111" : "000000");
        Host.click(R.id.btnNext);
        assertTrue(Host.waitFor(() -> "验证码提交失败，请重试。".equals(Host.toast()), 30000));
        Host.type(R.id.editText, Servers.smsCode("13800000001"));
        Host.click(R.id.btnNext);
        assertTrue(Host.waitFor(() -> Host.top() instanceof LoginResetPasswordActivity, 30000));
        Host.type(R.id.editText, "246810");
        Host.click(R.id.btnNext);
        assertTrue(Host.waitFor(() -> Host.top() instanceof MainActivity, 30000));
        assertEquals("登录成功", Host.toast());
    }
}
