/*
 * Posts a mood from the launcher twice. Signed in to the app only, the portal refuses it. After
 * the launcher's phone login the portal accepts it and the screen closes. The text is typed again
 * the second time because the mood screen is opened anew.
 */
package com.elderia.shell;

import static org.junit.Assert.assertTrue;

import com.elderia.R;
import com.elderia.activity.NavigationActivity;
import com.elderia.activity.WriteXQActivity;
import com.rennovan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Writing a mood from its launcher tile: refused by the portal until the phone login, then posted. */
@RunWith(RobolectricTestRunner.class)
public class MoodTest {
    @Test
    public void moodNeedsThePortalSignIn() {
        // signed in to the app but not to the portal: the portal refuses the mood
        Pages.openLauncher();
        Host.clickText("写心情");
        assertTrue(Host.top() instanceof WriteXQActivity);
        Host.type(R.id.edit_view, "今天天气不错");
        Host.click(R.id.nav_commit);
        assertTrue(Host.waitFor(() -> "心情发布失败".equals(Host.toast()), 30000));

        // after the phone login the portal takes it, and the screen closes
        Host.back();
        Host.clickText("手机号登录");
        Host.type(R.id.editTextPhonenum, "13800000001");
        Host.click(R.id.btnNext);
        Host.type(R.id.editText, "123456");
        Host.click(R.id.btnNext);
        assertTrue(Host.waitFor(() -> Host.top() instanceof MainActivity, 30000));
        // The phone login ends on the main screen, so the launcher has to be reopened from its
        // tile.
        Host.clickText("城市导航");
        Host.clickText("写心情");
        Host.type(R.id.edit_view, "今天天气不错");
        Host.click(R.id.nav_commit);
        assertTrue(Host.waitFor(() -> "心情发布成功".equals(Host.toast()), 30000));
        assertTrue(Host.top() instanceof NavigationActivity);
    }
}
