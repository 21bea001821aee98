/*
 * Checks the car park search from its home tile. The suggestion list fills as text is typed, an
 * empty search lists every park sorted by distance, and a park opens its detail. A second test
 * removes the location latitude property so that no fix is available, and expects the distance
 * label to read unknown. The property is restored in finally so later tests keep their location.
 */
package com.cmcc.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.park.zj.ComSearchActivity;
import com.cmcc.park.zj.ParkDetailActivity;
import com.elderia.Jobs;
import com.elderia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.host.Host;

/** Car parks from the home tile: place suggestions while typing, parks near the user nearest first, a park's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // tall enough to show the parts' service blocks below the first two
public class ParkTest {

    private static ListView parks() {
        return (ListView) Host.find(R.id.listview_park);
    }

    /** The distance a row shows, in metres. */
    private static double distance(int row) {
        // The row's view is built from the adapter, so rows off screen can be read as well.
        String d = ((TextView) parks().getAdapter().getView(row, null, parks()).findViewById(R.id.park_distance)).getText().toString();
        // The label has a three-character prefix, then the number, then a unit. 千米 is two
        // characters and is scaled to metres; any other unit is one character and is dropped. For
        // example, "距此:1.2千米" gives about 1200.
        return d.endsWith("千米") ? Double.parseDouble(d.substring(3, d.length() - 2)) * 1000 : Double.parseDouble(d.substring(3, d.length() - 1));
    }

    @Test
    public void findParksNearMe() {
        Jobs.login("13800000001", "123456");
        assertTrue(Host.waitFor(() -> Host.texts().contains("停车场查询"), 30000));
        Host.clickText("停车场查询");
        assertTrue(Host.top() instanceof ComSearchActivity);
        Host.idle(1000); // the location fix

        // typing offers the places that hold the text; a choice fills the box
        Host.type(R.id.txt_park1, "大市");
        assertTrue(Host.waitFor(() -> Host.texts().contains("大市口广场"), 30000));
        assertTrue(Host.texts().contains("地点"));
        // Clicking the suggestion fills the box with that place name.
        Host.clickText("大市口");
        assertTrue(Host.waitFor(() -> "大市口".equals(((TextView) Host.find(R.id.txt_park1)).getText().toString()), 30000));
        Host.click(R.id.search_button2);
        assertTrue(Host.waitFor(() -> parks().getAdapter() != null && parks().getAdapter().getCount() == 1, 30000));
        assertTrue(Host.texts().containsAll(java.util.List.of("大市口停车场", "解放路", "泊位:120")));

        // with no text, every park, nearest first
        Host.type(R.id.txt_park1, "");
        Host.click(R.id.search_button2);
        // Six parks in all, and each row's distance is no smaller than the one before it.
        assertTrue(Host.waitFor(() -> parks().getAdapter().getCount() == 6, 30000));
        for (int i = 1; i < 6; i++) {
            assertTrue(distance(i - 1) <= distance(i));
        }
        // The last park is strictly farther than the first, so the order is not trivially flat.
        assertTrue(distance(5) > distance(0));

        Host.clickText("金山公园停车场");
        assertTrue(Host.top() instanceof ParkDetailActivity);
        assertEquals("金山公园停车场", ((TextView) Host.find(R.id.title_tv)).getText().toString());
        assertTrue(Host.texts().containsAll(java.util.List.of("地址：金山路", "泊位：150")));
    }

    @Test
    public void parksWithoutALocationFix() {
        // This test may run first or after one that logged in, so it logs in only when the login
        // screen shows.
        Host.start(com.elderia.StartActivity.class);
        if (Host.top() instanceof com.rennovan.activity.LoginActivity) {
            Jobs.login("13800000001", "123456");
        }
        assertTrue(Host.waitFor(() -> Host.texts().contains("停车场查询"), 30000));
        // clearProperty returns the old value, which finally then puts back.
        String lat = System.clearProperty("stub.location.lat");
        try {
            Host.clickText("停车场查询");
            Host.click(R.id.search_button2);
            assertTrue(Host.waitFor(() -> parks().getAdapter() != null && parks().getAdapter().getCount() == 6, 30000));
            // no fix: the distance is unknown, not 0
            assertEquals("距此:未知", ((TextView) parks().getAdapter().getView(0, null, parks()).findViewById(R.id.park_distance)).getText().toString());
        } finally {
            System.setProperty("stub.location.lat", lat);
        }
    }
}
