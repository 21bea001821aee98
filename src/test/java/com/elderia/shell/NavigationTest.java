package com.elderia.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ViewFlipper;

import com.elderia.Jobs;
import com.elderia.R;
import com.elderia.activity.NavigationActivity;
import com.elderia.activity.login.LoginPhoneNumActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** The old paged launcher, from its home tile: the tiles of the app config on its pages, the current advert, a tile tap. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void launcherShowsItsTilesAndOpensOne() {
        Jobs.login("13800000001", "123456");
        assertTrue(Host.waitFor(() -> Host.texts().contains("城市导航"), 5000));
        Host.clickText("城市导航");
        assertTrue(Host.top() instanceof NavigationActivity);

        // the first page holds the apps before the first category, the next page the category's
        assertTrue(Host.texts().toString(), Host.texts().containsAll(Arrays.asList("电子报", "手机验证", "推荐好友", "我的好友", "写心情", "视频直播",
                "账号与服务", "手机号登录", "生活服务")));
        // of the two adverts only the one running now shows
        assertTrue(Host.waitFor(() -> ((ViewFlipper) Host.find(R.id.adviewflipper)).getChildCount() == 1, 5000));

        Host.clickText("手机号登录");
        assertTrue(Host.top() instanceof LoginPhoneNumActivity);
        Jobs.back(NavigationActivity.class);
        assertEquals("城市导航", Host.top().getIntent().getStringExtra("appname"));
    }
}
