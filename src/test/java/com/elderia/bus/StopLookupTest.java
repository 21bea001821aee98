/*
 * Checks the lines-through-a-stop search. A partial stop name opens a picker that names each
 * matching stop once. Picking a stop lists the lines through it, and a line opens its detail page.
 * items flattens the row texts of a ListView and is shared by other tests here.
 */
package com.elderia.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;

import com.cmcc.app.bus.zj.StationInLineDetailPageActivity;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Lines through a stop: the name lookup drops duplicate stops, then the lines through the one picked. */
@RunWith(RobolectricTestRunner.class)
public class StopLookupTest {

    @Test
    public void linesThroughAStop() {
        BusLinesTest.openBus();
        Host.click(R.id.btn_station);
        Host.type(R.id.txt_bus_station, "大市");
        // Selecting the stop tab and typing the partial name start nothing by themselves; the
        // search button opens the picker.
        Host.click(R.id.search_button_station);
        // 大市口 is on 1路 and 2路: the picker names it once
        assertTrue(Host.waitFor(() -> Host.dialog() instanceof AlertDialog, 30000));
        ListView picker = ((AlertDialog) Host.dialog()).getListView();
        // A single entry shows that the stop found on two lines is merged into one name.
        assertEquals(1, picker.getAdapter().getCount());
        assertEquals("大市口", picker.getAdapter().getItem(0));
        picker.performItemClick(null, 0, 0);
        assertTrue(Host.waitFor(() -> Host.texts().contains("2路"), 30000));
        // Each line row gives the name, both ends and the times, so the two lines flatten to eight
        // texts in list order.
        assertEquals(List.of("1路", "火车站", "镇江南站", "06:00 - 21:00", "2路", "金山公园", "江苏大学", "06:30 - 20:30"),
                items((ListView) Host.find(R.id.listview_station)));

        Host.clickText("2路");
        assertTrue(Host.top() instanceof StationInLineDetailPageActivity);
        // The detail page opens heading toward the end of 2路 shown in the list.
        assertTrue(Host.waitFor(() -> Host.texts().contains("开往 : 江苏大学"), 30000));
        assertTrue(Host.texts().contains("2路"));
    }

    /**
     * Adds the texts of each laid-out child in order. Only rows currently on screen count, since
     * getChildCount covers views and not adapter items.
     */
    static List<String> items(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.addAll(Host.texts(list.getChildAt(i)));
        }
        return out;
    }
}
