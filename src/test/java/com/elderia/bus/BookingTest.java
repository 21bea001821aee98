/*
 * Reserves a monthly seat on an opened line, from the line list to the payment screen. The detail
 * page's stop list dialog and stop map are checked, including that the list panel is light. The
 * map markers are read through Jobs.markerTitles from the map view inside mapviewLayout. The
 * already-paid refusal is checked only when the system clock's month matches the paid month in the
 * data, so the rest of the test does not depend on the date.
 */
package com.elderia.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.cmcc.app.bus.customize.BookingActivity;
import com.cmcc.app.bus.customize.BookingDetailActivity;
import com.cmcc.app.bus.customize.BusPayActivity;
import com.cmcc.app.bus.zj.StationDetailMapActivity;
import com.elderia.Jobs;
import com.elderia.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Opened lines: a line's booking page, its stops listed and on the map, a month already paid refused, the next month reserved and sent to pay. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @Test
    public void reserveAMonthAndPay() {
        BusLinesTest.openTile("定制班车");
        assertTrue(Host.top() instanceof BookingActivity);
        // Waits for the line list before clicking, since it loads asynchronously.
        assertTrue(Host.waitFor(() -> Host.texts().contains("丁卯"), 30000));
        Host.clickText("丁卯");
        assertTrue(Host.top() instanceof BookingDetailActivity);
        assertTrue(Host.texts().contains("选座"));

        // the line's stops once loaded: a stop of the list opened on the map, and the map of them all
        assertTrue(Host.waitFor(() -> Host.dialog() == null, 30000));
        Host.clickText("站点列表");
        // a light panel, on which the page's dark text reads
        android.util.TypedValue panel = new android.util.TypedValue();
        // Reads colorBackground from the dialog's theme; a luminance above 0.5 means a light
        // panel.
        Host.dialog().getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, panel, true);
        assertTrue(android.graphics.Color.luminance(panel.data) > 0.5f);
        // List entries are the stop's position, a colon and its name.
        Host.clickText("2:学府路");
        assertTrue(Host.top() instanceof StationDetailMapActivity);
        // Opening the map from a single stop still places markers for all three stops.
        assertEquals(List.of("丁卯", "学府路", "市政府"), markers());
        Host.back();
        Host.clickText("站点地图");
        assertTrue(Host.top() instanceof StationDetailMapActivity);
        assertEquals(List.of("丁卯", "学府路", "市政府"), markers());
        Host.back();
        Host.clickText("选座");
        // The name is required before a seat can be chosen.
        assertEquals("请输入姓名", Host.toast());
        Host.type(R.id.et_uname, "张三");

        // this month (2026-12 in the data) is paid already
        String thisMonth = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        assertTrue(Host.texts().contains(thisMonth));
        Host.clickText("选座");
        if (thisMonth.equals("2026-12")) {
            assertTrue(Host.waitFor(() -> Host.texts().contains("你已经支付过改线路了，不能重复支付"), 30000));
            Host.clickText("确定");
        }

        // The next period is picked and then reserved.
        Host.click(R.id.tv_period1);
        Host.clickText("选座");
        assertTrue(Host.waitFor(() -> Host.top() instanceof BusPayActivity, 30000));
        assertTrue(Host.texts().contains("丁卯 - 市政府"));
        assertTrue(Host.texts().contains("￥200"));
        Host.clickText("支付");
        // Pressing pay gets the server's not-yet-paid answer as a toast and keeps the payment
        // screen open.
        assertTrue(Host.waitFor(() -> "订单尚未支付".equals(Host.toast()), 30000));
        assertTrue(Host.top() instanceof BusPayActivity);
    }

    /** The titles of the markers on the stop map. */
    private static List<String> markers() {
        // The map view is the first child of mapviewLayout.
        return Jobs.markerTitles((ViewGroup) ((ViewGroup) Host.find(R.id.mapviewLayout)).getChildAt(0));
    }
}
