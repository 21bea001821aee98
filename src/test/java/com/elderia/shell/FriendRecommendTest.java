/*
 * Sends the app recommendation from the launcher: recipients typed into the recipients field, and
 * a nickname typed into the editor and placed into a fixed message text. The message is then sent
 * by SMS.
 */
package com.elderia.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elderia.R;
import com.elderia.activity.FriendRecommendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Recommending the app to contacts from its launcher tile: the SMS text with the nickname, sent to each recipient. */
@RunWith(RobolectricTestRunner.class)
public class FriendRecommendTest {
    @Test
    public void recommendTheAppToContacts() {
        Pages.openLauncher();
        Host.clickText("推荐好友");
        assertTrue(Host.top() instanceof FriendRecommendActivity);
        // A bare number and a name with its number in angle brackets, each followed by a comma,
        // make two recipients; the idle lets the field take them in.
        Host.type(R.id.recipients_editor, "13900000001, 老王 <13900000002>, ");
        Host.idle(1000);
        // A nickname containing $1 must appear in the message exactly as typed.
        Host.type(R.id.embedded_text_editor, "张$1");
        assertEquals("您的好友张$1向您推荐“智慧镇江”客户端，掌上办事更方便。",
                ((TextView) Host.find(R.id.text_msg)).getText().toString());
        Host.type(R.id.embedded_text_editor, "张三");
        assertEquals("您的好友张三向您推荐“智慧镇江”客户端，掌上办事更方便。",
                ((TextView) Host.find(R.id.text_msg)).getText().toString());
        Host.click(R.id.send_button_sms);
        // The toast counts the recipients parsed above, two.
        assertTrue(Host.waitFor(() -> "已向2位好友发送推荐".equals(Host.toast()), 30000));
    }
}
