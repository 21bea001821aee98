/*
 * Follows a logged-in user through the settings screen reached from the Mine tab. It covers share
 * targets, the three document pages, feedback, password and user-name changes, an avatar upload,
 * and logout. The single test is order-dependent: the password changed midway is the one that must
 * work at the end, and the new name and avatar must survive a fresh login. Outgoing intents are
 * read from Host.outside and answered with Host.answer to play the gallery and crop apps. The png
 * helper writes solid-colour images so the test can tell which picture reached the server.
 */
package com.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.elderia.activity.ModifyPasswordActivity;
import com.elderia.activity.ModifyUsernameActivity;
import com.elderia.activity.SettingActivity;
import com.miriria.tools.tool.RxPhotoTool;
import com.rennovan.activity.LoginActivity;
import com.rennovan.activity.MainActivity;
import com.rennovan.activity.SecondWebviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.host.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @Test
    public void settingsFromTheMineTab() throws Exception {
        // This password is changed later on, and the closing logins check that the old one fails
        // and the new one works.
        Jobs.login("13800000001", "123456");
        assertTrue(Host.top() instanceof MainActivity);
        Host.click(R.id.ivMainBottomMine);
        Host.click(R.id.iv_mine_setting);
        assertTrue(Host.top() instanceof SettingActivity);
        assertTrue(Host.texts().contains("当前用户：张三"));

        // share: the dialog offers the four targets; none of those apps is on this phone
        String[][] targets = {{"微信好友", "您还没有安装微信"}, {"QQ", "您还没有安装QQ"}, {"微博", "您还没有安装微博"}};
        // Only three of the four targets are clicked; the remaining one is only checked to be
        // listed. The dialog is reopened on every pass.
        for (String[] t : targets) {
            Host.click(R.id.ll_share);
            // The wait ends once a dialog shows that includes the last label, as a sign the dialog
            // has been fully drawn.
            Host.waitFor(() -> Host.dialog() != null && Host.texts().contains("朋友圈"), 30000);
            assertTrue(Host.texts().toString(), Host.texts().containsAll(java.util.Arrays.asList("微信好友", "QQ", "微博", "朋友圈")));
            Host.clickText(t[0]);
            assertEquals(t[1], Host.toast());
        }

        // about, agreement and privacy pages
        int[] rows = {R.id.ll_about, R.id.ll_service_agreement, R.id.ll_privacy_policy};
        // Matched to rows by index. Only the about page carries an edition query.
        String[] urls = {"http://www.portal.example:55902/docs/about.html?edition=V3.9.0",
                "http://www.portal.example:55902/docs/agreement.html",
                "http://www.portal.example:55902/docs/privacy_agreement.html"};
        for (int i = 0; i < rows.length; i++) {
            Host.click(rows[i]);
            assertTrue(Host.top() instanceof SecondWebviewActivity);
            assertEquals(urls[i], shadowOf((WebView) Host.find(R.id.webview)).getLastLoadedUrl());
            Host.click(R.id.layout_back);
            assertTrue(Host.top() instanceof SettingActivity);
        }

        // feedback: the service is not there; the screen stays
        Host.click(R.id.ll_feedback);
        assertTrue(Host.top() instanceof SettingActivity);

        // change password
        Host.click(R.id.ll_setting_change_password);
        assertTrue(Host.top() instanceof ModifyPasswordActivity);
        // Two faults are entered at once. The confirm mismatch is caught on the device first with
        // an immediate toast, and only after that is fixed does the server reject the old
        // password.
        Host.type(R.id.user_oldpass, "000000");
        Host.type(R.id.user_newpass, "pw7777");
        Host.type(R.id.user_newpass2, "pw7778");
        Host.click(R.id.nav_commit);
        assertEquals("确认新密码不一致", Host.toast());
        Host.type(R.id.user_newpass2, "pw7777");
        Host.click(R.id.nav_commit);
        Host.waitFor(() -> Host.toast().contains("原密码错误"), 30000);
        assertEquals("重置密码失败：原密码错误", Host.toast());
        assertTrue(Host.top() instanceof ModifyPasswordActivity);
        // Only the old password is retyped; both new-password fields keep pw7777.
        Host.type(R.id.user_oldpass, "123456");
        Host.click(R.id.nav_commit);
        assertTrue(Host.waitFor(() -> Host.top() instanceof SettingActivity, 30000));
        assertEquals("密码修改成功", Host.toast());

        // change the user name
        Host.click(R.id.ll_setting_change_name);
        assertTrue(Host.top() instanceof ModifyUsernameActivity);
        // The field is prefilled with the current name, and committing it unchanged is refused
        // without a request.
        assertEquals("张三", ((TextView) Host.find(R.id.modify_newname)).getText().toString());
        Host.click(R.id.nav_commit);
        assertEquals("您提供的用户名与原用户名一致", Host.toast());
        // The surrounding spaces are not kept: the later check expects the label without them.
        Host.type(R.id.modify_newname, " 张小三 ");
        Host.click(R.id.nav_commit);
        assertTrue(Host.waitFor(() -> Host.top() instanceof SettingActivity, 30000));
        assertEquals("用户名修改成功", Host.toast());
        assertTrue(Host.texts().contains("当前用户：张小三"));

        // change the avatar: pick a picture from the gallery, crop it, upload it
        Activity app = Host.top();
        File picked = new File(app.getExternalCacheDir(), "picked.png");
        png(picked, Color.BLUE, 256);
        Host.click(R.id.head_view_mine_fragment);
        Host.clickText("从相册选择");
        // Host.outside collects intents sent out of the app, so its last entry is the newest one.
        Intent pick = Host.outside.get(Host.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        // Answers the chooser with the blue file. The app then sends a crop intent on that same
        // file.
        Host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = Host.outside.get(Host.outside.size() - 1);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The red file is written to the crop output path before the crop is answered, so the
        // uploaded image can be told apart from the blue picked one.
        png(new File(RxPhotoTool.cropImageUri.getPath()), Color.RED, 160);
        Host.answer(Activity.RESULT_OK, new Intent());
        assertTrue(Host.waitFor(() -> Host.top() instanceof MainActivity, 30000));
        assertEquals("头像上传成功", Host.toast());
        String avatar = WirelessZJ.getInstance().getUserSession().getImge();
        // The uploaded name is uid 1001, an underscore, digits and .png.
        assertTrue(avatar, avatar.matches("https://www\\.portal\\.example:55901/auth/upload/1001_\\d+\\.png"));
        // the server holds the cropped picture (red), not the picked one
        Bitmap up;
        try (InputStream in = new URL(avatar).openStream()) {
            up = BitmapFactory.decodeStream(in);
        }
        // The centre pixel is enough because both images are a single solid colour.
        assertEquals(Color.RED, up.getPixel(up.getWidth() / 2, up.getHeight() / 2));
        assertEquals("张小三", ((TextView) Host.find(R.id.tv_nick_mine)).getText().toString());

        // log out: the login screen, and the next start, in this process or a new one, shows it too;
        // the new password logs in
        Host.click(R.id.iv_mine_setting);
        Host.click(R.id.ll_setting_quit);
        assertTrue(Host.top() instanceof LoginActivity);
        Host.start(StartActivity.class);
        assertTrue(Host.top() instanceof LoginActivity);
        // Calling onCreate again plays a new process, and the login screen still shows, so logout
        // also cleared the stored session.
        WirelessZJ.getInstance().onCreate();
        Host.start(StartActivity.class);
        assertTrue(Host.top() instanceof LoginActivity);
        Jobs.login("13800000001", "123456");
        assertEquals("密码错误", Host.toast());
        Jobs.login("13800000001", "pw7777");
        assertTrue(Host.top() instanceof MainActivity);
        assertEquals("张小三", WirelessZJ.getInstance().getUserSession().getUsername());
        // The avatar URL comes back through the new login, so it was stored by the server and not
        // just in the old session.
        assertEquals(avatar, WirelessZJ.getInstance().getUserSession().getImge());
    }

    /**
     * Writes a size×size PNG filled with one colour, replacing any existing file at f; the quality
     * value has no effect on PNG.
     */
    private static void png(File f, int color, int size) throws Exception {
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
