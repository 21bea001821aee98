/*
 * Drives the app under Robolectric through the host helpers, which start activities, type, click
 * and wait on screen texts and toasts, to check the housing-fund hub end to end. openHub logs in
 * to the app only when the start screen lands on the login activity, then opens the hub tile.
 * query builds on it by also passing the fund's own login, so each query test begins on the screen
 * its item opens. The account tests share the store read through GjjUserManager: they seed it
 * directly or bind through the UI, then check its serialized string after each delete.
 */
package com.alteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alteza.app.GjjBackActivity;
import com.alteza.app.GjjBorrowActivity;
import com.alteza.app.GjjBorrowGuideActivity;
import com.alteza.app.GjjDetailActivity;
import com.alteza.app.GjjGetGuideActivity;
import com.alteza.app.GjjGuideActivity;
import com.alteza.app.GjjLoginActivity;
import com.alteza.app.GjjMainActivity;
import com.alteza.app.GjjPersonActivity;
import com.alteza.app.GjjSiteActivity;
import com.alteza.app.GjjSiteInfoActivity;
import com.alteza.services.GjjUserManager;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.elderia.Jobs;
import com.elderia.R;
import com.elderia.StartActivity;
import com.rennovan.activity.LoginActivity;
import com.rennovan.activity.MainActivity;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.host.Host;

/** Housing fund from the home tile: login and account with binding, the yearly and loan queries, guides, sites. */
@RunWith(RobolectricTestRunner.class)
public class GjjTest {

    /**
     * Taken from the current date, so the year-based expectations move with the calendar: the
     * detail and repayment tests expect entries dated in this year and, after one step back, in
     * the year before.
     */
    private static final int YEAR = LocalDate.now().getYear();

    /** Logs in (a test after the first finds the session kept) and opens the hub's tile. */
    private static void openHub() {
        // The start activity either goes straight to the main screen or shows the login, and
        // credentials are typed only in the second case, which lets a later test reuse a kept
        // session.
        Host.start(StartActivity.class);
        if (Host.top() instanceof LoginActivity) {
            Jobs.login("13800000001", "123456");
        }
        // The hub tile appears only once the main screen has loaded, so the test waits for its
        // text before clicking it.
        assertTrue(Host.waitFor(() -> Host.texts().contains("公积金账户"), 30000));
        Host.clickText("公积金账户");
        assertTrue(Host.top() instanceof GjjMainActivity);
    }

    /** Opens a query of the hub, logging in to the fund first. */
    private static void query(String item) {
        openHub();
        Host.clickText(item);
        // Every query item is gated by the fund login, and the number and password typed here are
        // the pair the rejected attempts in loginAccountBindAndDelete contrast with.
        assertTrue(Host.top() instanceof GjjLoginActivity);
        Host.type(R.id.usernoEditText, "320100001");
        Host.type(R.id.passwordEditText, "888888");
        Host.click(R.id.loginBtn);
        // Waits only until the login screen leaves the top, and each caller then checks which
        // activity replaced it.
        assertTrue(Host.waitFor(() -> !(Host.top() instanceof GjjLoginActivity), 30000));
    }

    @Test
    public void loginAccountBindAndDelete() {
        openHub();
        // Before any account is bound, the hub shows its login-and-bind prompt in place of account
        // rows.
        assertTrue(Host.texts().contains("登录公积金查询 添加账号绑定"));
        Host.clickText("个人帐户信息");
        assertTrue(Host.top() instanceof GjjLoginActivity);
        Host.type(R.id.usernoEditText, "320100001");
        Host.type(R.id.passwordEditText, "111111");
        Host.click(R.id.loginBtn);
        // The right number with a wrong password gives the password error, while the next attempt
        // keeps that password but changes the number, so the toast switches to the
        // unregistered-user message, matched by prefix only.
        assertTrue(Host.waitFor(() -> "查询密码不正确".equals(Host.toast()), 30000));
        Host.type(R.id.usernoEditText, "320199999");
        Host.click(R.id.loginBtn);
        assertTrue(Host.waitFor(() -> Host.toast().startsWith("用户未注册"), 30000));

        Host.type(R.id.usernoEditText, "320100001");
        Host.type(R.id.passwordEditText, "888888");
        Host.click(R.id.loginBtn);
        assertTrue(Host.waitFor(() -> Host.top() instanceof GjjPersonActivity && Host.texts().contains("公积金余额：45890.50元"), 30000));
        // The latest paid month is expected to be the one before now: a run in month 3 expects
        // month 2, and a run in month 1 rolls back to month 12 of the previous year, which
        // minusMonths handles.
        YearMonth paid = YearMonth.now().minusMonths(1);
        assertTrue(Host.texts().containsAll(Arrays.asList("身份证号：321102198001011234", "月缴汇款：1260.00元",
                "最新汇缴年月：" + paid, "汇缴银行：建设银行镇江分行", "所属机构：镇江市住房公积金管理中心")));
        // Binding shows the bind panel and writes the account to the store as the fund number, a
        // pipe, a second field and a closing semicolon.
        Host.click(R.id.gjj_person_bind);
        assertEquals(View.VISIBLE, Host.find(R.id.gjj_bind).getVisibility());
        assertEquals("320100001|ODg4ODg4;", new GjjUserManager().returnGjjAccounts());

        // the hub lists the bound account under its ID-card tail, and deletes it
        Jobs.back(GjjMainActivity.class);
        Jobs.back(MainActivity.class);
        Host.clickText("公积金账户");
        // The row summary pads the month to two digits, so month 2 prints as 02, and puts the
        // balance on a second line.
        String summary = String.format("%d年%02d月 月缴1260.00元\n余额45890.50元", paid.getYear(), paid.getMonthValue());
        assertTrue(Host.waitFor(() -> Host.texts().contains(summary), 30000));
        // The row is labelled by the last six digits of the ID number shown on the person screen.
        assertTrue(Host.texts().contains("011234"));
        Host.clickText("删除");
        // The delete takes effect at once, so both the row and the stored string are checked
        // without waiting.
        assertFalse(Host.texts().contains(summary));
        assertEquals("", new GjjUserManager().returnGjjAccounts());
        // leaving the hub dropped the fund login: a query asks for it again
        Host.clickText("个人帐户信息");
        assertTrue(Host.top() instanceof GjjLoginActivity);
    }

