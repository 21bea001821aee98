/*
 * Holds helpers the fitness tests call between screens: logging in and opening an app tile,
 * polling a map for route markers, scrolling the menu list and reading the web view's last URL.
 * Each helper reads from the screen Host reports on top, so a caller must already be on the screen
 * the helper expects.
 */
package com.elderia.fitness;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.baidu.mapapi.map.Marker;
import com.elderia.Jobs;
import com.elderia.R;
import com.rennovan.activity.MainActivity;

import stub.host.Host;

/** Steps the drug and fitness tests share. */
public class Steps {
    /** Logs in and opens the tile from all apps. */
    public static void openTile(String name) {
        Jobs.login("13800000001", "123456");
        assertTrue(Host.top() instanceof MainActivity);
        Host.clickText("搜索应用");
        // The app search list fills asynchronously, so the tile's name is polled for up to thirty
        // seconds before the click.
        assertTrue(Host.waitFor(() -> Host.texts().contains(name), 30000));
        Host.clickText(name);
    }

    /** Whether the map placed in this layout comes to show a route's start and end markers. */
    public static boolean showsRoute(int mapLayout) {
        // The map view is taken as the layout's first child; markers are then counted among its
        // own children by their Marker tag.
        ViewGroup map = (ViewGroup) ((ViewGroup) Host.find(mapLayout)).getChildAt(0);
        return Host.waitFor(() -> {
            int n = 0;
            for (int i = 0; i < map.getChildCount(); i++) {
                if (map.getChildAt(i).getTag() instanceof Marker) {
                    n++;
                }
            }
            // A start and an end marker make at least two; the count is retried until it reaches
            // two or thirty seconds pass.
            return n >= 2;
        }, 30000);
    }

    /** Scrolls the menu list to its last rows, as a user swipes. */
    public static void scrollToEnd() {
        ListView list = (ListView) Host.find(R.id.lv_index);
        // Selecting the last index brings the list's end into view, and the short idle lets the
        // layout settle before a row is tapped.
        list.setSelection(list.getCount() - 1);
        Host.idle(100);
    }

    /** The URL the screen's web view loaded last. */
    public static String page() {
        ViewGroup box = (ViewGroup) Host.find(R.id.view_box);
        // The first child of view_box is taken as the web view, and the shadow reports the last
        // URL it was asked to load.
        return shadowOf((WebView) box.getChildAt(0)).getLastLoadedUrl();
    }
}
