/*
 * Walks the public bike feature under Robolectric from start to finish. With both location
 * providers off, the tile only asks for GPS. With GPS back on, a search is tried while the
 * location property is cleared, then the nearby list is checked, a search narrows it, and the
 * chosen station's map is awaited until it shows its end marker. Last, a help topic for the bike
 * card is opened. Every step drives the screen through Host and Jobs and waits on the looper, up
 * to 30 seconds, until its data has arrived.
 */
package com.lorvitix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mapapi.map.Marker;
import com.elderia.Jobs;
import com.elderia.R;
import com.lorvitix.bikecomm.GuideActivity;
import com.lorvitix.bikecomm.SiteActivity;
import com.lorvitix.bikecomm.SiteInfoActivity;
import com.rennovan.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.host.Host;

/** Public bike stations near me, a route to one, and the bike-card help topics. */
@RunWith(RobolectricTestRunner.class)
public class BikeTest {

    @Test
    public void findStationAndRouteToIt() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the tile shows the GPS prompt instead of the station list, and
        // confirming the prompt leaves the main screen on top.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Jobs.login("13800000001", "123456");
        Host.clickText("公共自行车");
        assertTrue(Host.texts().contains("请先打开GPS定位开关"));
        Host.clickText("确定");
        assertTrue(Host.top() instanceof MainActivity);

        // Only GPS is switched back on; the network provider stays off for the rest of the run.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // a search before the first fix finds nothing to measure from and leaves the screen as it is
        String lat = System.clearProperty("stub.location.lat");
        Host.clickText("公共自行车");
        Host.type(R.id.bike_sitename, "火车站");
        Host.click(R.id.bike_searchBtn);
        // This passes once no dialog is showing; if one stays up past 30 seconds, waitFor returns
        // false and the assert fails.
        assertTrue(Host.waitFor(() -> Host.dialog() == null, 30000));
        System.setProperty("stub.location.lat", lat);
        Jobs.back(MainActivity.class);
        Host.clickText("公共自行车");
        assertTrue(Host.top() instanceof SiteActivity);
        ListView list = (ListView) Host.find(R.id.bike_sitelist);
        // The adapter is checked for null first, because getCount cannot be called before the list
        // has one.
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4, 30000));
        // nearest first; the station without a name is left out
        assertEquals(List.of("大市口站", "可借:12 可还:18", "距此:227米"), Host.texts(list.getChildAt(0)));

        Host.type(R.id.bike_sitename, "火车站");
        Host.click(R.id.bike_searchBtn);
        // The adapter exists by now, so only the count is awaited: one station matches the search
        // text.
        assertTrue(Host.waitFor(() -> list.getAdapter().getCount() == 1, 30000));
        Host.clickText("火车站南广场站");
        assertTrue(Host.top() instanceof SiteInfoActivity);
        assertTrue(Host.texts().contains("火车站南广场站"));
        // The map view is the first child of mapviewLayout, and its own children are the views
        // whose tags hasMarker inspects.
        ViewGroup map = (ViewGroup) ((ViewGroup) Host.find(R.id.mapviewLayout)).getChildAt(0);
        assertTrue(Host.waitFor(() -> hasMarker(map, "终点"), 30000));

        Jobs.back(SiteActivity.class);
        Jobs.back(MainActivity.class);
        Host.clickText("租车卡帮助");
        Host.clickText("借还车流程");
        assertTrue(Host.top() instanceof GuideActivity);
        assertTrue(((android.widget.TextView) Host.find(R.id.bike_textshow)).getText().toString().startsWith("借、还车流程"));
    }

    /**
     * Scans only the direct children of map for a tag that is a Marker with this title;
     * title.equals keeps a marker with no title from matching, and a map with no children gives
     * false.
     */
    private static boolean hasMarker(ViewGroup map, String title) {
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i).getTag() instanceof Marker && title.equals(((Marker) map.getChildAt(i).getTag()).getTitle())) {
                return true;
            }
        }
        return false;
    }
}