    @Test
    @Config(qualifiers = "h3000dp") // both rows are laid out, in whichever order the replies come
    public void deleteTheAccountWhoseQueryFailed() {
        // deleteRow matches text inside each laid-out row, so the failed account's row is found by
        // its error text.
        openHubWithTwoAccounts();
        deleteRow("公积金暂时不能查询");
        // the second account's row goes, the first account stays bound
        assertEquals("320100001|ODg4ODg4;", new GjjUserManager().returnGjjAccounts());
        // With one row left, clicking the only delete text removes the remaining account and
        // leaves an empty store string.
        Host.clickText("删除");
        assertEquals("", new GjjUserManager().returnGjjAccounts());
    }

    @Test
    @Config(qualifiers = "h3000dp")
    public void deleteTheFirstAccountThenOpenTheOther() {
        openHubWithTwoAccounts();
        // The first account's row is found by its ID-card tail, which leaves only the second entry
        // in the store.
        deleteRow("011234");
        assertEquals("320100002|MTExMTEx;", new GjjUserManager().returnGjjAccounts());
        // The list is rebuilt after the delete, so the child count is awaited rather than read at
        // once.
        assertTrue(Host.waitFor(() -> ((ListView) Host.find(R.id.my_listview)).getChildCount() == 1, 30000));
        // the account left opens, and its failed query says so
        Host.clickText("公积金暂时不能查询");
        assertTrue(Host.waitFor(() -> "公积金暂时不能查询".equals(Host.toast()), 30000));
        // Even when its query fails, tapping the row opens the person screen and shows the error
        // as a toast.
        assertTrue(Host.top() instanceof GjjPersonActivity);
        Jobs.back(GjjMainActivity.class);
        Host.clickText("删除");
        assertEquals("", new GjjUserManager().returnGjjAccounts());
    }

    /** Binds two accounts, the second one's query failing, and opens the hub with both rows. */
    private static void openHubWithTwoAccounts() {
        openHub();
        // Writes two entries straight into the store, in the same form the bind step produces,
        // which skips the fund login for both.
        new GjjUserManager().saveGjjAccount("320100001|ODg4ODg4;320100002|MTExMTEx;");
        Jobs.back(MainActivity.class);
        Host.clickText("公积金账户");
        // Waiting on both the failure text and the first account's tail makes sure both rows have
        // arrived before any delete.
        assertTrue(Host.waitFor(() -> Host.texts().containsAll(Arrays.asList("公积金暂时不能查询", "011234")), 30000));
    }

