/*
 * Finds sports facilities through the map screen, after location permission picks the user's area.
 * Markers are read straight from the map view's children: markers() keeps the children tagged with
 * a Marker, and places() maps each one to its addressDetail extra. The spinners are driven by
 * selection index, with select pausing so the reload can start before the polls run. The test ends
 * on the detail page opened from a marker's info window.
 */
package com.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.rennovan.activity.MainActivity;
import com.rennovan.activity.SecondWebviewActivity;
import com.rennovan.activity.sportsfacilities.SportsFacilitiesActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Sports-facilities map: markers by area and type, a marker's info window and its detail page. */
@RunWith(RobolectricTestRunner.class)
public class SportsFacilitiesTest {

    @Test
    public void pickFacilitiesOnTheMapAndOpenOne() {
        Jobs.login("13800000001", "123456");
        assertTrue(Host.top() instanceof MainActivity);
        Host.clickText("体育设施");
        assertTrue(Host.top() instanceof SportsFacilitiesActivity);

        // once location is allowed, the area the user is in (京口区) is chosen, with the first type
        Host.allowPermissions();
        assertTrue(Host.waitFor(() -> places().size() == 1, 30000));
        assertEquals("京口区", ((TextView) ((Spinner) Host.find(R.id.spinner_area)).getSelectedView()).getText().toString());
        assertEquals(List.of("京口区学府路健身点"), places());

        select(R.id.spinner_type, 1); // 体育公园
        assertTrue(Host.waitFor(() -> places().equals(List.of("京口区北固山公园")), 30000));
        select(R.id.spinner_area, 1); // 润州区 has no park
        // A type with no results gives a toast and leaves the map with no markers, rather than
        // keeping the previous ones.
        assertTrue(Host.waitFor(() -> "未查询到相关内容！".equals(Host.toast()), 30000));
        assertEquals(List.of(), places());
        select(R.id.spinner_type, 2); // 运动场地
        assertTrue(Host.waitFor(() -> places().equals(List.of("润州区金山足球场")), 30000));

        // Clicking the marker view opens its info window, which shows the place name and a details
        // link.
        markers().get(0).performClick();
        assertTrue(Host.texts().contains("润州区金山足球场"));
        Host.clickText("详情");
        assertTrue(Host.top() instanceof SecondWebviewActivity);
        // The detail page gets its address as a url extra carrying the facility code and a type
        // parameter.
        assertEquals("http://www.portal.example:55902/zjh/html/SportFacilities/facilities/userDetail.html"
                + "?showType=1&role=editor&code=RZ-02&type=3", Host.top().getIntent().getStringExtra("url"));
    }

    /** A choice in a spinner's drop-down list. */
    private static void select(int spinner, int position) {
        ((Spinner) Host.find(spinner)).setSelection(position);
        // Gives the selection listener time to run before the caller starts polling for the
        // reloaded markers.
        Host.idle(300);
    }

    /** The marker views on the map. */
    private static List<View> markers() {
        // Other children of the map view, such as controls, are skipped because their tag is not a
        // Marker.
        ViewGroup map = (ViewGroup) Host.find(R.id.mv);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i).getTag() instanceof Marker) {
                out.add(map.getChildAt(i));
            }
        }
        return out;
    }

    /** The places the markers on the map stand for. */
    private static List<String> places() {
        List<String> out = new ArrayList<>();
        for (View v : markers()) {
            // Each entry is the addressDetail string from the marker's extra-info bundle. If the
            // map has no markers the list is empty.
            out.add(((Marker) v.getTag()).getExtraInfo().getString("addressDetail"));
        }
        return out;
    }
}
