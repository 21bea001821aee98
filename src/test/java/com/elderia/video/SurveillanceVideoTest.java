/*
 * Opens one device's live video in the surveillance client and checks it end to end.
 * VideoJobs.firstFrame fakes the GL surface so that the renderer keeps a decoded frame, whose size
 * and pixels are checked. A tap on the private gView, read by reflection, brings up the controls,
 * and the PTZ panel's up button is checked through ptz.log in the app's files directory. Record
 * and snapshot are checked through the bytes saved under kdc on external storage. Native graphics
 * mode gives Bitmaps real pixels.
 */
package com.elderia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elderia.R;
import com.renvonix.opengl.KdcOpenglActivity;
import com.renvonix.ui.ActivityDeviceList;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.host.Host;

/** Surveillance client: live video of one device, frames from the player reaching the renderer, stats and PTZ. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurveillanceVideoTest {

    @Test
    public void liveVideoReachesTheRenderer() throws Exception {
        VideoJobs.openTile("视频监控");
        assertTrue(Host.waitFor(() -> Host.top() instanceof ActivityDeviceList, 30000));
        Host.clickText("东门入口");
        assertTrue(Host.top() instanceof KdcOpenglActivity);

        // Blocks until the renderer holds a frame; the Bitmap returned is the one held at that
        // moment.
        Bitmap frame = VideoJobs.firstFrame(((KdcOpenglActivity) Host.top()).fontRenderer);

        // the stream connects, then its frames (CIF colour bars) reach the renderer and the stats show
        assertTrue(Host.waitFor(() -> Host.texts().stream().anyMatch(t -> t.startsWith("收帧:")), 30000));
        // 352 by 288 is the CIF frame size.
        assertEquals(352, frame.getWidth());
        assertEquals(288, frame.getHeight());
        // Reads only the top row; colour bars run the full height, so a yellow bar shows in any
        // row.
        int[] row = new int[352];
        frame.getPixels(row, 0, 352, 0, 0, 352, 1);
        assertTrue(Arrays.stream(row).anyMatch(c -> c == Color.YELLOW));

        // a tap on the video shows the controls; the PTZ panel's "up" turns the camera
        View video = (View) field(Host.top(), "gView");
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap.
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(Host.waitFor(() -> Host.find(R.id.bnav_rg_back).getVisibility() == View.VISIBLE, 30000));
        Host.clickText("云镜");
        Host.click(R.id.navi_dialog_root);
        File log = new File(Host.top().getFilesDir(), "ptz.log");
        // The expected line is the one the up button writes to ptz.log.
        assertTrue(Files.readString(log.toPath()).contains("ptz 1\n"));

        // 录像 writes the stream's frames to the SD card until it is pressed again; 抓拍 saves the picture there
        File kdc = new File(Environment.getExternalStorageDirectory(), "kdc");
        // The same button starts and stops recording; waiting for saved bytes in between makes
        // sure frames were written before stopping.
        Host.click(R.id.bnav_rg_btn_quit_guidance);
        assertTrue(Host.waitFor(() -> saved(kdc, ".3gp") > 0, 30000));
        Host.click(R.id.bnav_rg_btn_quit_guidance);
        assertEquals("录像已保存", Host.toast());
        Host.click(R.id.bnav_rg_btn_ar);
        assertEquals("抓拍已保存", Host.toast());
        assertTrue(saved(kdc, ".png") > 0);
    }

    /** The bytes of the files saved with this extension. */
    private static long saved(File dir, String ext) {
        // listFiles returns null when the directory does not exist yet, which counts as nothing
        // saved.
        File[] files = dir.listFiles((d, n) -> n.endsWith(ext));
        return files == null ? 0 : Arrays.stream(files).mapToLong(File::length).sum();
    }

    /**
     * Looks only at fields declared on the object's own class, not inherited ones; a missing name
     * throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
