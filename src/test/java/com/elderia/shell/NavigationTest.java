/*
 * Opens the old paged launcher from its home tile and checks what the app config gives it: the
 * first page's tiles, the next page's category and entries, and one advert of two. It then opens a
 * tile and comes back, checking that the launcher still carries its appname extra. Last, it opens
 * a sub-menu whose entry starts a web screen.
 */
package com.elderia.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ViewFlipper;

import com.elderia.Jobs;
import com.elderia.R;
import com.elderia.activity.ChildrenMenuActivity;
import com.elderia.activity.NavigationActivity;
import com.elderia.activity.WebActivity;
import com.elderia.activity.login.LoginPhoneNumActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** The old paged launcher, from its home tile: the tiles of the app config on its pages, the current advert, a tile tap, a sub-menu. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void launcherShowsItsTilesAndOpensOne() {
        Jobs.login("13800000001", "123456");
        assertTrue(Host.waitFor(() -> Host.texts().contains("城市导航"), 30000));
        Host.clickText("城市导航");
        assertTrue(Host.top() instanceof NavigationActivity);

        // the first page holds the apps before the first category, the next page the category's
        assertTrue(Host.texts().toString(), Host.texts().containsAll(Arrays.asList("电子报", "手机验证", "推荐好友", "我的好友", "写心情",
                "账号与服务", "手机号登录", "生活服务")));
        // of the two adverts only the one running now shows
        assertTrue(Host.waitFor(() -> ((ViewFlipper) Host.find(R.id.adviewflipper)).getChildCount() == 1, 30000));

        Host.clickText("手机号登录");
        assertTrue(Host.top() instanceof LoginPhoneNumActivity);
        Jobs.back(NavigationActivity.class);
        // The launcher reached on the way back still carries the appname it was opened with.
        assertEquals("城市导航", Host.top().getIntent().getStringExtra("appname"));

        // a sub-menu shows the entries whose parent it is, and opens them
        Host.clickText("生活服务");
        assertTrue(Host.top() instanceof ChildrenMenuActivity);
        assertTrue(Host.texts().containsAll(Arrays.asList("生活服务", "办事指南", "城市新闻")));
        // Sub-menus list only their own entries, so a top-level app is absent.
        assertFalse(Host.texts().contains("电子报"));
        Host.clickText("办事指南");
        assertTrue(Host.top() instanceof WebActivity);
        // The entry's URL reaches the web screen as the Param extra.
        assertEquals("http://www.city-portal.example:55902/zjh/guide.html", Host.top().getIntent().getStringExtra("Param"));
    }
}
