/*
 * Checks the drug search. A name search lists matching drugs, and tapping one opens its details.
 * The details list pharmacies selling the drug, and nearby reads their names from the adapter.
 */
package com.elderia.drug;

import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.cmcc.drug.model.Pharmacy;
import com.cmcc.drug.zj.DrugActivity;
import com.cmcc.drug.zj.DrugDetailActivity;
import com.elderia.R;
import com.elderia.fitness.Steps;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Drugs by name, then a drug's details with the two nearest pharmacies that sell it. */
@RunWith(RobolectricTestRunner.class)
public class DrugSearchTest {

    @Test
    public void searchDrugAndSeeNearbyPharmacies() {
        Steps.openTile("药品查询");
        assertTrue(Host.top() instanceof DrugActivity);

        // The search runs on the button tap, not while typing.
        Host.type(R.id.txt_drugName, "阿莫西林");
        Host.click(R.id.search_button_drug);
        assertTrue(Host.waitFor(() -> Host.texts().contains("阿莫西林分散片(国药准字H32026111)"), 30000));
        // The second result is opened, so its number and maker appear on the detail page.
        Host.clickText("阿莫西林胶囊(国药准字H20044579)");
        assertTrue(Host.waitFor(() -> Host.top() instanceof DrugDetailActivity, 30000));
        assertTrue(Host.texts().containsAll(List.of("阿莫西林胶囊", "国药准字H20044579", "华北制药股份有限公司", "0.25g*24粒")));

        // of the four pharmacies with a place that sell it, the two nearest
        assertTrue(Host.waitFor(() -> nearby().equals(List.of("京口大药房", "润州百姓药房")), 30000));
    }

    /**
     * Reads the pharmacy names from the adapter, so rows off screen count too. It returns an empty
     * list while no adapter is set, which keeps the wait polling.
     */
    private static List<String> nearby() {
        List<String> out = new ArrayList<>();
        ListAdapter a = ((ListView) Host.find(R.id.lv_index)).getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.add(((Pharmacy) a.getItem(i)).getCompName());
        }
        return out;
    }
}
