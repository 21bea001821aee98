/*
 * Checks the fitness places screen. The first location fix lists every place, nearest first, with
 * the place without coordinates last. An address search narrows the list. A detail page shows the
 * walking route when the place has coordinates. places reads the addresses from the list adapter.
 */
package com.elderia.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.cmcc.fitness.model.fitness;
import com.cmcc.fitness.zj.FitnessActivity;
import com.cmcc.fitness.zj.FitnessDetailActivity;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Fitness places near the user: every place once located, nearest first; a search by address; a place's walking route. */
@RunWith(RobolectricTestRunner.class)
public class FitnessPlacesTest {

    @Test
    public void placesNearMeSearchAndRoute() {
        Steps.openTile("健身场所");
        assertTrue(Host.top() instanceof FitnessActivity);

        // the first fix lists every place (empty search), nearest first, the one without coordinates last
        assertTrue(Host.waitFor(() -> places().size() == 5, 30000));
        // The expected order is by distance, and 新区丁卯社区健身苑 is last because it has no coordinates.
        assertEquals(List.of("京口区学府路健身广场", "润州区金山公园健身点", "京口区北固山晨练点", "丹徒区谷阳体育馆",
                "新区丁卯社区健身苑"), places());
        // The nearest place's distance is shown in metres.
        assertTrue(Host.texts().contains("距此:193米"));

        Host.type(R.id.txt_fitness, "京口");
        Host.click(R.id.search_button_line);
        // The search matches the text within the address, so the two 京口区 places are kept, in
        // distance order.
        assertTrue(Host.waitFor(() -> places().equals(List.of("京口区学府路健身广场", "京口区北固山晨练点")), 30000));

        Host.clickText("京口区北固山晨练点");
        assertTrue(Host.top() instanceof FitnessDetailActivity);
        assertTrue(Host.texts().containsAll(List.of("京口区北固山晨练点", "联系人：赵磊", "电话：0511-85040004")));
        // This place has coordinates, so its map layout shows the walking route.
        assertTrue(Steps.showsRoute(R.id.mapviewLayout));

        // a place without coordinates still opens, without a route
        Host.back();
        Host.type(R.id.txt_fitness, "丁卯");
        Host.click(R.id.search_button_line);
        assertTrue(Host.waitFor(() -> places().equals(List.of("新区丁卯社区健身苑")), 30000));
        Host.clickText("新区丁卯社区健身苑");
        assertTrue(Host.top() instanceof FitnessDetailActivity);
        // The place without coordinates still shows its name and contact.
        assertTrue(Host.texts().containsAll(List.of("新区丁卯社区健身苑", "联系人：陈静")));
    }

    /** The addresses the list shows, in order. */
    private static List<String> places() {
        // Adds getAddress of each item in the list adapter, in order, and returns an empty list
        // while no adapter is set, so the waits above keep polling.
        List<String> out = new ArrayList<>();
        ListAdapter a = ((ListView) Host.find(R.id.listview_fitness)).getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.add(((fitness) a.getItem(i)).getAddress());
        }
        return out;
    }

}
