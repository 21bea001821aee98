/*
 * Covers three power tiles of the home screen. Each test opens its tile through openTile, which
 * starts StartActivity and logs in only when the login screen comes up. One test tries a wrong
 * password, then the right one, and checks the payment records and one record's detail. One lists
 * planned power cuts for all districts, for one district and for an address. One dials a business
 * hall and checks a hall that has no number. Each screen's data is awaited up to 30 seconds.
 */
package com.teltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elderia.Jobs;
import com.elderia.R;
import com.elderia.StartActivity;
import com.rennovan.activity.LoginActivity;
import com.teltator.app.PowerBranchActivity;
import com.teltator.app.PowerChargeDetailActivity;
import com.teltator.app.PowerChargeRecordActivity;
import com.teltator.app.PowerCutActivity;
import com.teltator.app.PowerCutDetailActivity;
import com.teltator.app.PowerCutListActivity;
import com.teltator.app.PowerLoginActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Power accounts from the home tiles: login and payment records, planned cuts, business halls. */
@RunWith(RobolectricTestRunner.class)
public class PowerTest {

    /** Logs in (a test after the first finds the session kept) and opens the home tile. */
    private static void openTile(String name) {
        // Host.start drops the activities of an earlier test when the application has changed, so
        // every test begins from the start screen.
        Host.start(StartActivity.class);
        if (Host.top() instanceof LoginActivity) {
            Jobs.login("13800000001", "123456");
        }
        // The tiles may appear only after the home screen has loaded, so the name is awaited
        // before it is clicked.
        assertTrue(Host.waitFor(() -> Host.texts().contains(name), 30000));
        Host.clickText(name);
    }

    @Test
    public void loginAndPaymentRecords() {
        openTile("电力账户");
        assertTrue(Host.top() instanceof PowerLoginActivity);
        Host.type(R.id.power_loginuser, "3201234567");
        Host.type(R.id.power_loginpwd, "123456");
        Host.click(R.id.power_login_btn);
        // A wrong password only brings a toast; the retry below types into the same login screen.
        assertTrue(Host.waitFor(() -> "用户编号或密码错误".equals(Host.toast()), 30000));

        // not remembered: the records are still those of the account just logged in
        Host.type(R.id.power_loginpwd, "666888");
        Host.click(R.id.power_login_btn);
        // Waits for both the records screen and one record in it, because the list fills only
        // after the screen opens.
        assertTrue(Host.waitFor(() -> Host.top() instanceof PowerChargeRecordActivity
                && Host.texts().contains("缴费金额 153.62元"), 30000));
        assertTrue(Host.texts().contains("缴费金额 186.40元"));
        assertFalse(Host.texts().contains("缴费金额 99.00元")); // more than a year ago
        Host.clickText("缴费金额 153.62元");
        assertTrue(Host.top() instanceof PowerChargeDetailActivity);
        // The detail amounts agree with each other: 152.10 plus 1.52 is the 153.62 of the record
        // that was tapped.
        assertTrue(Host.texts().containsAll(Arrays.asList("柜台缴费", "152.10元", "1.52元", "153.62元", "国网镇江供电公司润州营业厅")));
    }

    @Test
    public void plannedCutsByDistrictAndAddress() {
        openTile("停电计划");
        assertTrue(Host.top() instanceof PowerCutActivity);
        Host.click(R.id.powercut_search_btn); // today and tomorrow, all districts
        assertTrue(Host.waitFor(() -> Host.top() instanceof PowerCutListActivity, 30000));
        // Each row joins the district and the address with two spaces.
        assertTrue(Host.texts().containsAll(Arrays.asList("京口区  学府路1号至88号", "润州区  金山路沿线")));
        assertFalse(Host.texts().contains("丹阳市  开发区华南路")); // in five days
        Host.clickText("润州区  金山路沿线");
        assertTrue(Host.top() instanceof PowerCutDetailActivity);
        assertTrue(Host.texts().containsAll(Arrays.asList("计划停电", "设备更换", "10kV金山线")));
        // Two steps back return to the search screen, where a district is chosen next.
        Jobs.back(PowerCutListActivity.class);
        Jobs.back(PowerCutActivity.class);

        // Picks 京口区 in the area chooser and confirms it, so the next search leaves out the 润州区
        // cut.
        Host.click(R.id.powercut_area);
        Host.clickText("京口区");
        Host.clickText("确定");
        Host.click(R.id.powercut_search_btn);
        assertTrue(Host.waitFor(() -> Host.top() instanceof PowerCutListActivity, 30000));
        assertTrue(Host.texts().contains("京口区  学府路1号至88号"));
        assertFalse(Host.texts().contains("润州区  金山路沿线"));
        Jobs.back(PowerCutActivity.class);

        // Switches to search by address; for 金山路 this gives only the no-notice toast, even though
        // the all-district list showed a cut on 金山路沿线.
        Host.click(R.id.powercut_search_addr);
        Host.type(R.id.powercut_address, "金山路");
        Host.click(R.id.powercut_search_btn);
        assertTrue(Host.waitFor(() -> "该区域暂时没有停电公告".equals(Host.toast()), 30000));
    }

    @Test
    public void callABusinessHall() {
        openTile("供电营业厅");
        assertTrue(Host.top() instanceof PowerBranchActivity);
        assertTrue(Host.waitFor(() -> Host.texts().contains("京口营业厅"), 30000));
        assertTrue(Host.texts().contains("0511-84401234  京口区中山东路301号"));
        Host.clickText("京口营业厅");
        // The call intent names no component of this app, so Host keeps it in outside; the last
        // entry is the one this click made.
        assertEquals("android.intent.action.CALL", Host.outside.get(Host.outside.size() - 1).getAction());
        assertEquals("tel:0511-84401234", Host.outside.get(Host.outside.size() - 1).getDataString());
        Host.clickText("丹阳营业厅");
        // A hall with an empty number only brings this toast.
        assertEquals("号码为空，不能拨打！", Host.toast());
    }
}
