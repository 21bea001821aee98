/*
 * Exercises the real-time line screen. It checks the line grid and its text filter, then opens a
 * line's stops with live bus states. It also reverses the direction, collects a line, and switches
 * area tabs. openTile and stops are shared with the other bus tests. openTile logs in by typing
 * into the login screen, so it relies on the start screen opening there. stops() pairs each stop
 * name with the bus state read by bus(), which marks arrived ahead of on-the-way.
 */
package com.elderia.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cmcc.app.bus.zj.BusIndexActivity;
import com.elderia.R;
import com.elderia.StartActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Real-time lines by area: the grid and its filter, a line's stops with live buses, direction, collect. */
@RunWith(RobolectricTestRunner.class)
public class BusLinesTest {

    /** Logs in and opens a home tile. */
    static void openTile(String name) {
        Host.start(StartActivity.class);
        Host.type(R.id.et_login_phone, "13800000001");
        Host.type(R.id.et_login_pw, "123456");
        Host.click(R.id.tv_login);
        // The wait result is ignored; if the tile never appears, the click that follows is what
        // fails.
        Host.waitFor(() -> Host.texts().contains(name), 30000);
        Host.clickText(name);
    }

    static void openBus() {
        openTile("线路查询");
        assertTrue(Host.top() instanceof BusIndexActivity);
    }

    @Test
    public void linesOfAnAreaWithTheirStopsAndBuses() {
        openBus();
        assertTrue(Host.waitFor(() -> grid().equals(List.of("1路", "2路", "4路")), 30000));
        Host.type(R.id.txt_bus_line, "2");
        assertTrue(Host.waitFor(() -> grid().equals(List.of("2路")), 30000));
        // Clearing the filter brings back all three lines.
        Host.type(R.id.txt_bus_line, "");
        assertTrue(Host.waitFor(() -> grid().size() == 3, 30000));

        Host.clickText("1路");
        assertTrue(Host.waitFor(() -> Host.texts().contains("开往 : 镇江南站"), 30000));
        assertTrue(Host.texts().contains("首末班 : 06:00 - 21:00"));
        // bus 1001 stands at 大市口, 1002 is on its way to 八佰伴; 1003 is out of service
        assertTrue(Host.waitFor(() -> "arrived".equals(bus(1)) && "onway".equals(bus(3)), 30000));
        assertEquals(List.of("火车站", "", "大市口", "arrived", "解放路", "", "八佰伴", "onway", "南徐大道", "", "镇江南站", ""), stops());
        // The first line starts out collected, so its button reads as cancel.
        assertTrue(Host.waitFor(() -> Host.texts().contains("取消收藏"), 30000));

        // Reversing the direction swaps the destination and the hours, and the buses then sit on
        // different rows.
        Host.click(R.id.img_switch);
        assertTrue(Host.waitFor(() -> Host.texts().contains("开往 : 火车站"), 30000));
        assertTrue(Host.texts().contains("首末班 : 06:10 - 21:10"));
        assertTrue(Host.waitFor(() -> "arrived".equals(bus(2)), 30000));

        // 2路 is not collected yet: collect it
        Host.clickText("2路");
        // Waits until the previous direction text is gone and the uncollected label shows, so the
        // new line is the one on screen.
        assertTrue(Host.waitFor(() -> Host.texts().contains("开往 : 火车站") == false && Host.texts().contains("收藏"), 30000));
        Host.click(R.id.tv_collect);
        assertTrue(Host.waitFor(() -> Host.texts().contains("取消收藏"), 30000));

        // Another area tab replaces the grid with that area's lines.
        Host.clickText("丹徒");
        assertTrue(Host.waitFor(() -> grid().equals(List.of("201路")), 30000));
    }

    /**
     * Only cells already drawn are children, so lines off screen are left out.
     */
    private static List<String> grid() {
        GridView g = (GridView) Host.find(R.id.gv_lines);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            out.addAll(Host.texts(g.getChildAt(i)));
        }
        return out;
    }

    /** Each stop's name and the bus shown at it ("arrived", "onway" or ""). */
    static List<String> stops() {
        ViewGroup rows = (ViewGroup) Host.find(R.id.line_detail_stations);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The first text of each row is the stop name.
            out.add(Host.texts(rows.getChildAt(i)).get(0));
            out.add(bus(i));
        }
        return out;
    }

    private static String bus(int row) {
        LinearLayout r = (LinearLayout) ((ViewGroup) Host.find(R.id.line_detail_stations)).getChildAt(row);
        // Returns null when the row is not drawn yet, so polling conditions stay false instead of
        // throwing.
        if (r == null) {
            return null;
        }
        // A row showing both markers counts as arrived, because that marker is checked first.
        return r.findViewById(R.id.lineBusArrive).getVisibility() == View.VISIBLE ? "arrived"
                : r.findViewById(R.id.lineBusOnway).getVisibility() == View.VISIBLE ? "onway" : "";
    }
}
