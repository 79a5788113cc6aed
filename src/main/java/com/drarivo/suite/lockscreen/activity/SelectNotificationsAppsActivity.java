package com.drarivo.suite.lockscreen.activity;

/**
 * The apps whose notifications the lock screen shows.
 */
public class SelectNotificationsAppsActivity extends SelectAppsActivity {

    public SelectNotificationsAppsActivity() {
        super(SelectAppsMode.NOTIFICATIONS_APP);
    }
}
