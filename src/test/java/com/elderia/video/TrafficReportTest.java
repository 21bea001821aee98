/*
 * Checks road reports in the traffic client. Tab 1 lists the reports, and tab 2 is a map whose
 * report button opens a form held in DeviceListActivity's private popup_content_menu, read by
 * reflection. The form's third option and a status text are submitted, and the test waits for the
 * server's acceptance toast. Back on tab 1, a click on the first row refreshes the list, and the
 * new report must then come before the older one.
 */
package com.elderia.video;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.elderia.R;
import com.prirolix.ui.DeviceListActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Traffic cameras: road reports (path info) and reporting a road condition from the map. */
@RunWith(RobolectricTestRunner.class)
public class TrafficReportTest {

    @Test
    public void reportARoadConditionAndSeeItInThePathInfo() throws Exception {
        VideoJobs.openTile("交通视频");
        assertTrue(Host.waitFor(() -> Host.top() instanceof DeviceListActivity, 30000));

        // the path-info tab lists the reports, newest first
        tab(1);
        assertTrue(Host.waitFor(() -> Host.texts(Host.find(R.id.pathInfo_list)).contains("早高峰拥堵"), 30000));

        // the report tab: the map's "report now" above the first fix opens the form
        tab(2);
        assertTrue(Host.waitFor(() -> Host.texts().contains("立即上报"), 30000));
        Host.clickText("立即上报");
        Field f = DeviceListActivity.class.getDeclaredField("popup_content_menu");
        f.setAccessible(true);
        // The form's views are looked up on the form itself, not through Host.find.
        View form = (View) f.get(Host.top());
        ((RelativeLayout) form.findViewById(R.id.content_radio1)).getChildAt(2).performClick();
        // The options are children of a RelativeLayout, so the third is picked by index and its
        // checked state read directly.
        assertTrue(((RadioButton) ((RelativeLayout) form.findViewById(R.id.content_radio1)).getChildAt(2)).isChecked());
        ((EditText) form.findViewById(R.id.statue)).setText("缓行，积水");
        form.findViewById(R.id.report).performClick();
        assertTrue(Host.waitFor(() -> "上报成功，待管理员审核".equals(Host.toast()), 30000));

        // back on the path info, a refresh brings the new report on top
        tab(1);
        ListView reports = (ListView) Host.find(R.id.pathInfo_list);
        // Child 0 of the list is its refresh row; clicking it reloads the reports.
        reports.getChildAt(0).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(reports).contains("缓行，积水"), 30000));
        // indexOf gives each text's first position, so a smaller index means higher in the list.
        assertTrue(Host.texts(reports).indexOf("缓行，积水") < Host.texts(reports).indexOf("早高峰拥堵"));
    }

    /**
     * Clicks the header child at this index, then idles 300 ms so the tab's content switches
     * before the next step.
     */
    private static void tab(int i) {
        ((ViewGroup) Host.find(R.id.main_linearlayout_head)).getChildAt(i).performClick();
        Host.idle(300);
    }
}
