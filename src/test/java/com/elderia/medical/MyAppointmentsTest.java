/*
 * Looks up appointments in personal service, first with a card number that has none, then with one
 * that has two. The records screen shows the latest first and steps to the next with a button.
 * Cancelling that next one is checked on screen, then checked again after a fresh query. The name
 * field keeps its text, so only the card number is retyped between queries.
 */
package com.elderia.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cmcc.medicalregister.jb.zj.JB_ShowAppointment;
import com.cmcc.medicalregister.zj.UserServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Personal service: find a patient's appointments (latest first), page through them and cancel one. */
@RunWith(RobolectricTestRunner.class)
public class MyAppointmentsTest {

    @Test
    public void viewAndCancelAppointments() {
        Medical.openTile("医院挂号");
        Host.clickText("个人服务");
        assertTrue(Host.top() instanceof UserServiceActivity);
        Host.type(com.elderia.R.id.jbUserNameQ, "李华");
        Host.type(com.elderia.R.id.jbUserCardNumQ, "110101199901011111");
        Host.clickText("查询");
        // No match only toasts, and the query screen stays open for the second attempt.
        assertTrue(Host.top() + " " + Host.texts(), Host.waitFor(() -> "未找到您的预约信息".equals(Host.toast()), 30000));

        Host.type(com.elderia.R.id.jbUserCardNumQ, "321102198005061234");
        Host.clickText("查询");
        assertTrue(Host.top() + " " + Host.texts(), Host.waitFor(() -> Host.top() instanceof JB_ShowAppointment, 30000));
        assertTrue(Host.top() + " " + Host.texts(), Host.texts().containsAll(java.util.List.of("李华", "男", "儿科", "刘洋", "08:30", "未取消")));
        Host.clickText("下一条");
        assertTrue(Host.top() + " " + Host.texts(), Host.texts().containsAll(java.util.List.of("心内科", "王明", "08:15")));
        Host.clickText("取消预约");
        assertTrue(Host.top() + " " + Host.texts(), Host.waitFor(() -> "当前预约取消成功".equals(Host.toast()), 30000));
        assertTrue(Host.top() + " " + Host.texts(), Host.texts().contains("已取消"));
        // After cancelling, the cancel button is disabled.
        assertTrue(!Host.find(com.elderia.R.id.jbcancelAppointment).isEnabled());

        // the service keeps the cancellation
        Host.back();
        Host.clickText("查询");
        assertTrue(Host.top() + " " + Host.texts(), Host.waitFor(() -> Host.top() instanceof JB_ShowAppointment, 30000));
        Host.clickText("下一条");
        assertEquals(true, Host.texts().contains("已取消"));
    }
}
