/*
 * Shared steps the tests take through the app's screens via Host: logging in, going back, and
 * reading a web view's URL, a map's marker titles and the home pager's pages. myAppPages relies on
 * currentPage, which finds the shown page by its left edge, so both need a ViewPager that has been
 * laid out.
 */
package com.elderia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.Marker;

import java.util.ArrayList;
import java.util.List;

import stub.host.Host;

/** Steps that several tests take through the app's own screens. */
public class Jobs {
    /** Starts the app and logs in on its login screen. */
    public static void login(String mobile, String password) {
        // Clears earlier toasts so the wait below ends only on a toast raised by this attempt.
        org.robolectric.shadows.ShadowToast.reset();
        // The app is restarted only when the login screen is not already on top, for example after
        // logging out.
        if (!(Host.top() instanceof com.rennovan.activity.LoginActivity)) {
            Host.start(StartActivity.class);
        }
        Host.type(R.id.et_login_phone, mobile);
        Host.type(R.id.et_login_pw, password);
        Host.click(R.id.tv_login);
        // Ends as soon as the login screen is left or any toast appears, and its result is not
        // asserted, so callers check which of the two happened.
        Host.waitFor(() -> !(Host.top() instanceof com.rennovan.activity.LoginActivity) || Host.toast() != null, 30000);
    }

    /** Presses back and checks which screen is then on top. */
    public static void back(Class<?> to) {
        Host.back();
        assertTrue(to.isInstance(Host.top()));
    }

    /** The titles of the markers on a map view. */
    public static List<String> markerTitles(ViewGroup map) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            // Only children tagged with a Marker count; any other child of the map is skipped.
            if (map.getChildAt(i).getTag() instanceof Marker) {
                out.add(((Marker) map.getChildAt(i).getTag()).getTitle());
            }
        }
        return out;
    }

    /** The URL the web view with this id loaded last. */
    public static String loadedUrl(int id) {
        return shadowOf((WebView) Host.find(id)).getLastLoadedUrl();
    }

    /** The page of the home's "my apps" pager that shows. */
    static View currentPage() {
        ViewPager pager = (ViewPager) Host.find(R.id.first_icon_recycler);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager scrolls by whole pages, so the shown page is the child whose left edge
            // equals the scroll offset: with 360-px pages, item 1 sits at left 360 once scrollX is
            // 360.
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        // Reached when no child lines up with the scroll offset, for example before the pager has
        // been laid out.
        throw new IllegalStateException("no page shows");
    }

    /** The tiles on each page of the home's "my apps", paging through them as a user swipes. */
    static List<List<String>> myAppPages() {
        ViewPager pager = (ViewPager) Host.find(R.id.first_icon_recycler);
        List<List<String>> pages = new ArrayList<>();
        for (int p = 0; p < pager.getAdapter().getCount(); p++) {
            // Jumping without a smooth scroll and idling lays each page out before its texts are
            // read.
            pager.setCurrentItem(p, false);
            Host.idle(100);
            pages.add(Host.texts(currentPage()));
        }
        // Returns the pager to the first page so later taps find the tiles where a user would.
        pager.setCurrentItem(0, false);
        Host.idle(100);
        return pages;
    }
}
