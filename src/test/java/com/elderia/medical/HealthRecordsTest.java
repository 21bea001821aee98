/*
 * Signs in to health records and reads each section in turn: a refused password first, then the
 * personal record, an outpatient visit's drugs and an inpatient stay's fees. The login fields keep
 * their text between attempts, so only the password is retyped. Each section is entered from the
 * index screen and left with back presses. The number of back presses must match the screens
 * opened, or the next tile will not be found.
 */
package com.elderia.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cmcc.health.zj.HealthIndexActivity;
import com.cmcc.health.zj.HospitalActivity;
import com.cmcc.health.zj.HospitalPaymentActivity;
import com.cmcc.health.zj.OutPatientActivity;
import com.cmcc.health.zj.OutPatientDrugActivity;
import com.cmcc.health.zj.PersonalActivity;
import com.elderia.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Health records: sign-in, the personal record, outpatient visits with their drugs, inpatient stays with their fees. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordsTest {

    @Test
    public void signInAndReadRecords() {
        Medical.openTile("健康档案");
        Host.type(R.id.health_login_username, "zhangsan");
        Host.type(R.id.health_login_passwd, "wrong");
        Host.click(R.id.health_login);
        // A wrong password only toasts and leaves the login screen in place for the retry.
        assertTrue(Host.texts().toString(), Host.waitFor(() -> "用户名或密码错误".equals(Host.toast()), 30000));

        Host.type(R.id.health_login_passwd, "jk2024");
        Host.click(R.id.health_login);
        assertTrue(Host.texts().toString(), Host.waitFor(() -> Host.top() instanceof HealthIndexActivity, 30000));
        // The index screen is given a second to lay out its tiles before one is clicked.
        Host.idle(1000);
        Host.clickText("个人资料");
        assertTrue(Host.top() instanceof PersonalActivity);
        assertTrue(Host.texts().toString(), Host.texts().containsAll(List.of("张三", "男", "1962-03-15", "3211000012345", "正东路社区卫生服务中心")));
        Host.back();

        Host.clickText("门诊信息");
        assertTrue(Host.top() instanceof OutPatientActivity);
        assertTrue(Host.texts().toString(), Host.waitFor(() -> Host.texts().contains("镇江市第一人民医院"), 30000));
        assertTrue(Host.texts().containsAll(List.of("2024-03-01 09:12", "江苏大学附属医院", "2024-06-12 14:40")));
        // The visit is picked before the drugs button, and the drug screen then shows that
        // hospital's diagnosis and drugs.
        Host.clickText("镇江市第一人民医院");
        Host.clickText("用药信息");
        assertTrue(Host.waitFor(() -> Host.top() instanceof OutPatientDrugActivity && Host.texts().contains("阿莫西林胶囊"), 30000));
        assertTrue(Host.texts().toString(), Host.texts().containsAll(List.of("镇江市第一人民医院", "上呼吸道感染", "抗感染药")));
        Host.back();
        // Two backs leave the drug screen and the visit list, returning to the index.
        Host.back();

        Host.clickText("住院信息");
        assertTrue(Host.top() instanceof HospitalActivity);
        assertTrue(Host.texts().toString(), Host.waitFor(() -> Host.texts().contains("镇江市中医院"), 30000));
        Host.clickText("镇江市中医院");
        Host.clickText("费用信息");
        assertTrue(Host.waitFor(() -> Host.top() instanceof HospitalPaymentActivity && Host.texts().contains("床位费"), 30000));
        assertTrue(Host.texts().toString(), Host.texts().containsAll(List.of("治疗费", "1280.50")));
        // The total shows the stay's fees summed and written without a trailing zero, so 1730.5
        // rather than 1730.50.
        assertEquals("1730.5", ((TextView) Host.find(R.id.hj)).getText().toString());
    }
}
