/*
 * Exercises the online queue: the list of halls, whose status icon tells a hall with an online
 * queue from one without; a hall's business rows; taking a number; and the ticket screen, which
 * polls until nobody is ahead and later shows the number as missed. Helpers read a row's icon
 * resource, find a list row by one of its texts, and read a TextView by id. Opening the own ticket
 * again after it was missed ends in a toast saying there is no number.
 */
package com.quatarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elderia.Jobs;
import com.elderia.R;
import com.quatarel.app.QueneBusinessActivity;
import com.quatarel.app.QueneListActivity;
import com.quatarel.app.QueneTakeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Online queue: halls by distance, a hall's businesses, taking a number, and my ticket until it is missed. */
@RunWith(RobolectricTestRunner.class)
public class QueueTest {

    @Test
    public void takeNumberAndFollowMyTicket() {
        Jobs.login("13800000001", "123456");
        Host.clickText("网上排队");
        assertTrue(Host.top() instanceof QueneListActivity);
        ListView halls = (ListView) Host.find(R.id.quene_listview);
        // getChildCount counts row views that are laid out, not adapter items, so this waits until
        // both halls are actually drawn.
        assertTrue(Host.waitFor(() -> halls.getAdapter() != null && halls.getChildCount() == 2, 30000));
        assertEquals("市民服务中心", Host.texts(halls.getChildAt(0)).get(0));
        // the hall without an online queue shows as offline and takes no numbers
        assertEquals(R.drawable.quene_online_1, icon(halls.getChildAt(0)));
        assertEquals(R.drawable.quene_offline_1, icon(halls.getChildAt(1)));
        Host.clickText("京口区政务服务中心");
        // The toast is read at once because Host.clickText has already idled 300 ms after the tap.
        assertEquals("暂未开通在线取号功能，敬请期待", Host.toast());

        Host.clickText("市民服务中心");
        assertTrue(Host.top() instanceof QueneBusinessActivity);
        ListView businesses = (ListView) Host.find(R.id.quene_business_listview);
        // row returns null until the business rows are laid out, which is exactly what this waits
        // for.
        assertTrue(Host.waitFor(() -> row(businesses, "社保业务") != null, 30000));
        // collect walks the row depth first, so the expected texts are in the order the row's
        // views appear.
        assertEquals(List.of("社保业务", "(A)", "3", "位", "取号"), Host.texts(row(businesses, "社保业务")));
        // The row's take button is clicked directly, not through an item click on the list.
        row(businesses, "公积金业务").findViewById(R.id.take_btn).performClick();
        assertTrue(Host.waitFor(() -> Host.top() instanceof QueneTakeActivity, 30000));
        assertEquals("8", text(R.id.tv_number_value));
        assertEquals("公积金业务", text(R.id.tv_business_value));
        assertEquals("市民服务中心", text(R.id.tv_name_value));
        // the first poll finds the counter calling number 8: nobody is left ahead
        assertTrue(Host.waitFor(() -> "0".equals(text(R.id.tv_wait_value)), 30000));

        Jobs.back(QueneBusinessActivity.class);
        Jobs.back(QueneListActivity.class);
        Host.click(R.id.my_btn);
        assertTrue(Host.waitFor(() -> Host.top() instanceof QueneTakeActivity, 30000));
        assertEquals("8", text(R.id.tv_number_value));
        // the counter has moved on past number 8
        assertTrue(Host.waitFor(() -> "已过号，请重新取号".equals(text(R.id.over_info)), 30000));
        // Once the number is missed, the wait field shows X instead of a count.
        assertEquals("X", text(R.id.tv_wait_value));
        Jobs.back(QueneListActivity.class);
        Host.click(R.id.my_btn);
        // The toast is awaited rather than read at once, since it may come only after the click's
        // 300 ms idle.
        assertTrue(Host.waitFor(() -> "您当前没有排队号码".equals(Host.toast()), 30000));
    }

    private static int icon(View row) {
        // The status view's background drawable is traced back to the resource id it was created
        // from, which the Robolectric drawable shadow records.
        return shadowOf(row.findViewById(R.id.quene_status_icon).getBackground()).getCreatedFromResId();
    }

    /**
     * Returns the first row currently laid out as a child of the list whose texts contain the
     * given one, or null when there is none.
     */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The view with this id must be a TextView.
     */
    private static String text(int id) {
        return ((TextView) Host.find(id)).getText().toString();
    }
}
