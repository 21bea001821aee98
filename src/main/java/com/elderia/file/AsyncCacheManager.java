/*
 * Downloads app icons through the icon download task service and stores each one as a file in the
 * app's cache folder. The file name is derived from a name string. hasAppIcon and getAppIcon only
 * read that file, and downAppIcon fills it, calling the listener once the file is in place.
 */
package com.elderia.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elderia.WirelessZJ;
import com.elderia.net.NetTaskManager;
import com.elderia.net.handler.NetHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * App icons cached as files in the app's cache folder, keyed by name (the icon's address unless
 * another is given), downloaded on the icon download task.
 */
public class AsyncCacheManager {

    public interface OnDownloadDoneListener {
        void ondownloaddone();
    }

    /**
     * The file name is the hex of name.hashCode(). Example: for "a" the hash is 97, or 0x61, so
     * the file is appicon_61.
     */
    private static File iconFile(String name) {
        return new File(WirelessZJ.getInstance().getCacheDir(), "appicon_" + Integer.toHexString(name.hashCode()));
    }

    /**
     * size is the size the icon is shown at; one cached file serves every size.
     */
    public static boolean hasAppIcon(String name, int size) {
        // size is never read, so every size is answered by the same file.
        return iconFile(name).exists();
    }

    public static Bitmap getAppIcon(String name) {
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(iconFile(name).getPath());
    }

    public static void downAppIcon(String name, OnDownloadDoneListener listener) {
        downAppIcon(name, name, listener);
    }

    /**
     * name picks the cache file and url is what gets fetched, so one address can be cached under a
     * different key.
     */
    public static void downAppIcon(final String name, String url, final OnDownloadDoneListener listener) {
        NetTaskManager.getTaskService(NetTaskManager.APPICONDOWLOAD).addTask(url, new NetHandler() {
            public void OnSucess(byte[] retData) {
                File file = iconFile(name);
                // The data is written to a .part file first and then renamed, so hasAppIcon never
                // sees a file that is only half written.
                File part = new File(file.getPath() + ".part");
                try {
                    FileOutputStream out = new FileOutputStream(part);
                    out.write(retData);
                    out.close();
                    // The listener runs only when the rename succeeds.
                    if (part.renameTo(file)) {
                        listener.ondownloaddone();
                    }
                } catch (IOException e) {
                    // When writing fails, the partial file is removed and the listener is not
                    // called.
                    part.delete();
                }
            }

            // A failed download only ends the task: no file is written and the listener is not
            // called.
            public void OnError(int errorType) {
            }
        });
    }
}
