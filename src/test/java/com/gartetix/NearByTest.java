/*
 * Tests the nearby map. A keyword goes into the first EditText, and the search button is tapped;
 * both are found by walking the view tree. The search puts markers on the map for places within 3
 * km, and a marker opens its info window. Walking opens the route screen, whose end marker is
 * checked. After going back, the more menu runs a category search. Markers are found as map child
 * views whose tag is a Marker, so Jobs.markerTitles and marker read the same map state. tapLabel
 * exists because the labels are TextViews beside a separate clickable view.
 */
package com.gartetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.elderia.Jobs;
import com.elderia.R;
import com.gartetix.nearby.NearByActivity;
import com.gartetix.nearby.NearByRouteActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Nearby map: keyword search within 3 km, a POI's info window and a walking route to it; the category grid. */
@RunWith(RobolectricTestRunner.class)
public class NearByTest {

    @Test
    public void searchNearbyAndRouteToPoi() {
        Jobs.login("13800000001", "123456");
        Host.clickText("周边");
        assertTrue(Host.top() instanceof NearByActivity);
        // The map is read once here and checked again after returning from the route screen.
        MapView map = ((NearByActivity) Host.top()).mMapView;
        Host.idle(500);

        // The first EditText in depth-first order is taken as the search box.
        editText(Host.top().getWindow().getDecorView()).setText("美食");
        tapLabel(Host.top().getWindow().getDecorView(), "搜索");
        // the restaurants within 3 km of the user, not the one in another city
        assertTrue(Host.waitFor(() -> Jobs.markerTitles(map).size() == 3, 30000));
        assertTrue(Jobs.markerTitles(map).containsAll(List.of("肯德基(大市口店)", "宴春酒楼", "锅盖面馆(中山路店)")));

        marker(map, "宴春酒楼").performClick();
        // The info window's name, address and phone show as screen texts once the marker is
        // clicked.
        assertTrue(Host.texts().containsAll(List.of("宴春酒楼", "地址：人民街17号", "电话：0511-85020002")));
        Host.clickText("步行");
        assertTrue(Host.waitFor(() -> Host.top() instanceof NearByRouteActivity, 30000));
        assertTrue(Host.texts().contains("宴春酒楼"));
        // The route map is the first child of mapviewLayout; its markers are child views tagged
        // with a Marker.
        ViewGroup routeMap = (ViewGroup) ((ViewGroup) Host.find(R.id.mapviewLayout)).getChildAt(0);
        assertTrue(Host.waitFor(() -> marker(routeMap, "终点") != null, 30000));
        // The 1e-6 tolerance covers double rounding in the end marker's latitude.
        assertEquals(32.2011, ((Marker) marker(routeMap, "终点").getTag()).getPosition().latitude, 1e-6);

        // The category search is checked on the map read at the start, which holds only if
        // Jobs.back returns to that same activity.
        Jobs.back(NearByActivity.class);
        tapLabel(Host.top().getWindow().getDecorView(), "更多");
        Host.clickText("银行");
        // Both the count of 2 and one bank's title are awaited, since markers from the earlier
        // search may still be on the map.
        assertTrue(Host.waitFor(() -> Jobs.markerTitles(map).size() == 2 && Jobs.markerTitles(map).contains("中国银行(中山路支行)"), 30000));
    }

    /** Taps a label drawn over its button, as a finger on the label reaches the button beneath. */
    private static boolean tapLabel(View v, String label) {
        // When a child's text equals the label, the first child of the same parent with a click
        // listener is clicked, which may be the label itself; otherwise the search goes on depth
        // first, and false means no label with a clickable sibling was found.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                // contentEquals compares by characters, so a styled CharSequence from getText
                // still matches.
                if (c instanceof android.widget.TextView && label.contentEquals(((android.widget.TextView) c).getText())) {
                    for (int j = 0; j < g.getChildCount(); j++) {
                        if (g.getChildAt(j).hasOnClickListeners()) {
                            g.getChildAt(j).performClick();
                            Host.idle(300);
                            return true;
                        }
                    }
                }
                if (tapLabel(c, label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Depth-first like find in Pages, returning the first EditText in child order, or null.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Searches only the direct children of the given group and returns null when none is tagged
     * with a Marker of that title.
     */
    private static View marker(ViewGroup map, String title) {
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i).getTag() instanceof Marker && title.equals(((Marker) map.getChildAt(i).getTag()).getTitle())) {
                return map.getChildAt(i);
            }
        }
        return null;
    }
}
