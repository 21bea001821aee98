/*
 * Adds a camera to favourites on the store screen, reached from the traffic client's header, and
 * removes it from the camera's own page. The favourites list on DeviceListActivity is checked
 * after each change, and the store button's text tells whether the camera is a favourite.
 */
package com.elderia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.elderia.R;
import com.prirolix.ui.DeviceListActivity;
import com.prirolix.ui.OpenglActivity;
import com.prirolix.ui.StoreActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Traffic cameras: favourites added from the camera list by name and removed from the camera's page. */
@RunWith(RobolectricTestRunner.class)
public class TrafficFavouritesTest {

    @Test
    public void addAndRemoveAFavourite() {
        VideoJobs.openTile("交通视频");
        assertTrue(Host.waitFor(() -> Host.top() instanceof DeviceListActivity
                && Host.texts(Host.find(R.id.lstDevices)).contains("京口路"), 30000));

        // favourites tab: pick a camera from all of them, sorted by the pinyin of their names
        ((ViewGroup) Host.find(R.id.main_linearlayout_head)).getChildAt(3).performClick();
        Host.click(R.id.for_sotore_list);
        assertTrue(Host.top() instanceof StoreActivity);
        // Only the first three names are checked; in pinyin order da comes before jing, which
        // comes before nan.
        assertEquals(List.of("大市口", "京口路", "南徐大道"), Host.texts(Host.find(R.id.all_list)).subList(0, 3));
        Host.clickText("京口路");
        // Picking a camera saves it and returns to the list, so the toast and the screen are
        // checked without waiting.
        assertEquals("收藏成功...", Host.toast());
        assertTrue(Host.top() instanceof DeviceListActivity);
        assertTrue(Host.texts(Host.find(R.id.lstStore)).contains("京口路"));

        // its page knows it is a favourite; removing it there takes it off the favourites
        Host.clickText("京口路");
        assertTrue(Host.top() instanceof OpenglActivity);
        assertEquals("取消收藏", ((TextView) Host.find(R.id.store)).getText().toString());
        Host.click(R.id.store);
        // The button's text flips as soon as it is clicked, before the list is refreshed.
        assertEquals("收藏", ((TextView) Host.find(R.id.store)).getText().toString());
        Host.back();
        // The favourites list updates after returning, so it is polled.
        assertTrue(Host.waitFor(() -> !Host.texts(Host.find(R.id.lstStore)).contains("京口路"), 30000));
    }
}
