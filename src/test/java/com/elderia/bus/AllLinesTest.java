/*
 * Works through the bus line screens fed by each city's gateway. A city picked with the city
 * button carries over to later screens, so the steps must run in order. At each switch a
 * MinaClient instance is kept before switching, so the test can check it was disconnected and
 * replaced by a new client with a session. List contents are compared through
 * StopLookupTest.items. Stop rows and bus states are compared through BusLinesTest.stops, in name
 * and state pairs.
 */
package com.elderia.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.app.bus.zj.LinesActivity;
import com.cmcc.app.bus.zj.StationInLineDetailPageActivity;
import com.cmcc.its.gps.common.BusManager;
import com.cmcc.its.gps.mina.client.MinaClient;
import com.elderia.R;
import com.elderia.StartActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/**
 * All lines of the city from the ITS gateway with the live-GPS buses, one opened on the line detail page, the
 * other city's lines; the older gateway screens: all lines, lines through a stop, line search of each city, transfer by
 * stop names.
 */
@RunWith(RobolectricTestRunner.class)
public class AllLinesTest {

    @Test
    public void allLinesOfTheCity() {
        BusLinesTest.openTile("全部线路");
        assertTrue(Host.top() instanceof LinesActivity);
        // The child count only counts rows already drawn. The adapter count of 5 covers every
        // line, drawn or not.
        assertTrue(Host.waitFor(() -> ((ListView) Host.find(R.id.listview_line1)).getChildCount() > 0, 30000));
        assertEquals(5, ((ListView) Host.find(R.id.listview_line1)).getAdapter().getCount());
        // Each line gives four texts, in this order: name, two terminus names and hours. This
        // slice is the first line.
        assertEquals(List.of("1路", "火车站", "镇江南站", "06:00 - 21:00"),
                StopLookupTest.items((ListView) Host.find(R.id.listview_line1)).subList(0, 4));
        // the live-GPS socket reports the lines' buses; 1路's show on its detail page
        assertTrue(Host.waitFor(() -> BusManager.getInstance().getBuses(101, 0).size() == 3, 30000));
        Host.clickText("1路");
        assertTrue(Host.waitFor(() -> BusLinesTest.stops().contains("onway"), 30000));
        assertEquals(List.of("火车站", "", "大市口", "arrived", "解放路", "", "八佰伴", "onway", "南徐大道", "", "镇江南站", ""),
                BusLinesTest.stops());
        Host.back();
        // the city button switches to 扬中's gateway: its lines, and the live-GPS client of 镇江 closed for a new one
        MinaClient zhenjiang = MinaClient.getInstance();
        Host.click(R.id.busline_citybtn);
        ((android.app.AlertDialog) Host.dialog()).getListView().performItemClick(null, 1, 1);
        assertTrue(Host.waitFor(() -> "扬中".contentEquals(((android.widget.Button) Host.find(R.id.busline_citybtn)).getText()), 30000));
        assertTrue(Host.waitFor(() -> StopLookupTest.items((ListView) Host.find(R.id.listview_line1)).contains("扬中1路"), 30000));
        assertEquals(List.of("扬中1路", "扬中汽车站", "新坝", "06:00 - 18:30", "扬中2路", "扬中大桥", "八桥", "06:10 - 19:00"),
                StopLookupTest.items((ListView) Host.find(R.id.listview_line1)));
        // The old client must be both disconnected and replaced, and the new one must have a
        // session.
        assertTrue(Host.waitFor(() -> !zhenjiang.getSession().isConnected() && MinaClient.getInstance() != zhenjiang
                && MinaClient.getInstance().getSession() != null, 30000));

        Host.clickText("扬中2路");
        assertTrue(Host.top() instanceof StationInLineDetailPageActivity);
        assertTrue(Host.waitFor(() -> Host.texts().contains("开往 : 八桥"), 30000));

        // the older line list, from its tile, lists 扬中's lines from its gateway
        Host.start(StartActivity.class);
        Host.clickText("线路一览");
        assertTrue(Host.waitFor(() -> Host.texts().contains("扬中1路"), 30000));
        // and switches back to 镇江's lines, with a new live-GPS client
        MinaClient yangzhong = MinaClient.getInstance();
        Host.click(R.id.busline_citybtn);
        ((android.app.AlertDialog) Host.dialog()).getListView().performItemClick(null, 0, 0);
        assertTrue(Host.waitFor(() -> Host.texts().contains("1路") && !Host.texts().contains("扬中1路"), 30000));
        assertTrue(Host.waitFor(() -> !yangzhong.getSession().isConnected() && MinaClient.getInstance() != yangzhong, 30000));

        // 站点查线: the lines through a stop of 扬中
        Host.start(StartActivity.class);
        Host.clickText("站点查线");
        Host.type(R.id.txt_bus_station, "人民广场");
        Host.click(R.id.search_button_station);
        assertTrue(Host.waitFor(() -> Host.texts().contains("扬中2路"), 30000));
        // A stop search gives the same two lines that the full list showed.
        assertEquals(List.of("扬中1路", "扬中汽车站", "新坝", "06:00 - 18:30", "扬中2路", "扬中大桥", "八桥", "06:10 - 19:00"),
                StopLookupTest.items((ListView) Host.find(R.id.listview_station)));

        // 扬中公交: the lines of 扬中 by name
        Host.start(StartActivity.class);
        Host.clickText("扬中公交");
        Host.type(R.id.txt_bus_line, "2路");
        Host.click(R.id.search_button_line);
        assertTrue(Host.waitFor(() -> Host.texts().contains("扬中2路"), 30000));
        assertEquals(List.of("扬中2路", "扬中大桥", "八桥", "06:10 - 19:00"), StopLookupTest.items((ListView) Host.find(R.id.listview_line)));

        // 线路站点: the lines of 镇江 by name, from 镇江's gateway
        Host.start(StartActivity.class);
        Host.clickText("线路站点");
        Host.type(R.id.txt_bus_line, "2路");
        Host.click(R.id.search_button_line);
        assertTrue(Host.waitFor(() -> !StopLookupTest.items((ListView) Host.find(R.id.listview_line)).isEmpty(), 30000));
        // This screen still returns the first city's line even though the second city was picked
        // last.
        assertEquals(List.of("2路", "金山公园", "江苏大学", "06:30 - 20:30"), StopLookupTest.items((ListView) Host.find(R.id.listview_line)));

        // 站名换乘: both stops picked from the gateway's stops; no line runs from 扬中汽车站 to 八桥: change at 人民广场
        Host.start(StartActivity.class);
        Host.clickText("站名换乘");
        // Typing part of a stop name opens a suggestion dialog, and picking its first entry fills
        // in the full name.
        Host.type(R.id.txt_change_from, "扬中汽车");
        assertTrue(Host.waitFor(() -> Host.dialog() instanceof android.app.AlertDialog, 30000));
        ((android.app.AlertDialog) Host.dialog()).getListView().performItemClick(null, 0, 0);
        assertTrue(Host.waitFor(() -> "扬中汽车站".contentEquals(((TextView) Host.find(R.id.txt_change_from)).getText()), 30000));
        Host.type(R.id.txt_change_to, "八");
        assertTrue(Host.waitFor(() -> Host.dialog() instanceof android.app.AlertDialog, 30000));
        ((android.app.AlertDialog) Host.dialog()).getListView().performItemClick(null, 0, 0);
        assertTrue(Host.waitFor(() -> "八桥".contentEquals(((TextView) Host.find(R.id.txt_change_to)).getText()), 30000));
        Host.click(R.id.search_button_change);
        assertTrue(Host.waitFor(() -> Host.texts().contains("共1 种方案"), 30000));
        // The plan list is flattened into texts; one plan with one change is the only result.
        assertEquals(List.of("方案1", "方案距离:10.26千米", "线路耗时:39分钟", "换乘次数：换乘次数:1(途经3站)"),
                StopLookupTest.items((ListView) Host.find(R.id.listview_change)));
    }
}
