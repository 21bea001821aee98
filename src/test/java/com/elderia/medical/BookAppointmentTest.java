/*
 * Books an appointment end to end: registration tile, hospital, department and today's date, then
 * the schedule list. It continues with a ticket from the time dialog, registering a new patient
 * and confirming, and finishes by viewing the booking's record. Each service reply is awaited for
 * up to thirty seconds. Each assertion's message carries the top screen and its texts, so a failed
 * wait shows where the flow stopped. The expected patient id and booking sequence depend on the
 * data the service starts with.
 */
package com.elderia.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cmcc.medicalregister.jb.zj.JB_SchList;
import com.cmcc.medicalregister.jb.zj.JB_Select_Hos_Dep_Time_Activity;
import com.cmcc.medicalregister.jb.zj.JB_ShowAppointment;
import com.elderia.R;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Booking: hospital, department and clinic type, today's schedule and a ticket, registering the patient, the booking and its record. */
@RunWith(RobolectricTestRunner.class)
public class BookAppointmentTest {

    @Test
    public void bookATicketAsANewPatient() {
        Medical.openTile("医院挂号");
        assertTrue(Host.top() + " " + Host.texts(), Host.texts().containsAll(java.util.List.of("预约挂号", "三甲专家", "个人服务", "医院微博")));
        Host.clickText("预约挂号");
        // The wait is on the branch hospital's entry, which appears only once the list has loaded;
        // the click then picks the main hospital.
        assertTrue(Host.top() + " " + Host.texts(), Host.waitFor(() -> Host.texts().contains("江滨医院新区分院"), 30000));
        Host.clickText("江滨医院");
        assertTrue(Host.top() instanceof JB_Select_Hos_Dep_Time_Activity);
        assertTrue(Host.top() + " " + Host.texts(), Host.waitFor(() -> Host.texts().contains("心内科"), 30000));
        // The date field defaults to today in the yyyy-mm-dd form that LocalDate.toString
        // produces.
        assertEquals(LocalDate.now().toString(), ((TextView) Host.find(R.id.date)).getText().toString());
        Host.click(R.id.ok);
        assertTrue(Host.top() + " " + Host.texts(), Host.waitFor(() -> Host.top() instanceof JB_SchList, 30000));

        // today's ordinary clinic: 王明's afternoon with 3 tickets (the expert schedule is filtered out)
        assertEquals(LocalDate.now().toString(), ((TextView) Host.find(R.id.tv_date)).getText().toString());
        assertTrue(Host.top() + " " + Host.texts(), Host.texts().containsAll(java.util.List.of("心内科", "王明(专家)", "下午", "3")));
        // The second expert's schedule must be absent from the ordinary clinic's list.
        assertTrue(!Host.texts().contains("陈静(专家)"));
        Host.clickText("王明(专家)");
        // The ticket dialog lists numbered tickets with their times; seeing ticket 01 shows it has
        // filled.
        assertTrue(Host.top() + " " + Host.texts(), Host.waitFor(() -> Host.dialog() != null && Host.texts().contains("01"), 30000));
        assertTrue(Host.top() + " " + Host.texts(), Host.texts().containsAll(java.util.List.of("14:00", "02", "14:15")));
        Host.clickText("02");
        // Ticket 02 carries 14:15, the slot after ticket 01's 14:00, and picking it copies that
        // time into the booking form.
        assertEquals("14:15", ((TextView) Host.find(R.id.jbBookTime)).getText().toString());

        Host.clickText("注册就诊人");
        Host.type(R.id.jbUserName, "王芳");
        Host.type(R.id.jbUserCardNum, "321102199002022345");
        Host.type(R.id.jbUserPhoneNum, "13900000002");
        Host.clickText("注册");
        // Registration is done once the dialog shows the patient id the service issued; the field
        // may not exist until then, hence the null check.
        assertTrue(Host.top() + " " + Host.texts(), Host.waitFor(() -> Host.dialog() != null && Host.find(R.id.jbPationId) != null
                && "P0002".equals(((TextView) Host.find(R.id.jbPationId)).getText().toString()), 30000));
        Host.clickText("确认预约");
        // The booking number is today's date with its dashes removed, followed by the sequence
        // 003.
        String number = LocalDate.now().toString().replace("-", "") + "003";
        assertTrue(Host.top() + " " + Host.texts(), Host.waitFor(() -> Host.texts().contains("您的预约编号为：" + number), 30000));

        Host.clickText("查看预约");
        assertTrue(Host.top() + " " + Host.texts(), Host.waitFor(() -> Host.top() instanceof JB_ShowAppointment, 30000));
        // The record repeats the number, patient, department, doctor, time and ticket, and is
        // marked as not cancelled.
        assertTrue(Host.top() + " " + Host.texts(), Host.texts().containsAll(java.util.List.of(number, "王芳", "女", "1990-02-02", "心内科", "王明", "14:15", "02", "未取消")));
    }
}
