/*
 * Wraps a Context to show short toasts; each getInstance call makes a new wrapper, so nothing is
 * kept between calls.
 */
package com.elderia.source;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user, as toasts.
 */
public class ShowMessage {
    /**
     * Passed as the icon by callers such as the network-error toast; _showToast does not read it.
     */
    public static final int TOAST_ICON_INFO = 2;

    private final Context context;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private ShowMessage(Context context) {
        this.context = context;
    }

    public static ShowMessage getInstance(Context context) {
        return new ShowMessage(context);
    }

    /**
     * icon tells the kind of message; every kind shows as a plain toast.
     */
    public void _showToast(String text, int icon) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
