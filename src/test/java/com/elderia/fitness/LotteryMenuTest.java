/*
 * Walks the sports and then the welfare lottery menu through the shared Steps helpers. Each menu's
 * run is the same: open it, wait for its channels, open a game, hit a closed channel, then use the
 * news and feedback buttons. Every step acts on whatever screen the step before left on top. The
 * back calls that return to a menu or to all apps must therefore keep their order.
 */
package com.elderia.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cmcc.app.bus.zj.BusFeedbackActivity;
import com.cmcc.fitness.zj.FTSSActivity;
import com.cmcc.fitness.zj.LOMenuActivity;
import com.cmcc.fitness.zj.WELMenuActivity;
import com.elderia.Jobs;
import com.elderia.R;
import com.rennovan.activity.AllApplicationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** The sports and welfare lottery menus: a game's channel page under the menu's own title, a closed channel, news and feedback. */
@RunWith(RobolectricTestRunner.class)
public class LotteryMenuTest {

    @Test
    public void lotteryMenus() {
        Steps.openTile("镇江体彩");
        // The menu fills its adverts and channels asynchronously, so a channel name clicked before
        // this wait may not be there yet.
        waitForChannels(LOMenuActivity.class);
        Host.clickText("大乐透");
        assertTrue(Host.top() instanceof FTSSActivity);
        assertTrue(Host.texts().contains("镇江体彩"));
        assertEquals("http://m.wcity.example/channel.html?name=%E5%A4%A7%E4%B9%90%E9%80%8F", Steps.page());
        // Returns to the menu so that the scroll and the closed-channel tap below act on its list.
        Jobs.back(LOMenuActivity.class);

        // The closed channel is near the list's end, so it has to be scrolled into view before a
        // text click can reach it.
        Steps.scrollToEnd();
        Host.clickText("手游彩");
        assertEquals("栏目暂时关闭", Host.toast());
        // A closed channel only toasts; it opens nothing, and the menu stays on top.
        assertTrue(Host.top() instanceof LOMenuActivity);

        Host.click(R.id.ib_news3);
        assertEquals("http://m.wcity.example/channel.html?name=%E5%85%AC%E7%9B%8A%E6%B4%BB%E5%8A%A8", Steps.page());
        Jobs.back(LOMenuActivity.class);
        Host.click(R.id.ib_news4);
        assertTrue(Host.top() instanceof BusFeedbackActivity);
        // The feedback screen receives the lottery kind as the type extra; the welfare menu must
        // pass its own value, which is checked at the end.
        assertEquals("体彩", Host.top().getIntent().getStringExtra("type"));
        Host.back();
        // Host.back leaves the feedback screen, then Jobs.back unwinds to all apps, where the
        // welfare tile is clicked without a second login.
        Jobs.back(AllApplicationActivity.class);

        // the welfare lottery's pages are titled for it
        Host.clickText("镇江福彩");
        waitForChannels(WELMenuActivity.class);
        Host.clickText("双色球");
        assertTrue(Host.top() instanceof FTSSActivity);
        assertTrue(Host.texts().contains("镇江福彩"));
        assertEquals("http://m.wcity.example/channel.html?name=%E5%8F%8C%E8%89%B2%E7%90%83", Steps.page());
        Jobs.back(WELMenuActivity.class);

        Steps.scrollToEnd();
        Host.clickText("中福在线");
        assertEquals("栏目暂时关闭", Host.toast());
        Host.click(R.id.ib_news4);
        assertTrue(Host.top() instanceof BusFeedbackActivity);
        assertEquals("福彩", Host.top().getIntent().getStringExtra("type"));
    }

    /** Waits on the menu's screen until its adverts and channels have loaded. */
    private static void waitForChannels(Class<?> screen) {
        assertTrue(screen.isInstance(Host.top()));
        // One child in ll_slide marks the load as finished; the poll gives it thirty seconds and
        // the assert fails the test on timeout.
        assertTrue(Host.waitFor(() -> ((android.view.ViewGroup) Host.find(R.id.ll_slide)).getChildCount() == 1, 30000));
    }
}
