/*
 * Logs in, opens the gas tile and queries an account, checking that its bills show newest month
 * first with meter readings, amount and paid state. It then goes back home and reopens the tile to
 * check that the remembered number is still in the field. Last, an account with no bills stays on
 * the query screen and gets a no-data toast.
 */
package com.brilezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.brilezo.app.GasActivity;
import com.brilezo.app.GasDetailActivity;
import com.elderia.Jobs;
import com.elderia.R;
import com.rennovan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Gas bill query from the home tile: bills of an account, the remembered number, no record. */
@RunWith(RobolectricTestRunner.class)
public class GasTest {

    @Test
    public void queryGasBills() {
        Jobs.login("13800000001", "123456");
        assertTrue(Host.waitFor(() -> Host.texts().contains("燃气查询"), 30000));
        Host.clickText("燃气查询");
        assertTrue(Host.top() instanceof GasActivity);

        Host.type(R.id.gas_user_et_id, "20160001");
        Host.type(R.id.gas_user_et_name, "张三");
        // Ticks the remember box, which is what keeps the number in the field when the screen is
        // opened again.
        Host.click(R.id.gas_is_rember_name);
        Host.click(R.id.gas_search_btn);
        assertTrue(Host.waitFor(() -> Host.top() instanceof GasDetailActivity, 30000));
        // A short idle lets the detail list render after the activity reaches the top.
        Host.idle(300);
        assertTrue(Host.texts().containsAll(java.util.Arrays.asList("2026年11月", "1221 → 1246", "78.75元", "未缴费", "2026年09月", "已缴费")));
        // November's bill comes before September's, so the list is newest first.
        assertTrue(Host.texts().indexOf("2026年11月") < Host.texts().indexOf("2026年09月"));

        // the number is remembered for the next query; an account without bills has no record
        Jobs.back(GasActivity.class);
        Jobs.back(MainActivity.class);
        Host.clickText("燃气查询");
        assertEquals("20160001", ((EditText) Host.find(R.id.gas_user_et_id)).getText().toString());
        Host.type(R.id.gas_user_et_id, "20160002");
        Host.type(R.id.gas_user_et_name, "李四");
        Host.click(R.id.gas_search_btn);
        assertTrue(Host.waitFor(() -> "没有与查询条件相符合数据！".equals(Host.toast()), 30000));
        assertTrue(Host.top() instanceof GasActivity);
    }
}
