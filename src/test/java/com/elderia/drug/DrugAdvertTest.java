/*
 * Checks the drug advert tile. It opens a screen whose view_box holds a WebView as its first
 * child, and the test reads the last URL that web view loaded from its Robolectric shadow.
 */
package com.elderia.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cmcc.drug.zj.AdvertActivity;
import com.elderia.R;
import com.elderia.fitness.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** The drug advert page: its tile opens the advert site in the screen's web view. */
@RunWith(RobolectricTestRunner.class)
public class DrugAdvertTest {

    @Test
    public void advertTileShowsTheAdvertPage() {
        Steps.openTile("健康资讯");
        assertTrue(Host.top() instanceof AdvertActivity);
        // The web view is taken by position, as child 0 of view_box, not by id.
        WebView page = (WebView) ((FrameLayout) Host.find(R.id.view_box)).getChildAt(0);
        assertEquals("http://203.0.113.10:55903/default.aspx", shadowOf(page).getLastLoadedUrl());
        // The screen title repeats the tile's text.
        assertTrue(Host.texts().contains("健康资讯"));
    }
}
