/*
 * Follows the surveillance client from the Loading splash to the device list, which shows six
 * devices a page while the other pages arrive in the background. It pages to the end, checks the
 * past-the-end toast, and searches by a substring across all pages. rows reads the texts of the
 * list view, so each assertion sees only what the list currently shows.
 */
package com.elderia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.elderia.R;
import com.renvonix.ui.ActivityDeviceList;
import com.renvonix.ui.Loading;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Surveillance client: splash, login, the paged device list (pages fetched in the background) and search. */
@RunWith(RobolectricTestRunner.class)
public class SurveillanceListTest {

    @Test
    public void pagedDeviceListWithSearch() {
        VideoJobs.openTile("视频监控");
        assertTrue(Host.top() instanceof Loading);
        assertTrue(Host.waitFor(() -> Host.top() instanceof ActivityDeviceList, 30000));

        // page 1 of 3 (6 devices a page); the other pages come in the background, then search opens
        assertEquals(List.of("东门入口", "西门入口", "一号仓库", "二号仓库", "停车场北", "停车场南"), rows());
        // The page total of 3 and an enabled search button are what the test waits on as signs
        // that every page has arrived.
        assertTrue(Host.waitFor(() -> Host.texts().contains("/3") && Host.find(R.id.kdc_search_btn).isEnabled(), 30000));
        Host.click(R.id.right_div);
        Host.click(R.id.right_div);
        // Two next-page clicks reach page 3, which holds the last 2 of 14 devices (6 + 6 + 2).
        assertEquals(List.of("仓库通道", "南门岗亭"), rows());
        assertTrue(Host.texts().contains("3"));
        Host.click(R.id.right_div);
        assertEquals("已经是最后一页", Host.toast());
        // search with nothing typed while no view has the focus: the page stays
        Host.click(R.id.kdc_search_btn);
        assertEquals(List.of("仓库通道", "南门岗亭"), rows());

        // search: a substring of the names, over all pages
        Host.type(R.id.kdc_search_text, "仓库");
        Host.click(R.id.kdc_search_btn);
        // The results come from pages 1 and 3 and keep the list's order.
        assertEquals(List.of("一号仓库", "二号仓库", "仓库通道"), rows());

        // an offline device has no video to open
        Host.clickText("二号仓库");
        assertTrue(Host.top() instanceof ActivityDeviceList);
        // The message is found among the screen's texts, not as a toast.
        assertTrue(Host.texts().contains("该设备没有视频"));
    }

    private static List<String> rows() {
        return Host.texts(Host.find(R.id.kdc_device_list));
    }
}
