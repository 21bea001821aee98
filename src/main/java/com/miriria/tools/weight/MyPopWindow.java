/*
 * Wraps one content view in a popup of the given size; the true passed to the superclass makes it
 * focusable, so it takes key input while shown.
 */
package com.miriria.tools.weight;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A focusable popup holding one content view, shown over the screen it is opened from.
 */
public class MyPopWindow extends PopupWindow {

    public MyPopWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
    }
}
