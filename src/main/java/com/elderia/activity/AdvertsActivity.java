/*
 * Forwards to the main screen and finishes at once, so nothing is shown and pressing back on the
 * main screen does not return here.
 */
package com.elderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rennovan.activity.MainActivity;

/**
 * Stands between the login and the main screen when adverts are configured; it shows nothing
 * itself and goes straight on to the main screen.
 */
public class AdvertsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
