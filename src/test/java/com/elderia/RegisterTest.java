/*
 * Drives the app through phone registration, from the start screen's register link to the main
 * screen of the newly created account. The single test runs in order, and each step depends on the
 * screen the previous step left open. The agreement page is checked first. Then come a malformed
 * number, the SMS code and its countdown, the unticked agreement, a wrong code refused only when
 * the account is made, local nickname and password checks, and finally a successful sign-up. At
 * the end it checks the session fields and the default app pages.
 */
package com.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.CheckBox;

import com.rennovan.activity.LoginActivity;
import com.rennovan.activity.MainActivity;
import com.rennovan.activity.RegisterActivity;
import com.rennovan.activity.SecondWebviewActivity;
import com.rennovan.activity.SetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;
import stub.host.Servers;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerByPhoneAndLogIn() throws Exception {
        // This number receives the SMS code and is later compared with the session's mobile, so
        // every step must use this same value.
        String mobile = "13900000003";
        Host.start(StartActivity.class);
        Host.click(R.id.tv_register);
        assertTrue(Host.top() instanceof RegisterActivity);
        assertTrue(Host.texts().contains("欢迎注册 智慧镇江"));

        // the agreement link opens its page
        Host.click(R.id.tv_agreement);
        assertTrue(Host.top() instanceof SecondWebviewActivity);
        assertEquals("http://www.app-portal.example:55902/zjh/agreement.html",
                shadowOf((WebView) Host.find(R.id.webview)).getLastLoadedUrl());
        Host.click(R.id.layout_back);
        assertTrue(Host.top() instanceof RegisterActivity);

        // A seven-digit number is refused on the device before any request is sent, so the toast
        // can be read at once without waiting.
        Host.type(R.id.et_login_phone, "1390000");
        Host.click(R.id.tv_send_sms_code_register);
        assertEquals("请输入正确的手机号", Host.toast());

        Host.type(R.id.et_login_phone, mobile);
        Host.click(R.id.tv_send_sms_code_register);
        // The wait result is not asserted here. The next assertion does that check and prints the
        // visible texts if it fails.
        Host.waitFor(() -> "验证码已发送".equals(Host.toast()), 30000);
        assertEquals(Host.texts().toString(), "验证码已发送", Host.toast());
        // Reads the code issued for this number. A null result means no code was ever sent.
        String code = Servers.smsCode(mobile);
        assertNotNull(code);
        // The pattern accepts a remaining count from 50 to 59, so the label must show a running
        // countdown in the fifties after this pause.
        Host.idle(1200);
        assertTrue(Host.texts().stream().anyMatch(t -> t.matches("已发送（5\\d）")));

        // without the agreement ticked it goes no further
        Host.type(R.id.et_login_pw, code);
        // The agreement check comes before anything else, so even the correct code stays on this
        // screen.
        Host.click(R.id.tv_next);
        assertEquals("请勾选同意软件使用协议", Host.toast());
        assertTrue(Host.top() instanceof RegisterActivity);

        // a wrong code is refused by the server when the account is made
        Host.click(R.id.checkbox_agreement);
        assertTrue(((CheckBox) Host.find(R.id.checkbox_agreement)).isChecked());
        // Picks a code that is sure to differ from the issued one: if the issued code is 000000
        // this types 111111, otherwise it types 000000.
        Host.type(R.id.et_login_pw, code.equals("000000") ? "111111" : "000000");
        Host.click(R.id.tv_next);
        // The wrong code still opens the next screen, because it is checked only when the account
        // is created.
        assertTrue(Host.top() instanceof SetPasswordActivity);
        Host.type(R.id.et_register_nickname, "王五");
        Host.type(R.id.et_register_pw, "abc123");
        Host.type(R.id.et_register_pw_confirm, "abc123");
        Host.click(R.id.tv_confirm);
        // The refusal comes back asynchronously from the server, and the screen stays open so the
        // user can go back.
        assertTrue(Host.waitFor(() -> "注册失败：验证码错误".equals(Host.toast()), 30000));
        assertTrue(Host.top() instanceof SetPasswordActivity);
        Host.back();
        assertTrue(Host.top() instanceof RegisterActivity);

        // The agreement box is still ticked from the earlier step, so the real code now leads
        // straight to the password screen, whose fields start empty.
        Host.type(R.id.et_login_pw, code);
        Host.click(R.id.tv_next);
        assertTrue(Host.top() instanceof SetPasswordActivity);
        Host.click(R.id.tv_confirm);
        assertEquals("请输入昵称", Host.toast());
        Host.type(R.id.et_register_nickname, "王五");
        Host.type(R.id.et_register_pw, "abc123");
        // Passwords that differ by one character are caught on the device.
        Host.type(R.id.et_register_pw_confirm, "abc124");
        Host.click(R.id.tv_confirm);
        assertEquals("请确认密码输入一致", Host.toast());

        // the account is made; the login screen gets the phone and logs in with the new password
        Host.type(R.id.et_register_pw_confirm, "abc123");
        Host.click(R.id.tv_confirm);
        // A successful sign-up lands on the main screen with a session holding the phone number as
        // mobile and the nickname as username.
        assertTrue(Host.waitFor(() -> Host.top() instanceof MainActivity, 30000));
        assertEquals(mobile, WirelessZJ.getInstance().getUserSession().getMobile());
        assertEquals("王五", WirelessZJ.getInstance().getUserSession().getUsername());

        // a new user starts with the default apps, which can be edited
        assertTrue(Host.waitFor(() -> Host.texts().contains("编辑"), 30000));
        // myAppPages returns the app labels page by page. The first page holds the four defaults
        // and the second holds only the edit tile.
        assertEquals(java.util.Arrays.asList(java.util.Arrays.asList("新闻资讯", "智慧人社", "足球赛场", "体育设施"),
                java.util.Arrays.asList("编辑")), Jobs.myAppPages());
    }
}
