/*
 * Checks the fitness menu. Its slideshow holder ends up with one SlideShowView. A channel and the
 * venue page open web pages, whose loaded URLs Steps.page reads. Venue districts switch the loaded
 * URL. The feedback entry reaches the bus feedback screen tagged with this section's type.
 */
package com.elderia.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.cmcc.app.bus.ad.animation.SlideShowView;
import com.cmcc.app.bus.zj.BusFeedbackActivity;
import com.cmcc.fitness.zj.FTCGActivity;
import com.cmcc.fitness.zj.FTMenuActivity;
import com.cmcc.fitness.zj.FTSSActivity;
import com.elderia.Jobs;
import com.elderia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** The fitness menu: advert slideshow, a channel page, venues by district and feedback. */
@RunWith(RobolectricTestRunner.class)
public class FitnessMenuTest {

    @Test
    public void menuOpensChannelsVenuesAndFeedback() {
        Steps.openTile("全民健身");
        assertTrue(Host.top() instanceof FTMenuActivity);
        ViewGroup slide = (ViewGroup) Host.find(R.id.ll_slide);
        // The slideshow is added once its adverts arrive, so the wait is on ll_slide gaining
        // exactly one child.
        assertTrue(Host.waitFor(() -> slide.getChildCount() == 1, 30000));
        assertTrue(slide.getChildAt(0) instanceof SlideShowView);

        Host.clickText("赛事活动");
        assertTrue(Host.top() instanceof FTSSActivity);
        assertEquals("http://m.wcity.example/channel.html?name=%E8%B5%9B%E4%BA%8B", Steps.page());
        // Jobs.back returns to the menu before the next entry is tapped.
        Jobs.back(FTMenuActivity.class);

        // venues: the first district shows, a tap on another loads its list
        Host.clickText("健身场馆");
        assertTrue(Host.top() instanceof FTCGActivity);
        // The first district loads by itself, with catid 16.
        assertEquals("http://v.m.learning.example/sns/portal.php?mod=list&catid=16&mobile=2", Steps.page());
        Host.clickText("京口");
        // Tapping 京口 reloads the same page with catid 17, and all other parameters stay the same.
        assertEquals("http://v.m.learning.example/sns/portal.php?mod=list&catid=17&mobile=2", Steps.page());
        Jobs.back(FTMenuActivity.class);

        // The feedback entry sits at the bottom of the menu, so the menu is scrolled to its end
        // before the entry is tapped.
        Steps.scrollToEnd();
        Host.clickText("意见反馈");
        assertTrue(Host.top() instanceof BusFeedbackActivity);
        // The bus feedback screen is reused, and the type extra tells it the feedback is for
        // fitness.
        assertEquals("全民健身", Host.top().getIntent().getStringExtra("type"));
    }

}
