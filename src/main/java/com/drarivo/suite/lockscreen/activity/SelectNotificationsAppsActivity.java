package com.drarivo.suite.lockscreen.activity;

import android.app.Activity;

/**
 * Chooses the apps whose notifications the lock screen shows.
 */
public class SelectNotificationsAppsActivity extends Activity {
}
