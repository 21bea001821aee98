/*
 * Sets a GPS position on the location manager's shadow before opening the friend list. The list's
 * URL then carries the signed-in user's id and that position as latitude,longitude. The URL is
 * fetched again to check that the service returns a friend for it.
 */
package com.elderia.shell;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.elderia.activity.MyFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.host.Host;

/** The friend list from its launcher tile, for the signed-in user and where the device is. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendTest {
    @Test
    public void friendListWithLocation() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.2);
        here.setLongitude(119.45);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        Pages.openLauncher();
        Host.clickText("我的好友");
        assertTrue(Host.top() instanceof MyFriendActivity);
        assertTrue(Host.texts().contains("我的好友"));
        String url = Pages.loaded();
        // Only the start of the URL is fixed; anything after the xy parameter is not checked.
        assertTrue(url, url.startsWith("http://www.city-portal.example/mobile.php?ac=friendlist&uid=1001&xy=32.2,119.45&"));
        assertTrue(Pages.fetch(url).contains("<li>lisi</li>"));
    }
}
