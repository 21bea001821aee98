/*
 * Shows the activity_test layout and nothing else; it holds no state and handles no input.
 */
package com.rennovan.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elderia.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
