/*
 * Checks the customised-bus complaint form. A type is picked from the spinner and only the content
 * is filled, which is rejected. Adding the contact lets the submit go through and return to the
 * main screen with the thanks toast.
 */
package com.elderia.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.cmcc.app.bus.customize.FeedbackActivity;
import com.elderia.R;
import com.rennovan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** The customised bus's complaint and suggestion form: both fields needed, then sent to the bus server. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    @Test
    public void sendsASuggestion() {
        // The tile opens the form directly, so the test starts on it.
        BusLinesTest.openTile("班车投诉");
        assertTrue(Host.top() instanceof FeedbackActivity);
        ((Spinner) Host.find(R.id.sp_type)).setSelection(1);
        // Lets the spinner's selection of item 1 settle before the fields are typed.
        Host.idle(300);
        Host.type(R.id.et_content, "希望增加晚班车");
        Host.click(R.id.btnok);
        // With content but no contact, the submit is refused, so both fields are required.
        assertEquals("请填写完整内容", Host.toast());
        Host.type(R.id.et_contact, "zhang@example.com");
        Host.click(R.id.btnok);
        // A complete submit closes the form all the way to the main screen, not to a bus screen.
        assertTrue(Host.waitFor(() -> Host.top() instanceof MainActivity, 30000));
        assertEquals("已提交，谢谢你的意见反馈", Host.toast());
    }
}
