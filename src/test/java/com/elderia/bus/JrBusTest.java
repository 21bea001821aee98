/*
 * Checks the JR lines tile. The line list shows each line with its direction. Picking a direction
 * lists its stops in order, and in one direction the live buses are shown between stops. stops
 * reads the stop rows and, when asked, marks the bus indicators on each row.
 */
package com.elderia.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cmcc.app.bus.zj.JRBusLineActivity;
import com.cmcc.app.bus.zj.JRStationInLineActivity;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** The "JR" SOAP lines: all lines, then a line's stops in order with its buses between stops. */
@RunWith(RobolectricTestRunner.class)
public class JrBusTest {

    @Test
    public void linesStopsAndBuses() {
        BusLinesTest.openTile("句容线路");
        assertTrue(Host.top() instanceof JRBusLineActivity);
        // Three rows are expected, one for each line and direction pair. items flattens the texts
        // of each row, so each row gives a name and a direction.
        assertTrue(Host.waitFor(() -> ((ListView) Host.find(R.id.listview_line)).getChildCount() == 3, 30000));
        assertEquals(List.of("句容1路", "上行", "句容1路", "下行", "句容2路", "上行"),
                StopLookupTest.items((ListView) Host.find(R.id.listview_line)));

        // clickText takes the first on-screen "下行", which is 句容1路's down direction.
        Host.clickText("下行");
        assertTrue(Host.top() instanceof JRStationInLineActivity);
        assertTrue(Host.waitFor(() -> Host.texts().contains("宝华路"), 30000));
        // Bus markers are ignored here, so only the plain stop names are compared, in running
        // order.
        assertEquals(List.of("句容火车站", "宝华路", "华阳路", "句容汽车站"), stops(false));
        Host.back();
        // Back on the line list, the first "上行" is 句容1路's up direction, which runs the stops in
        // reverse.
        Host.clickText("上行");
        assertTrue(Host.waitFor(() -> stops(true).contains("华阳路 >"), 30000));
        // the bus of 句容1路 上行 is past stop 2 (华阳路), on its way to 宝华路
        assertEquals(List.of("句容汽车站", "华阳路 >", "> 宝华路", "句容火车站"), stops(true));
    }

    /** The stops in order; with buses, "> " marks a bus arriving and " >" one leaving. */
    private static List<String> stops(boolean buses) {
        // Builds one string per stop row from the row's first text. When buses is true, a visible
        // left indicator prefixes "> " and a visible right indicator appends " >". For example, a
        // row for 华阳路 with only the right indicator shown gives "华阳路 >".
        ViewGroup rows = (ViewGroup) Host.find(R.id.line_detail_stations);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View r = rows.getChildAt(i);
            String s = Host.texts(r).get(0);
            if (buses && r.findViewById(R.id.lineBusLeft).getVisibility() == View.VISIBLE) {
                s = "> " + s;
            }
            if (buses && r.findViewById(R.id.lineBusRight).getVisibility() == View.VISIBLE) {
                s = s + " >";
            }
            out.add(s);
        }
        return out;
    }
}
