/*
 * Checks the collected-lines list in the bus index. It loads a page of six, then a seventh row
 * through load-more. It opens one direction of a line, uncollects it on the detail page, and after
 * going back finds the list reloaded without it. Rows are read through row and names, which scroll
 * the RecyclerView so that every row is laid out before its text is taken.
 */
package com.elderia.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcc.app.bus.zj.BusIndexActivity;
import com.cmcc.app.bus.zj.StationInLineDetailPageActivity;
import com.elderia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** My collected lines: pages of six, one opened on its detail page, uncollected there and gone on return. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    @Test
    public void collectedLinesPageOpenAndUncollect() {
        BusLinesTest.openBus();
        Host.click(R.id.btn_collect);
        // Rows still being bound, or not yet laid out, read as "?" through row, so the wait needs
        // six rows and no placeholder before any text is compared.
        assertTrue(Host.waitFor(() -> names().size() == 6 && !names().contains("?"), 30000));
        assertEquals(List.of("1路", "火车站 - 镇江南站", "起点：火车站", "终点：镇江南站", "首末班：06:00 - 21:00"), row(0));
        assertEquals(List.of("1路", "镇江南站 - 火车站", "起点：镇江南站", "终点：火车站", "首末班：06:10 - 21:10"), row(1));
        ((SmartRefreshLayout) Host.find(R.id.srl)).autoLoadmore();
        // The load-more triggered just above appends a seventh row, and the first six rows stay as
        // they were.
        assertTrue(Host.waitFor(() -> names().size() == 7 && !names().contains("?"), 30000));
        assertEquals("D1路", names().get(6));

        // Scrolls row 1 into view so that its direction text is on screen for clickText.
        row(1);
        Host.clickText("镇江南站 - 火车站");
        assertTrue(Host.top() instanceof StationInLineDetailPageActivity);
        // The detail page loads its direction and collect state on its own, so both texts are
        // waited for together.
        assertTrue(Host.waitFor(() -> Host.texts().contains("开往 : 火车站") && Host.texts().contains("取消收藏"), 30000));
        assertTrue(Host.texts().contains("首末班 : 06:10 - 21:10"));
        Host.clickText("取消收藏");
        // After the uncollect, the button goes back to the plain collect label.
        assertTrue(Host.waitFor(() -> Host.texts().contains("收藏"), 30000));
        Host.back();
        assertTrue(Host.top() instanceof BusIndexActivity);
        // Going back reloads the first page, which is again six rows. The uncollected direction of
        // 1路 is gone and D1路 moves up into the page.
        assertTrue(Host.waitFor(() -> names().size() == 6 && !names().contains("?"), 30000));
        assertEquals(List.of("1路", "4路", "4路", "201路", "201路", "D1路"), names());
    }

    /** The texts of a row, scrolled into view as a user would. */
    private static List<String> row(int i) {
        // Builds the text of row i. It scrolls the row into position and idles briefly so the
        // layout manager can lay it out. If no view exists at that position, it returns the single
        // "?" placeholder.
        RecyclerView rv = (RecyclerView) Host.find(R.id.rv);
        rv.scrollToPosition(i);
        Host.idle(50);
        android.view.View v = rv.getLayoutManager().findViewByPosition(i);
        return v == null ? List.of("?") : Host.texts(v);
    }

    /**
     * Takes the first text of every adapter row, which is the line name. Because each row is
     * reached through row, the list is scrolled across its full length, and a row that stays
     * unlaid-out yields "?".
     */
    private static List<String> names() {
        RecyclerView rv = (RecyclerView) Host.find(R.id.rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(row(i).get(0));
        }
        return out;
    }
}
