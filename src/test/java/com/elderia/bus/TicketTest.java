/*
 * Checks the ticket screens. The ticket list shows a line, and tapping it opens the detail. The
 * detail shows the order number, the price and the month with its status, and a QR image made from
 * the order.
 */
package com.elderia.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cmcc.app.bus.customize.MyTicketActivity;
import com.cmcc.app.bus.customize.TicketDetailActivity;
import com.elderia.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** My tickets: a paid month of an opened line, its detail with the order's QR code and whether the month is valid. */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {

    @Test
    public void ticketWithQrAndMonth() {
        BusLinesTest.openTile("我的车票");
        assertTrue(Host.top() instanceof MyTicketActivity);
        // The list loads by itself, and the line name appearing marks it as ready.
        assertTrue(Host.waitFor(() -> Host.texts().contains("丁卯"), 30000));
        Host.clickText("丁卯");
        assertTrue(Host.top() instanceof TicketDetailActivity);
        assertTrue(Host.texts().contains("2026110001"));
        assertTrue(Host.texts().contains("200元"));
        // the ticket is for 2026-12: valid through that month, expired after it
        boolean valid = new SimpleDateFormat("yyyy-MM").format(new Date()).compareTo("2026-12") <= 0;
        // Valid is worked out by comparing fixed-width year-month strings as text, which orders
        // them like dates: "2026-11" ≤ "2026-12" gives 有效, and "2027-01" > "2026-12" gives 过期. The
        // assertion therefore holds on any run date.
        assertTrue(Host.texts().contains(valid ? "2026年12月(有效)" : "2026年12月(过期)"));
        ImageView qr = (ImageView) Host.find(R.id.iv_qr);
        // A BitmapDrawable with a positive width shows that a QR bitmap was actually generated.
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(true, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);
    }
}
