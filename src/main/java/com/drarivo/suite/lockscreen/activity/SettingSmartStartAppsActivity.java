package com.drarivo.suite.lockscreen.activity;

import android.app.Activity;

/**
 * The smart-start apps picker (the control panel's "add"); issue 11 fills it.
 */
public class SettingSmartStartAppsActivity extends Activity {
}
