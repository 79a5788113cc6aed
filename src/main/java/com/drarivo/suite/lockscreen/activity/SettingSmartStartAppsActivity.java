package com.drarivo.suite.lockscreen.activity;

import android.app.Activity;

/**
 * The smart-start apps picker (the control panel's "add"); issue 11 fills it.
 */
public class SettingSmartStartAppsActivity extends Activity {
/**
 * The control panel's fast launch apps (smart start); the panel's "add" opens it with extra "extra_add".
 */
public class SettingSmartStartAppsActivity extends SelectAppsActivity {

    public SettingSmartStartAppsActivity() {
        super(SelectAppsMode.SMART_START_APP);
    }
}
