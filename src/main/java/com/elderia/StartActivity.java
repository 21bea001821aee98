/*
 * Sends the user to the main screen or the login screen depending on the saved login state, then
 * removes itself so it never stays in the back stack.
 */
package com.elderia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rennovan.activity.LoginActivity;
import com.rennovan.activity.MainActivity;

/**
 * The launcher: a user whose session was saved (WirelessZJ loads it at start) goes to the main
 * screen, anyone else to the login.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next = WirelessZJ.getInstance().isLogin() ? MainActivity.class : LoginActivity.class;
        startActivity(new Intent(this, next));
        // Finishing right after starting means back from the next screen leaves the app instead of
        // returning to this empty screen.
        finish();
    }
}