    private static void deleteRow(String text) {
        ListView list = (ListView) Host.find(R.id.my_listview);
        // Only child views that are currently laid out are searched, which is why the two-row
        // tests use a tall screen qualifier. When no row holds the text, nothing is clicked and
        // the method returns silently.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(text)) {
                // Clicks that row's own delete button rather than a delete text on screen, so the
                // intended account goes when two rows each show one.
                list.getChildAt(i).findViewById(R.id.my_delete_btn).performClick();
                return;
            }
        }
    }

    @Test
    public void transactionsByYear() {
        query("个人帐户明细");
        assertTrue(Host.top() instanceof GjjDetailActivity);
        // Waiting on the outgoing amount makes sure the list has loaded before the other fields
        // are checked together.
        assertTrue(Host.waitFor(() -> Host.texts().contains("支出：5000.00元"), 30000));
        assertTrue(Host.texts().containsAll(Arrays.asList(YEAR + "-01", "入帐日期：" + YEAR + "-01-15", "摘要：汇缴", "收入：1260.00元")));
        // The interest entry belongs to the previous year, so its absence confirms the list shows
        // the current year only.
        assertFalse(Host.texts().contains("摘要：结息"));
        // The minus button steps back one year and reloads: the interest entry and a December
        // header for the previous year appear, and the remittance disappears.
        Host.click(R.id.minus_btn);
        assertTrue(Host.waitFor(() -> Host.texts().contains("摘要：结息"), 30000));
        assertTrue(Host.texts().contains((YEAR - 1) + "-12"));
        assertFalse(Host.texts().contains("摘要：汇缴"));
    }

    @Test
    public void loans() {
        query("个人贷款信息");
        assertTrue(Host.top() instanceof GjjBorrowActivity);
        assertTrue(Host.waitFor(() -> Host.texts().contains("贷款帐号：ZJ2019-0088"), 30000));
        assertTrue(Host.texts().containsAll(Arrays.asList("姓名：张建国", "还款方式：等额本息", "月还款额：2350.00元", "本金剩余：286000.00元")));
    }

    @Test
    public void repaymentsByYear() {
        query("个人还款明细");
        assertTrue(Host.top() instanceof GjjBackActivity);
        assertTrue(Host.waitFor(() -> Host.texts().contains(YEAR + "-03-20"), 30000));
        assertTrue(Host.texts().containsAll(Arrays.asList("归还本金：1520.00元", "罚息：0.00元", "还后本金余额：290480.00元")));
        // This year holds two repayments, and after stepping back one year the list holds a single
        // one, the one with a penalty.
        assertEquals(2, ((ListView) Host.find(R.id.back_listview)).getCount());
        Host.click(R.id.minus_btn);
        assertTrue(Host.waitFor(() -> Host.texts().contains("罚息：2.50元"), 30000));
        assertTrue(Host.texts().contains((YEAR - 1) + "-12-20"));
        assertEquals(1, ((ListView) Host.find(R.id.back_listview)).getCount());
    }

    @Test
    public void guides() {
        openHub();
        // The right-hand button opens the menu that holds the guide and site entries.
        Host.click(R.id.right_btn);
        Host.clickText("公积金缴存指南");
        assertTrue(Host.top() instanceof GjjGuideActivity);
        // Each guide screen loads a fixed page into a web view with the same id, and the check
        // compares the address that view was given.
        assertEquals("https://www.guide-portal.example/wcity/wcity_gjj/gjj_give_guide.html", Jobs.loadedUrl(R.id.guidewebview));
        // Each guide returns to the hub before the next menu entry is clicked.
        Jobs.back(GjjMainActivity.class);
        Host.clickText("公积金提取指南");
        assertTrue(Host.top() instanceof GjjGetGuideActivity);
        assertEquals("https://www.guide-portal.example/wcity/wcity_gjj/gjj_get_guide.html", Jobs.loadedUrl(R.id.guidewebview));
        Jobs.back(GjjMainActivity.class);
        Host.clickText("公积金贷款指南");
        assertTrue(Host.top() instanceof GjjBorrowGuideActivity);
        assertEquals("https://www.portal.example/wcity/wcity_gjj/gjj_borrow_guide.html", Jobs.loadedUrl(R.id.guidewebview));
    }

    @Test
    public void sitesNearMeWithRoute() {
        openHub();
        Host.click(R.id.right_btn);
        Host.clickText("公积金服务网点查询");
        assertTrue(Host.top() instanceof GjjSiteActivity);
        assertTrue(Host.waitFor(() -> Host.texts().contains("市公积金中心营业大厅"), 30000));
        List<String> texts = Host.texts(); // nearest first
        // Texts are compared by position, so the site list must come sorted nearest first, with
        // the district site ahead of the central hall.
        assertTrue(texts.indexOf("润州服务网点") < texts.indexOf("市公积金中心营业大厅"));
        assertEquals(3, ((ListView) Host.find(R.id.gjj_sitelist)).getCount());

        // Searching by a name fragment narrows the list from three sites to the one whose name
        // contains it.
        Host.type(R.id.gjj_sitename, "丹徒");
        Host.click(R.id.gjj_searchBtn);
        assertTrue(Host.waitFor(() -> Host.texts().contains("丹徒管理部"), 30000));
        assertEquals(1, ((ListView) Host.find(R.id.gjj_sitelist)).getCount());
        assertTrue(Host.texts().containsAll(Arrays.asList("地址:丹徒区谷阳大道66号", "电话:暂无")));
        Host.clickText("丹徒管理部");
        assertTrue(Host.waitFor(() -> Host.top() instanceof GjjSiteInfoActivity, 30000));
        // The expected position must match the string form markers() builds exactly, so a reading
        // of 32.1310 would still print as 32.131.
        assertTrue(Host.waitFor(() -> markers().contains("32.131,119.436"), 30000));
    }

    /** The positions of the markers on the site's map. */
    private static List<String> markers() {
        // Assumes the map view is the layout's first child and that each marker is a child view
        // tagged with its Marker object.
        ViewGroup layout = (ViewGroup) Host.find(R.id.mapviewLayout);
        ViewGroup map = (ViewGroup) layout.getChildAt(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            // Children without a Marker tag, such as the map's own tiles or controls, are skipped.
            if (map.getChildAt(i).getTag() instanceof Marker) {
                LatLng p = ((Marker) map.getChildAt(i).getTag()).getPosition();
                // Concatenation uses the default double form, which drops trailing zeros.
                out.add(p.latitude + "," + p.longitude);
            }
        }
        return out;
    }
}
