package com.elderia.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.cmcc.app.bus.ad.animation.SlideShowView;
import com.cmcc.app.bus.zj.BusFeedbackActivity;
import com.cmcc.fitness.zj.FTCGActivity;
import com.cmcc.fitness.zj.FTMenuActivity;
import com.cmcc.fitness.zj.FTSSActivity;
import com.elderia.Jobs;
import com.elderia.R;
import com.rennovan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** The fitness menu: advert slideshow, a channel page, venues by district and feedback. */
@RunWith(RobolectricTestRunner.class)
public class FitnessMenuTest {

    @Test
    public void menuOpensChannelsVenuesAndFeedback() {
        Jobs.login("13800000001", "123456");
        assertTrue(Host.top() instanceof MainActivity);
        Host.clickText("搜索应用");
        assertTrue(Host.waitFor(() -> Host.texts().contains("全民健身"), 5000));
        Host.clickText("全民健身");
        assertTrue(Host.top() instanceof FTMenuActivity);
        ViewGroup slide = (ViewGroup) Host.find(R.id.ll_slide);
        assertTrue(Host.waitFor(() -> slide.getChildCount() == 1, 5000));
        assertTrue(slide.getChildAt(0) instanceof SlideShowView);

        Host.clickText("赛事活动");
        assertTrue(Host.top() instanceof FTSSActivity);
        assertEquals("http://m.wcity.example/channel.html?name=%E8%B5%9B%E4%BA%8B", page());
        Jobs.back(FTMenuActivity.class);

        // venues: the first district shows, a tap on another loads its list
        Host.clickText("健身场馆");
        assertTrue(Host.top() instanceof FTCGActivity);
        assertEquals("http://v.m.learning.example/sns/portal.php?mod=list&catid=16&mobile=2", page());
        Host.clickText("京口");
        assertEquals("http://v.m.learning.example/sns/portal.php?mod=list&catid=17&mobile=2", page());
        Jobs.back(FTMenuActivity.class);

        scrollToEnd();
        Host.clickText("意见反馈");
        assertTrue(Host.top() instanceof BusFeedbackActivity);
        assertEquals("全民健身", Host.top().getIntent().getStringExtra("type"));
    }

    /** Scrolls the menu list to its last rows, as a user swipes. */
    static void scrollToEnd() {
        ListView list = (ListView) Host.find(R.id.lv_index);
        list.setSelection(list.getCount() - 1);
        Host.idle(100);
    }

    /** The URL the screen's web view loaded last. */
    static String page() {
        ViewGroup box = (ViewGroup) Host.find(R.id.view_box);
        return shadowOf((WebView) box.getChildAt(0)).getLastLoadedUrl();
    }
}
