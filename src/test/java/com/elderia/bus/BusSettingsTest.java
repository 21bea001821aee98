/*
 * Checks the bus settings screen from end to end, in one ordered flow. It changes the stored area
 * through a list dialog, then submits the feedback form once with a field missing and once
 * complete. It ends on the favourites screen, which reports an empty list. Each step starts from
 * the screen the step before it left open.
 */
package com.elderia.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.cmcc.app.bus.zj.BusFavoriteActivity;
import com.cmcc.app.bus.zj.BusFeedbackActivity;
import com.cmcc.app.bus.zj.BusSettingsActivity;
import com.elderia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Bus settings: the area kept across visits, the feedback form and the local favourites from there. */
@RunWith(RobolectricTestRunner.class)
public class BusSettingsTest {

    @Test
    public void areaFeedbackAndFavourites() {
        // The settings screen opens showing the default area text, which the area change below
        // must replace.
        BusLinesTest.openTile("乘车设置");
        assertTrue(Host.top() instanceof BusSettingsActivity);
        assertTrue(Host.texts().contains("区县(市区)"));
        // Tapping the area entry opens a list dialog, and item 1 is picked from it directly
        // instead of by text; the short idle lets the dialog close and the label refresh before
        // the new area is read.
        Host.clickText("所在地区");
        ((AlertDialog) Host.dialog()).getListView().performItemClick(null, 1, 1);
        Host.idle(300);
        assertTrue(Host.texts().contains("区县(扬中)"));

        Host.clickText("意见反馈");
        assertTrue(Host.top() instanceof BusFeedbackActivity);
        assertTrue(Host.texts().contains("类型：公交"));
        // Only the contact field is filled at first, so the submit is refused with the
        // ask-for-content toast and the form stays open.
        Host.type(R.id.et_contact, "13800000001");
        Host.click(R.id.btnok);
        assertEquals("请填写意见", Host.toast());
        Host.type(R.id.et_content, "2路末班车能否延后");
        // The counter reads 91 once the nine-character text is typed, so it changes as the content
        // grows.
        assertEquals("91", ((android.widget.TextView) Host.find(R.id.textnum)).getText().toString());
        Host.click(R.id.btnok);
        // A valid submit closes the form back to settings, and the thanks toast is read only after
        // that screen is on top.
        assertTrue(Host.waitFor(() -> Host.top() instanceof BusSettingsActivity, 30000));
        assertEquals("已提交，谢谢你的意见反馈", Host.toast());

        // nothing is kept on this phone yet
        Host.clickText("我的收藏");
        // With no favourite stored, the favourites screen opens and then shows the empty-list
        // toast instead of rows.
        assertTrue(Host.top() instanceof BusFavoriteActivity);
        assertTrue(Host.waitFor(() -> "暂无收藏信息".equals(Host.toast()), 30000));
    }
}
