/*
 * Selects apps in SMART_START_APP mode; the mode is fixed in the no-argument constructor that the
 * system uses to create the activity.
 */
package com.drarivo.suite.lockscreen.activity;

/**
 * The control panel's fast launch apps (smart start); the panel's "add" opens it with extra "extra_add".
 */
public class SettingSmartStartAppsActivity extends SelectAppsActivity {

    public SettingSmartStartAppsActivity() {
        super(SelectAppsMode.SMART_START_APP);
    }
}
