/*
 * Shared steps for the video tests. openTile logs in, waits for the home screen and the all-apps
 * screen, then calls search, which types all but the last character of a name and clicks the
 * result. firstFrame plays the GL thread's part and reads the renderer's private savedBitmap by
 * reflection. get wraps that read so it can be used inside a lambda.
 */
package com.elderia.video;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.elderia.Jobs;
import com.elderia.R;
import com.rennovan.activity.AllApplicationActivity;
import com.renvonix.opengl.KdcRenderer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.shadows.ShadowMediaPlayer;

import stub.host.Host;

/** Steps the video tests share. */
class VideoJobs {
    /** Logs in and opens a tile, found through the home's app search as a user would. */
    static void openTile(String name) {
        // the device plays any sound the app gives it (the new-data toast's)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Registers a default MediaInfo for every source so the shadow player accepts any sound
        // the app sets.
        Jobs.login("13800000001", "123456");
        assertTrue(Host.waitFor(() -> Host.texts().contains("民生服务"), 30000));
        Host.clickText("搜索应用");
        assertTrue(Host.top() instanceof AllApplicationActivity);
        assertTrue(Host.waitFor(() -> Host.texts().contains("文体生活"), 30000));
        search(name);
    }

    /**
     * The GL thread gets no surface under Robolectric: tells the player's renderer its surface is there,
     * as that thread would, with a GL that draws nothing; returns the frame it then holds, once it has one.
     */
    static Bitmap firstFrame(KdcRenderer renderer) throws Exception {
        // Dynamic proxy: every GL10 call returns an empty string for String methods, 0 for int
        // methods, and null otherwise.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (p, m, a) -> m.getReturnType() == String.class ? "" : m.getReturnType() == int.class ? 0 : null);
        renderer.onSurfaceCreated(gl, null);
        // 320 by 470 is the surface size given to the renderer; the frame read later keeps its own
        // size, 352 by 288 in these tests.
        renderer.onSurfaceChanged(gl, 320, 470);
        Field f = KdcRenderer.class.getDeclaredField("savedBitmap");
        f.setAccessible(true);
        // Waits up to 30 s for the renderer to keep a frame.
        assertTrue(Host.waitFor(() -> get(f, renderer) != null, 30000));
        return (Bitmap) f.get(renderer);
    }

    /**
     * Field.get throws a checked exception that a lambda passed to waitFor cannot throw, so it is
     * rethrown unchecked.
     */
    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens an app from the all-apps search that shows, typing the start of its name. */
    static void search(String name) {
        // Drops the last character: "视频监控" types "视频监"; an empty name throws
        // StringIndexOutOfBoundsException.
        Host.type(R.id.et_search_my_app, name.substring(0, name.length() - 1));
        // Gives the search 200 ms to filter before the result is clicked.
        Host.idle(200);
        Host.clickText(name);
    }
}
