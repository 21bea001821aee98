/*
 * Converts density-independent units to pixels. At density 1.5, Dp2Px(context, 48) gives 72.
 */
package com.gartetix.libs;

import android.content.Context;

/**
 * Unit conversions for laying out map views in code.
 */
public class UnitChange {

    /** dp to whole pixels on the screen of context, rounded. */
    public static int Dp2Px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
