/*
 * Reads and writes the chosen city index and the font size in the preferences file named NAME.
 * Core opens that same file. Each setter commits at once.
 */
package com.elderia.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.elderia.WirelessZJ;

/**
 * The user's choices, in the app's preferences file.
 */
public class WoPreferences {
    /**
     * Core opens its preferences by this name too, so both classes share one file; changing it
     * would leave already saved values under the old name.
     */
    public static final String NAME = "elderia";
    /** Weather codes of the cities the settings offer: 镇江, 丹阳, 扬中, 句容. */
    private static final String[] CITY_CODES = {"101190301", "101190302", "101190303", "101190304"};

    private static SharedPreferences prefs() {
        return WirelessZJ.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Index of the chosen city, 0 to 3. */
    public static int getCurrentCity() {
        // Defaults to 0, the first entry of CITY_CODES, when nothing has been saved.
        return prefs().getInt("current_city", 0);
    }

    public static void setCurrentCity(int city) {
        prefs().edit().putInt("current_city", city).commit();
    }

    public static String getCurrentCityCode() {
        // Indexes CITY_CODES with the stored value, so only 0 to 3 may be stored, or this throws.
        return CITY_CODES[getCurrentCity()];
    }

    /** 0 small, 1 middle, 2 large. */
    public static int getFontSize() {
        // Defaults to 1, the middle size, when nothing has been saved.
        return prefs().getInt("font_size", 1);
    }

    public static void setFontSize(int size) {
        prefs().edit().putInt("font_size", size).commit();
    }
}
