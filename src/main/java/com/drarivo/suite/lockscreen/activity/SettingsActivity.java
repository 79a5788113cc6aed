package com.drarivo.suite.lockscreen.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.drarivo.bl.lockscreen.R;

/**
 * The launcher: the settings screen with its tabs.
 */
public class SettingsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
    }
}
