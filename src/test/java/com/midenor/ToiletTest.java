/*
 * Drives the public toilet feature: the list sorted by distance, a name search, the detail screen
 * with its image and walking route, and navigation through a popup of map apps. endOfRoute finds
 * the map's end marker, and clickInPopup taps rows of the latest popup window. Navigation is
 * checked twice: first with no Baidu map package installed, which only gives a toast, then after
 * that package is installed through the shadow package manager, when the intent handed outside
 * must name it and carry the toilet's coordinates.
 */
package com.midenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.Marker;
import com.elderia.Jobs;
import com.elderia.R;
import com.midenor.app.ToiletActivity;
import com.midenor.app.ToiletDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.host.Host;

/** Toilets near me: nearest first, search by name, detail with image and stars, route, navigation. */
@RunWith(RobolectricTestRunner.class)
public class ToiletTest {

    @Test
    public void findToiletAndNavigateToIt() {
        Jobs.login("13800000001", "123456");
        Host.clickText("公共厕所");
        assertTrue(Host.top() instanceof ToiletActivity);
        ListView list = (ListView) Host.find(R.id.toilet_list);
        // Waits for the adapter and all five rows; the first row is then compared only on its
        // first three texts, since it may show more.
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5, 30000));
        // nearest to the fix in 京口区 first
        assertEquals(List.of("大市口公厕", "有无残疾人通道:有", "位置:解放路大市口东侧"),
                Host.texts(list.getChildAt(0)).subList(0, 3));

        Host.type(R.id.toilet_search, "西津");
        Host.click(R.id.toilet_searchBtn);
        // Asserted without waitFor, so the filtered list must already be in place within the 300
        // ms that Host.click idles after the tap.
        assertEquals(1, list.getAdapter().getCount());
        Host.clickText("西津渡公厕");
        assertTrue(Host.waitFor(() -> Host.top() instanceof ToiletDetailActivity, 30000));
        assertTrue(Host.texts().containsAll(List.of("西津渡公厕", "有无残疾人通道:有", "位置:西津渡街25号")));
        // The image arrives after the detail screen opens, so the test waits for a non-null
        // drawable rather than reading it at once.
        assertTrue(Host.waitFor(() -> ((ImageView) Host.find(R.id.toilet_img)).getDrawable() != null, 30000));

        // the walking route ends at the toilet itself (lat 32.2124, lng 119.4165)
        ViewGroup map = (ViewGroup) ((ViewGroup) Host.find(R.id.mapviewLayout)).getChildAt(0);
        assertTrue(Host.waitFor(() -> endOfRoute(map) != null, 30000));
        // The position is a double, so latitude and longitude are compared within 1e-6 degrees.
        assertEquals(32.2124, endOfRoute(map).getPosition().latitude, 1e-6);
        assertEquals(119.4165, endOfRoute(map).getPosition().longitude, 1e-6);

        // navigation hands the toilet to the Baidu map app, once it is installed
        Host.clickText("导航");
        clickInPopup("百度地图");
        assertEquals("未安装百度地图", Host.toast());
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        clickInPopup("百度地图");
        // Host records every intent for a component outside this app, in order, so the last entry
        // is the one this tap produced.
        Intent nav = Host.outside.get(Host.outside.size() - 1);
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        assertTrue(nav.getDataString().contains("latlng:32.2124,119.4165"));
    }

    /**
     * Returns the Marker of the first direct child tagged with one titled as the route's end, or
     * null while none is drawn yet; callers ask again for each coordinate instead of keeping the
     * result.
     */
    private static Marker endOfRoute(ViewGroup map) {
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i).getTag() instanceof Marker && "终点".equals(((Marker) map.getChildAt(i).getTag()).getTitle())) {
                return (Marker) map.getChildAt(i).getTag();
            }
        }
        return null;
    }

    /**
     * Taps every row of the latest popup whose texts include the given one, not just the first,
     * then idles 300 ms. The popup's content must hold a view with id recyclerview.
     */
    private static void clickInPopup(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = popup.getContentView().findViewById(R.id.recyclerview);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (Host.texts(row).contains(text)) {
                row.performClick();
            }
        }
        Host.idle(300);
    }
}
