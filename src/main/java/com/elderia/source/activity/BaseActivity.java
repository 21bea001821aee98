package com.elderia.source.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.elderia.setting.WoPreferences;

/**
 * Base of the shell screens: gives them the app's preferences and a progress spinner in the
 * title that the screen in front shows or hides.
 */
public class BaseActivity extends Activity {
    private static BaseActivity front;

    protected SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences(WoPreferences.NAME, MODE_PRIVATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        front = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (front == this) {
            front = null;
        }
    }

    /**
     * Shows (true) or hides (false) the progress spinner of the screen in front.
     */
    public static void setProgressGone(boolean visible) {
        if (front != null) {
            front.setProgressBarIndeterminateVisibility(visible);
        }
    }
}
