/*
 * Checks transfer planning in the bus index. Empty input is refused. Two typed stops give a direct
 * scheme, then two one-change schemes. A start picked by long-pressing the map fills the from
 * field and gives one scheme. infoWindow finds the popup the map adds over the pressed point.
 */
package com.elderia.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.cmcc.app.bus.zj.BusIndexActivity;
import com.cmcc.app.bus.zj.ChangeMapActivity;

import com.elderia.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Transfer planning: from and to typed in or picked on the map, the schemes with distance, duration and changes. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @Test
    public void schemesBetweenTwoStops() {
        BusLinesTest.openBus();
        Host.click(R.id.btn_change);
        // Searching with both fields empty is refused with the ask-for-both toast.
        Host.click(R.id.search_button_change);
        assertEquals("请输入起点和终点", Host.toast());

        Host.type(R.id.txt_change_from, "火车站");
        Host.type(R.id.txt_change_to, "解放路");
        Host.click(R.id.search_button_change);
        // 1路 runs from one to the other: one ride of two stops
        assertTrue(Host.waitFor(() -> Host.texts().contains("共1 种方案"), 30000));
        // Each scheme row flattens to four texts: the title, distance, duration and change count.
        assertEquals(List.of("方案1", "方案距离:2.12千米", "线路耗时:7分钟", "换乘次数：直达(途经2站)"),
                StopLookupTest.items((ListView) Host.find(R.id.listview_change)));

        // no line runs from 火车站 to 江苏大学: change at 大市口 or at 金山公园
        Host.type(R.id.txt_change_to, "江苏大学");
        // Only the to field is retyped, so the from stop is still 火车站.
        Host.click(R.id.search_button_change);
        assertTrue(Host.waitFor(() -> Host.texts().contains("共2 种方案"), 30000));
        List<String> rows = StopLookupTest.items((ListView) Host.find(R.id.listview_change));
        // Two schemes of four texts each give eight, and index 3 is the first scheme's change
        // count.
        assertEquals(8, rows.size());
        assertEquals("换乘次数：换乘次数:1(途经4站)", rows.get(3));

        // from a point picked on the map (its nearest stop is 京口闸): 4路 to 金山公园, then 2路
        Host.click(R.id.btn_map_from);
        assertTrue(Host.top() instanceof ChangeMapActivity);
        // A long press on the map view stands for picking a point.
        Host.find(R.id.bmapView).performLongClick();
        assertTrue(Host.waitFor(() -> infoWindow() != null, 30000));
        // The idle lets the popup finish showing before it is tapped.
        Host.idle(500);
        infoWindow().performClick();
        // Tapping the popup returns to the index, with the from field already filled with the
        // picked place's address.
        assertTrue(Host.waitFor(() -> Host.top() instanceof BusIndexActivity, 30000));
        String address = ((TextView) Host.find(R.id.txt_change_from)).getText().toString();
        assertTrue(address.length() > 0);
        Host.click(R.id.search_button_change);
        assertTrue(Host.waitFor(() -> Host.texts().contains("共1 种方案"), 30000));
        // The search from the picked point gives one scheme with a single change.
        assertEquals("换乘次数：换乘次数:1(途经6站)", StopLookupTest.items((ListView) Host.find(R.id.listview_change)).get(3));
    }

    /** The window the map shows over a long-pressed point. */
    private static View infoWindow() {
        // Returns the first child of the map view whose tag is an InfoWindow. It returns null when
        // the map view is not found or has no such child, which waitFor treats as not yet shown.
        ViewGroup map = (ViewGroup) Host.find(R.id.bmapView);
        for (int i = 0; map != null && i < map.getChildCount(); i++) {
            if (map.getChildAt(i).getTag() instanceof InfoWindow) {
                return map.getChildAt(i);
            }
        }
        return null;
    }
}
