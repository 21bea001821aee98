package com.elderia.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cmcc.app.bus.zj.LinesActivity;
import com.cmcc.app.bus.zj.StationInLineDetailPageActivity;
import com.cmcc.its.gps.common.BusManager;
import com.elderia.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** All lines of the city from the ITS gateway with the live-GPS buses, one opened on the line detail page. */
@RunWith(RobolectricTestRunner.class)
public class AllLinesTest {

    @Test
    public void allLinesOfTheCity() {
        BusLinesTest.openTile("全部线路");
        assertTrue(Host.top() instanceof LinesActivity);
        assertTrue(Host.waitFor(() -> ((ListView) Host.find(R.id.listview_line1)).getChildCount() > 0, 30000));
        assertEquals(5, ((ListView) Host.find(R.id.listview_line1)).getAdapter().getCount());
        assertEquals(List.of("1路", "火车站", "镇江南站", "06:00 - 21:00"),
                StopLookupTest.items((ListView) Host.find(R.id.listview_line1)).subList(0, 4));
        // the live-GPS socket reports the lines' buses; 1路's show on its detail page
        assertTrue(Host.waitFor(() -> BusManager.getInstance().getBuses(101, 0).size() == 3, 30000));
        Host.clickText("1路");
        assertTrue(Host.waitFor(() -> BusLinesTest.stops().contains("onway"), 30000));
        assertEquals(List.of("火车站", "", "大市口", "arrived", "解放路", "", "八佰伴", "onway", "南徐大道", "", "镇江南站", ""),
                BusLinesTest.stops());
        Host.back();
        // the city button switches to 扬中's gateway
        Host.click(R.id.busline_citybtn);
        ((android.app.AlertDialog) Host.dialog()).getListView().performItemClick(null, 1, 1);
        assertTrue(Host.waitFor(() -> "扬中".contentEquals(((android.widget.Button) Host.find(R.id.busline_citybtn)).getText()), 30000));
        assertTrue(Host.waitFor(() -> ((ListView) Host.find(R.id.listview_line1)).getChildCount() > 0, 30000));

        Host.clickText("4路");
        assertTrue(Host.top() instanceof StationInLineDetailPageActivity);
        assertTrue(Host.waitFor(() -> Host.texts().contains("开往 : 北固山"), 30000));

        // the older line list, from its tile, lists the city's lines from the same gateway
        Host.start(com.elderia.StartActivity.class);
        Host.clickText("线路一览");
        assertTrue(Host.waitFor(() -> Host.texts().contains("1路"), 30000));
    }
}
