/*
 * Signs in to social insurance and walks its menus in one test. Each branch goes back to
 * SSIndexActivity through Jobs.back before the next one starts. The helpers poll adapter counts,
 * read text fields and pick spinner entries by label. The test ends by binding, which fills the
 * MyInfo singleton with one row per index account; the rows are checked by count, titles and
 * content.
 */
package com.cmcc.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cmcc.insurance.zj.LoginActivity;
import com.cmcc.insurance.zj.PaymentActivity;
import com.cmcc.insurance.zj.PensionActivity;
import com.cmcc.insurance.zj.PersonalActivity;
import com.cmcc.insurance.zj.SSIndexActivity;
import com.cmcc.insurance.zj.TransferActivity;
import com.cmcc.insurance.zj.TransferInPActivity;
import com.cmcc.insurance.zj.UserInfoActivity;
import com.cmcc.insurance.zj.VisitActivity;
import com.elderia.Jobs;
import com.elderia.R;
import com.elderia.control.MyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.host.Host;

/** Social insurance from its home tile: sign-in, balances, a month's pension account, paged contributions, settlements, transfers, personal info, binding into My info. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // tall enough to show the parts' service blocks below the first two
public class InsuranceTest {

    /**
     * Logs into the app and opens the tile, which shows the insurance sign-in before anything
     * else.
     */
    static void openLogin() {
        Jobs.login("13800000001", "123456");
        assertTrue(Host.waitFor(() -> Host.texts().contains("社保账户"), 30000));
        Host.clickText("社保账户");
        assertTrue(Host.top() instanceof LoginActivity);
    }

    /**
     * Zero while the list has no adapter, so waitFor can poll before data arrives.
     */
    static int rows(int listId) {
        ListView list = (ListView) Host.find(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static String text(int id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    static void select(int spinnerId, String item) {
        Spinner s = (Spinner) Host.find(spinnerId);
        @SuppressWarnings("unchecked")
        ArrayAdapter<CharSequence> a = (ArrayAdapter<CharSequence>) s.getAdapter();
        // getPosition gives -1 for a label that is not in the adapter, so the label must match an
        // entry exactly.
        s.setSelection(a.getPosition(item));
        // The idle lets the selection take effect before the caller submits.
        Host.idle(100);
    }

    @Test
    public void signInAndQueryTheAccounts() {
        openLogin();
        // a wrong password gets its result code's message and keeps the user here
        Host.type(R.id.login_user_edit, "zhangsan");
        Host.type(R.id.login_passwd_edit, "654321");
        Host.click(R.id.login_login_btn);
        assertTrue(Host.waitFor(() -> "用户名或密码不正确".equals(Host.toast()), 30000));
        assertTrue(Host.top() instanceof LoginActivity);

        Host.type(R.id.login_passwd_edit, "123456");
        Host.click(R.id.login_login_btn);
        assertTrue(Host.waitFor(() -> Host.top() instanceof SSIndexActivity && rows(R.id.lv_index) == 7, 30000));
        // medical balance of this year, pension balance of last month's settlement
        assertTrue(Host.texts().containsAll(java.util.List.of("社保", "医保账户", "金额:3466.10", "养老账户", "金额:75321.77", "个人资料")));

        // the pension account of a month
        Host.clickText("养老账户");
        assertTrue(Host.top() instanceof PensionActivity);
        Host.click(R.id.yl_submit);
        // The month's pension total equals the balance on the index, and ljjfys then holds the
        // count of months paid.
        assertTrue(Host.waitFor(() -> text(R.id.sqmhj).equals("75321.77"), 30000));
        assertEquals("282", text(R.id.ljjfys));
        Jobs.back(SSIndexActivity.class);

        // contributions by type, five a page
        Host.clickText("缴费信息");
        assertTrue(Host.top() instanceof PaymentActivity);
        select(R.id.xzlx, "企业基本养老保险");
        Host.click(R.id.jfxx1_submit);
        // Five rows on the first of two pages for this type, then two on the second, seven in all.
        assertTrue(Host.waitFor(() -> rows(R.id.jfxx_list) == 5, 30000));
        assertEquals("2", text(R.id.tv_total));
        Host.click(R.id.btn_next);
        assertTrue(Host.waitFor(() -> rows(R.id.jfxx_list) == 2, 30000));
        assertEquals("2", text(R.id.tv_current));
        // Each other type is queried again with the same button and fits on one page of three
        // rows.
        select(R.id.xzlx, "生育保险");
        Host.click(R.id.jfxx1_submit);
        assertTrue(Host.waitFor(() -> rows(R.id.jfxx_list) == 3, 30000));
        select(R.id.xzlx, "工伤保险");
        Host.click(R.id.jfxx1_submit);
        assertTrue(Host.waitFor(() -> rows(R.id.jfxx_list) == 3, 30000));
        Jobs.back(SSIndexActivity.class);

        // one-visit settlements of a year, from the personal menu
        Host.clickText("医保账户");
        assertTrue(Host.top() instanceof PersonalActivity);
        Host.clickText("医保基本信息");
        assertTrue(Host.waitFor(() -> text(R.id.shbzkh).equals("C32110001"), 30000));
        Jobs.back(PersonalActivity.class);
        Host.clickText("一次就诊结算");
        assertTrue(Host.top() instanceof VisitActivity);
        // The year is picked by its spinner label; two settlements are expected for it.
        select(R.id.ycjz_date, "2025");
        Host.click(R.id.ycjz_submit);
        assertTrue(Host.waitFor(() -> rows(R.id.ycjz_list) == 2, 30000));
        Jobs.back(PersonalActivity.class);
        Jobs.back(SSIndexActivity.class);

        // a transfer list loads when it opens
        Host.clickText("异地转移");
        assertTrue(Host.top() instanceof TransferActivity);
        Host.clickText("转入养老信息");
        assertTrue(Host.top() instanceof TransferInPActivity);
        // This screen has no submit button: the list loads when the screen opens.
        assertTrue(Host.waitFor(() -> rows(R.id.zryl_list) == 1, 30000));
        Jobs.back(TransferActivity.class);
        Jobs.back(SSIndexActivity.class);

        // a worker draws no pension: the service's code for it
        Host.clickText("养老待遇");
        Host.click(R.id.cxxx_submit);
        // The toast carries the service's message for this result code, and the screen stays open
        // for Jobs.back.
        assertTrue(Host.waitFor(() -> "该人员未参保或退休待遇已经停发".equals(Host.toast()), 30000));
        Jobs.back(SSIndexActivity.class);

        Host.clickText("个人资料");
        assertTrue(Host.top() instanceof UserInfoActivity);
        assertTrue(Host.waitFor(() -> text(R.id.xm_edit).equals("张三"), 30000));
        assertEquals("3211000001", text(R.id.grdm));
        Jobs.back(SSIndexActivity.class);

        // binding puts the accounts into My info, one row each
        Host.click(R.id.binding_btn);
        // The title shows the bound state at once, but the MyInfo rows fill asynchronously and are
        // polled below.
        assertEquals("社保(已绑定)", text(R.id.title_tv));
        MyInfo info = MyInfo.getInstance();
        // Five sub-accounts in index order, with pension first and work injury last.
        assertTrue(Host.waitFor(() -> info.numberOfSubAccount(MyInfo.SCInfoInsurance) == 5
                && "养老账户".equals(info.getTitle(MyInfo.SCInfoInsurance, 0)) && "工伤".equals(info.getTitle(MyInfo.SCInfoInsurance, 4)), 30000));
        assertTrue(info.getContent(MyInfo.SCInfoInsurance, 0).endsWith("年 金额:75321.77"));
        assertEquals("医保账户", info.getTitle(MyInfo.SCInfoInsurance, 1));
    }
}
