/*
 * Checks the line detail page reached from the bus grid. It covers the direction heading, the stop
 * states, the direction switch and the favourite button. It then goes back to the main screen and
 * opens the favourites list, where the stored line reopens in the direction it was saved in.
 */
package com.elderia.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cmcc.app.bus.zj.BusFavoriteActivity;
import com.cmcc.app.bus.zj.BusIndexActivity;
import com.cmcc.app.bus.zj.StationInLineDetailPageActivity;
import com.elderia.R;
import com.rennovan.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** The line detail page from the grid: stops, live buses, direction, a local favourite listed on its own screen. */
@RunWith(RobolectricTestRunner.class)
public class LineDetailTest {

    @Test
    public void detailPageAndLocalFavourite() {
        BusLinesTest.openBus();
        // The grid fills in the background, so the line name is waited for before it is tapped.
        assertTrue(Host.waitFor(() -> Host.texts().contains("1路"), 30000));
        Host.clickText("1路");
        assertTrue(Host.waitFor(() -> Host.texts().contains("开往 : 镇江南站"), 30000));
        Host.click(R.id.img_detail);
        assertTrue(Host.top() instanceof StationInLineDetailPageActivity);
        assertTrue(Host.waitFor(() -> Host.texts().contains("首末班 : 06:00 - 21:00"), 30000));
        // Stop states arrive after the stop names, so the wait is on a bus state before the whole
        // list is compared.
        assertTrue(Host.waitFor(() -> BusLinesTest.stops().contains("onway"), 30000));
        // stops pairs each stop name with its state, as the expected list shows: 大市口 has a bus
        // arrived, 八佰伴 a bus on its way, and the others an empty state.
        assertEquals(List.of("火车站", "", "大市口", "arrived", "解放路", "", "八佰伴", "onway", "南徐大道", "", "镇江南站", ""),
                BusLinesTest.stops());
        // Switching flips the heading and the first and last times to the return direction, so the
        // favourite saved next is the direction toward 火车站.
        Host.click(R.id.img_switch);
        assertTrue(Host.waitFor(() -> Host.texts().contains("开往 : 火车站"), 30000));
        assertTrue(Host.texts().contains("首末班 : 06:10 - 21:10"));

        Host.click(R.id.btn_fav);
        assertEquals("已收藏", Host.toast());
        Host.back();
        assertTrue(Host.top() instanceof BusIndexActivity);
        // Two backs are needed, from the detail page and then from the bus index, to reach the
        // main screen's favourites tile.
        Host.back();
        assertTrue(Host.top() instanceof MainActivity);

        Host.clickText("线路收藏夹");
        assertTrue(Host.top() instanceof BusFavoriteActivity);
        assertTrue(Host.waitFor(() -> ((ListView) Host.find(R.id.listview_station)).getChildCount() == 1, 30000));
        // The favourite row shows the line, both end stops and the times of the direction first
        // shown on the page.
        assertEquals(List.of("1路", "镇江南站", "火车站", "06:00 - 21:00"), StopLookupTest.items((ListView) Host.find(R.id.listview_station)));
        Host.clickText("1路");
        assertTrue(Host.top() instanceof StationInLineDetailPageActivity);
        // Reopening from the favourite shows the saved direction toward 火车站, not the line's first
        // direction.
        assertTrue(Host.waitFor(() -> Host.texts().contains("开往 : 火车站"), 30000));
    }
}
