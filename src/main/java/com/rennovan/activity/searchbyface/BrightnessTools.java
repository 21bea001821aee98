/*
 * Reads the system brightness setting and applies a value to one activity's window only, scaling 0
 * to 255 into the 0 to 1 float the window uses: 128 becomes about 0.5. Reading falls back to 255
 * when the setting cannot be found.
 */
package com.rennovan.activity.searchbyface;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度（0 到 255）：读取系统亮度，只调整当前窗口的亮度。
 */
public class BrightnessTools {

    public static int getScreenBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
