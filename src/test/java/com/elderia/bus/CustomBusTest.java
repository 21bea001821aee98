/*
 * Checks the three tabs of the customised-bus screen. The first tab lists recruiting lines. The
 * second holds the new-line request, whose stops are chosen through a lookup dialog that opens
 * while the user types. The third lists the user's orders. pickStop holds the type, wait, pick and
 * confirm sequence that both stop fields share.
 */
package com.elderia.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;

import com.cmcc.app.bus.customize.NewLineActivity;
import com.elderia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Customised bus: recruiting lines, a new-line request with stops picked by name, my orders. */
@RunWith(RobolectricTestRunner.class)
public class CustomBusTest {

    @Test
    public void recruitingRequestAndOrders() {
        BusLinesTest.openTile("定制班线");
        assertTrue(Host.top() instanceof NewLineActivity);
        // The recruiting tab loads by itself, and a line name and its price appearing together
        // mark the list as loaded.
        assertTrue(Host.waitFor(() -> Host.texts().contains("新区管委会") && Host.texts().contains("￥:180"), 30000));

        Host.click(R.id.tab2_layout);
        // Submitting the empty request is refused with the fill-everything toast.
        Host.click(R.id.btnok);
        assertEquals("请填写完整内容", Host.toast());
        // a stop list closed with back: typing in the field looks the stop up again
        Host.type(R.id.txt_bus_station, "新区");
        // Closing the dialog with back leaves the field as typed; the dialog must be gone before
        // pickStop types again, or its wait would see the old dialog.
        assertTrue(Host.waitFor(() -> Host.dialog() instanceof AlertDialog, 30000));
        Host.back();
        assertTrue(Host.waitFor(() -> Host.dialog() == null, 30000));
        pickStop(R.id.txt_bus_station, "新区", "新区管委会");
        pickStop(R.id.txt_bus_station1, "大市", "大市口");
        // The time is typed as free text, after both stops are picked.
        Host.type(R.id.et_time, "07:30");
        Host.click(R.id.btnok);
        assertTrue(Host.waitFor(() -> "已提交，谢谢你的反馈".equals(Host.toast()), 30000));

        Host.click(R.id.tab3_layout);
        // The orders list counts laid-out children, and two orders are expected, one recruiting
        // and one closed.
        assertTrue(Host.waitFor(() -> ((ListView) Host.find(R.id.lv_order)).getChildCount() == 2, 30000));
        assertTrue(Host.texts().contains("正在招募"));
        assertTrue(Host.texts().contains("已关闭"));
    }

    /** Types part of a stop's name and picks the stop the lookup offers. */
    private static void pickStop(int field, String typed, String stop) {
        // Types the partial name and waits for the lookup dialog. It checks that the first offered
        // item is the expected stop, picks position 0, and waits until the stop's full name shows
        // on screen.
        Host.type(field, typed);
        assertTrue(Host.waitFor(() -> Host.dialog() instanceof AlertDialog, 30000));
        ListView picker = ((AlertDialog) Host.dialog()).getListView();
        assertEquals(stop, picker.getAdapter().getItem(0));
        picker.performItemClick(null, 0, 0);
        assertTrue(Host.waitFor(() -> Host.texts().contains(stop), 30000));
    }
}
