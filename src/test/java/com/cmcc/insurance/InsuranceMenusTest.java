/*
 * Walks several insurance screens reached from the home tiles in one test. It covers the policy
 * list paged by a spinner into an article, a hospital query that asks for sign-in, and sign-up
 * with its two validation toasts. It ends with a query made by the new account from the other
 * menu. Each step waits on adapter counts or toasts because the replies arrive asynchronously. A
 * successful sign-up leaves the account signed in, and the final query relies on that.
 */
package com.cmcc.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cmcc.insurance.zj.HospitalActivity;
import com.cmcc.insurance.zj.InsAndPayActivity;
import com.cmcc.insurance.zj.InsuranceActivity;
import com.cmcc.insurance.zj.LoginActivity;
import com.cmcc.insurance.zj.PolicyActivity;
import com.cmcc.insurance.zj.PolicyDetailActivity;
import com.cmcc.insurance.zj.RegActivity;
import com.cmcc.insurance.zj.SSIndexActivity;
import com.cmcc.insurance.zj.VisitBActivity;
import com.elderia.Jobs;
import com.elderia.R;
import com.rennovan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.host.Host;

/** The policies list and article, the two module menus, the sign-in gate of a query and signing up an account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // tall enough to show the parts' service blocks below the first two
public class InsuranceMenusTest {

    /**
     * Counts adapter items rather than child views, so rows that are not laid out still count. A
     * list with no adapter counts as zero, which lets waitFor poll before the reply arrives.
     */
    private static int rows(int listId) {
        ListView list = (ListView) Host.find(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void policiesMenusAndSignUp() {
        Jobs.login("13800000001", "123456");
        assertTrue(Host.waitFor(() -> Host.texts().contains("政策法规"), 30000));

        // policies: five a page, a page chosen in the spinner, an article in the web view
        Host.clickText("政策法规");
        assertTrue(Host.top() instanceof PolicyActivity);
        // The first page holds five policies; picking the second page in the spinner reloads the
        // list with the remaining two.
        assertTrue(Host.waitFor(() -> rows(R.id.cxlb_list) == 5, 30000));
        ((Spinner) Host.find(R.id.cxlb_page)).setSelection(1);
        assertTrue(Host.waitFor(() -> rows(R.id.cxlb_list) == 2, 30000));
        Host.clickText("异地就医直接结算备案说明");
        assertTrue(Host.top() instanceof PolicyDetailActivity);
        assertTrue(Host.waitFor(() -> "异地就医直接结算备案说明".equals(((TextView) Host.find(R.id.insurance_lbdetail)).getText().toString()), 30000));
        assertEquals("2025-07-22", ((TextView) Host.find(R.id.insurance_time)).getText().toString());
        Jobs.back(PolicyActivity.class);
        Jobs.back(MainActivity.class);

        // the hospital menu; a query before signing in asks to sign in first
        Host.clickText("医院结算");
        assertTrue(Host.top() instanceof HospitalActivity);
        Host.clickText("二次报销信息");
        assertTrue(Host.top() instanceof VisitBActivity);
        Host.click(R.id.ecbx_submit);
        // The sign-in prompt appears right after submit and is checked without waiting.
        assertTrue(Host.texts().contains("您还没有登录"));
        Host.clickText("现在登录");
        assertTrue(Host.waitFor(() -> Host.top() instanceof LoginActivity, 30000));

        // sign up: the ID number must match the person, the password have six characters
        Host.clickText("注册网上账号");
        assertTrue(Host.top() instanceof RegActivity);
        // This ID number differs from the matching one only in its last digit. The first submit
        // therefore fails on the match before the five-character password is ever reported.
        Host.type(R.id.sbbh, "3211000002");
        Host.type(R.id.id, "321102199002020023");
        Host.type(R.id.username, "lisi");
        Host.type(R.id.password, "12345");
        Host.click(R.id.submit);
        assertTrue(Host.waitFor(() -> "社保编号与身份证号码未匹配成功".equals(Host.toast()), 30000));
        Host.type(R.id.id, "321102199002020022");
        Host.click(R.id.submit);
        assertTrue(Host.waitFor(() -> "密码不能小于6位".equals(Host.toast()), 30000));
        Host.type(R.id.password, "654321");
        Host.click(R.id.submit);
        // Success opens the index with its seven rows, showing the new account is signed in.
        assertTrue(Host.waitFor(() -> Host.top() instanceof SSIndexActivity && rows(R.id.lv_index) == 7, 30000));
        assertTrue(Host.texts().contains("金额:1820.00"));

        // the new account queries its own records, here through the other menu
        while (!(Host.top() instanceof MainActivity)) {
            Host.back();
        }
        Host.clickText("参保缴费");
        assertTrue(Host.top() instanceof InsAndPayActivity);
        Host.clickText("参保信息");
        assertTrue(Host.top() instanceof InsuranceActivity);
        assertTrue(Host.waitFor(() -> rows(R.id.date_list) == 1, 30000));
        assertTrue(Host.texts().contains("镇江市润州区实验小学"));
    }
}
