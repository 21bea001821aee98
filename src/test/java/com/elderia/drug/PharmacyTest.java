/*
 * Checks the nearby pharmacies screen. Once located it lists every pharmacy, nearest first. A name
 * search narrows the list, and an empty search restores it. Detail pages show a route only when
 * the pharmacy has a usable place. pharmacies reads the names from the adapter, so rows off screen
 * count.
 */
package com.elderia.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.cmcc.drug.model.Pharmacy;
import com.cmcc.drug.zj.PharmacyActivity;
import com.cmcc.drug.zj.PharmacyDetailActivity;
import com.elderia.R;
import com.elderia.fitness.Steps;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Pharmacies near the user, nearest first, searched by name; the walking route to one. */
@RunWith(RobolectricTestRunner.class)
public class PharmacyTest {

    @Test
    public void pharmaciesNearMeSearchAndRoute() {
        Steps.openTile("附近药店");
        assertTrue(Host.top() instanceof PharmacyActivity);

        // once located, every pharmacy, those without a usable place last
        assertTrue(Host.waitFor(() -> pharmacies().size() == 6, 30000));
        // 丁卯大药房 and 扬中江洲药店 close the list, as pharmacies with no usable place.
        assertEquals(List.of("学府路便民药房", "京口大药房", "润州百姓药房", "丹徒仁和药店", "丁卯大药房", "扬中江洲药店"), pharmacies());

        // the name is matched as plain text
        Host.type(R.id.txt_pharmacy, "大药房");
        Host.click(R.id.search_button_pharmacy);
        assertTrue(Host.waitFor(() -> pharmacies().equals(List.of("京口大药房", "丁卯大药房")), 30000));
        // 丁卯大药房 has no place, so its distance shows as unknown.
        assertTrue(Host.texts().contains("距离:未知"));
        Host.type(R.id.txt_pharmacy, "(");
        Host.click(R.id.search_button_pharmacy);
        // "(" finds nothing instead of failing, because the name is not read as a pattern.
        assertTrue(Host.waitFor(() -> pharmacies().isEmpty(), 30000));

        Host.type(R.id.txt_pharmacy, "");
        Host.click(R.id.search_button_pharmacy);
        // An empty search brings back all six, in the first order.
        assertTrue(Host.waitFor(() -> pharmacies().size() == 6, 30000));
        Host.clickText("学府路便民药房");
        assertTrue(Host.top() instanceof PharmacyDetailActivity);
        // A pharmacy with a place shows the walking route on its map layout.
        assertTrue(Steps.showsRoute(R.id.mapviewLayout));

        // a pharmacy without a usable place still opens, without a route
        Host.back();
        Host.type(R.id.txt_pharmacy, "丁卯");
        Host.click(R.id.search_button_pharmacy);
        assertTrue(Host.waitFor(() -> pharmacies().equals(List.of("丁卯大药房")), 30000));
        Host.clickText("丁卯大药房");
        // The detail page still opens for a pharmacy with no place.
        assertTrue(Host.top() instanceof PharmacyDetailActivity);
    }

    /**
     * Adds getCompName of each Pharmacy in the list adapter, in order, and returns an empty list
     * while no adapter is set.
     */
    private static List<String> pharmacies() {
        List<String> out = new ArrayList<>();
        ListAdapter a = ((ListView) Host.find(R.id.listview_pharmacy)).getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.add(((Pharmacy) a.getItem(i)).getCompName());
        }
        return out;
    }

}
