/*
 * Opens the area bike tile and checks the three stations in order of distance. It then refreshes
 * the list, searches for one station, and waits until the station's map shows a marker at its
 * latitude. Each step waits up to 30 seconds for data that arrives after the click.
 */
package com.zenlalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mapapi.map.Marker;
import com.elderia.Jobs;
import com.elderia.R;
import com.zenlalor.app.ZenlaLorActivity;
import com.zenlalor.app.ZenlaLorInfoActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Area bike stations of the city: nearest first, refresh, search, and a route to one. */
@RunWith(RobolectricTestRunner.class)
public class AreaBikeTest {

    @Test
    public void listSearchAndRouteToStation() {
        Jobs.login("13800000001", "123456");
        Host.clickText("区域自行车");
        assertTrue(Host.top() instanceof ZenlaLorActivity);
        ListView list = (ListView) Host.find(R.id.zenlalor_sitelist);
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 30000));
        // The first row holds the name, the total and the distance, shown in 千米 as 1.29.
        assertEquals(List.of("南徐大道站", "总数:24", "距此:1.29千米"), Host.texts(list.getChildAt(0)));

        Host.click(R.id.zenlalor_refreshBtn);
        // After the refresh, the list again holds three stations.
        assertTrue(Host.waitFor(() -> list.getAdapter().getCount() == 3, 30000));
        Host.type(R.id.zenlalor_sitename, "谷阳");
        Host.click(R.id.zenlalor_searchBtn);
        assertTrue(Host.waitFor(() -> list.getAdapter().getCount() == 1, 30000));
        Host.clickText("谷阳路站");
        assertTrue(Host.waitFor(() -> Host.top() instanceof ZenlaLorInfoActivity, 30000));
        assertTrue(Host.texts().contains("谷阳路站"));
        ViewGroup map = (ViewGroup) ((ViewGroup) Host.find(R.id.mapviewLayout)).getChildAt(0);
        assertTrue(Host.waitFor(() -> {
            for (int i = 0; i < map.getChildCount(); i++) {
                // The latitude is compared exactly to 32.1823, with no tolerance as in the toilet
                // test.
                if (map.getChildAt(i).getTag() instanceof Marker
                        && ((Marker) map.getChildAt(i).getTag()).getPosition().latitude == 32.1823) {
                    return true;
                }
            }
            return false;
        }, 30000));
    }
}
