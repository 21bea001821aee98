/*
 * Logs in, opens the live video tile from home and checks the stream address the screen gives its
 * VideoView. The address is read back through the Robolectric shadow, since nothing plays.
 */
package com.elderia.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import com.elderia.Jobs;
import com.elderia.R;
import com.elderia.activity.RTSPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** The live stream from its home tile. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamTest {
    @Test
    public void liveStreamFromItsTile() {
        Jobs.login("13800000001", "123456");
        // Home tiles load after login; the wait allows thirty seconds.
        assertTrue(Host.waitFor(() -> Host.texts().contains("视频直播"), 30000));
        Host.clickText("视频直播");
        assertTrue(Host.top() instanceof RTSPActivity);
        VideoView video = (VideoView) Host.find(R.id.videoView);
        assertEquals("rtsp://www.city-portal.example/live/1", shadowOf(video).getVideoURIString());
    }
}
