/*
 * Checks water bills against the current month. The month is taken once as NOW, so every label in
 * a run is built from the same month. One test searches an account that has no bill, then one that
 * has, binds it, and checks the saved account string and the summary row; it then picks the month
 * before in the date dialog. The other test saves three accounts at once, opens the detail screen
 * by index for two of them, and reads the accounts page's summary of all three through a fresh
 * MyInfo instance.
 */
package com.velmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;

import com.elderia.Jobs;
import com.elderia.R;
import com.elderia.StartActivity;
import com.elderia.control.MyInfo;
import com.velmerex.app.WaterActivity;
import com.velmerex.app.WaterDetailActivity;
import com.velmerex.business.WaterUserManager;
import com.rennovan.activity.LoginActivity;

import java.time.YearMonth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Water bills: a month's bill from the home tile, binding it and another month's; the latest bill and summary of saved accounts. */
@RunWith(RobolectricTestRunner.class)
public class WaterTest {

    private static final YearMonth NOW = YearMonth.now();

    /**
     * Builds a month label the way the screen shows it: the year, 年, the month zero-padded to two
     * digits (March gives 03), then 月.
     */
    private static String label(YearMonth m) {
        return String.format("%d年%02d月", m.getYear(), m.getMonthValue());
    }

    /** Logs in; a test after the first finds the session kept. */
    private static void login() {
        Host.start(StartActivity.class);
        if (Host.top() instanceof LoginActivity) {
            Jobs.login("13800000001", "123456");
        }
    }

    @Test
    public void queryAMonthAndBindTheAccount() {
        login();
        assertTrue(Host.waitFor(() -> Host.texts().contains("水费查询"), 30000));
        Host.clickText("水费查询");
        assertTrue(Host.top() instanceof WaterActivity);
        Host.type(R.id.water_user_et_id, "20170003");
        Host.type(R.id.water_user_et_name, "孙七");
        Host.click(R.id.water_search_btn);
        assertTrue(Host.waitFor(() -> "没有与查询条件相符合数据！".equals(Host.toast()), 30000));

        Host.type(R.id.water_user_et_id, "20170001");
        Host.type(R.id.water_user_et_name, "王五");
        Host.click(R.id.water_search_btn);
        assertTrue(Host.waitFor(() -> Host.top() instanceof WaterDetailActivity, 30000));
        assertTrue(Host.texts().contains(label(NOW)));
        assertTrue(Host.texts().contains("合计金额：64.80元"));
        assertTrue(Host.texts().contains("用户编号：20170001"));
        // Binding hides the bind button, shows the bound mark, stores the account, and fills
        // summary row 0 with this month's bill.
        Host.click(R.id.water_detail_bind);
        assertEquals(View.VISIBLE, Host.find(R.id.water_userno_bind).getVisibility());
        assertEquals(View.GONE, Host.find(R.id.water_detail_bind).getVisibility());
        // The accounts are kept as one string in which each entry is number|name followed by a
        // semicolon.
        assertEquals("20170001|王五;", new WaterUserManager().returnWaterAccounts());
        assertEquals(label(NOW) + " 64.80元", MyInfo.getInstance().getContent(MyInfo.SCInfoWater, 0));

        // the month before's bill, picked in the date dialog
        Jobs.back(WaterActivity.class);
        Host.click(R.id.water_select_date_value);
        // updateDate takes a zero-based month, hence getMonthValue() - 1; the day is set to 1.
        YearMonth last = NOW.minusMonths(1);
        ((DatePickerDialog) Host.dialog()).updateDate(last.getYear(), last.getMonthValue() - 1, 1);
        // The date dialog is confirmed with its OK button, and the search then uses the month that
        // was picked.
        Host.clickText("OK");
        Host.click(R.id.water_search_btn);
        assertTrue(Host.waitFor(() -> Host.top() instanceof WaterDetailActivity, 30000));
        assertTrue(Host.texts().contains(label(last)));
        assertTrue(Host.texts().contains("合计金额：54.00元"));
    }

    @Test
    public void latestBillsOfSavedAccounts() {
        login();
        // Writes the three accounts directly, in the same number|name; format that binding
        // produces, so no screen is needed to set them up.
        new WaterUserManager().saveWaterAccount("20170001|王五;20170002|赵六;20170003|孙七;");

        // the latest bill is two months back; an account with no bill at all stops a year back
        Host.start(new Intent(Host.top(), WaterDetailActivity.class).putExtra("index", "1"));
        assertTrue(Host.waitFor(() -> Host.texts().contains("合计金额：94.80元"), 30000));
        assertTrue(Host.texts().contains(label(NOW.minusMonths(2))));
        // The bound mark shows because this account is among the saved ones.
        assertEquals(View.VISIBLE, Host.find(R.id.water_userno_bind).getVisibility());
        Host.start(new Intent(Host.top(), WaterDetailActivity.class).putExtra("index", "2"));
        // Index 2 is 20170003, the account the first test found without any bill, and it ends in
        // the no-data toast.
        assertTrue(Host.waitFor(() -> "没有与查询条件相符合数据！".equals(Host.toast()), 30000));

        // the summary rows of the accounts page: this month's or the month before's bill
        MyInfo info = MyInfo.getNewInstance();
        // A new instance, not the shared one, counts three sub-accounts from the saved string.
        assertEquals(3, info.numberOfSubAccount(MyInfo.SCInfoWater));
        // Row 1 is awaited because it fills once its bill has been fetched; row 0, filled by the
        // binding, is then read at once.
        assertTrue(Host.waitFor(() -> (label(NOW.minusMonths(2)) + " 94.80元").equals(info.getContent(MyInfo.SCInfoWater, 1)), 30000));
        assertEquals(label(NOW) + " 64.80元", info.getContent(MyInfo.SCInfoWater, 0));
        assertEquals("20170002", info.getTitle(MyInfo.SCInfoWater, 1));
    }
}
