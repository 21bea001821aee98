/*
 * Checks the share tile. It waits for the tile to return to the main screen. It then reads what
 * the share SDK last received: the fixed bus text joined to the link, and the share title.
 */
package com.elderia.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cmcc.sharetools.ShareSdk;
import com.rennovan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Sharing the bus: the share server's bus text and link are handed to the share SDK, and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class BusShareTest {

    @Test
    public void sharesTheServersBusText() {
        // The share tile shows no screen that stays open; the flow is finished once the main
        // screen is back on top.
        BusLinesTest.openTile("分享线路");
        assertTrue(Host.waitFor(() -> Host.top() instanceof MainActivity, 30000));
        // The expected text is the slogan with the link appended directly, with no separator
        // between them.
        assertEquals("实时公交，到站不再等http://www.city-portal.example:55902/zjh/html/Transit/index.html",
                ShareSdk.getInstance().lastShared().getShareText());
        assertEquals("分享", ShareSdk.getInstance().lastShared().getShareTile());
    }
}
