package com.drarivo.suite.lockscreen.activity;

import android.app.Activity;

/**
 * Chooses the apps of the lock screen's quick launch row.
 */
public class EditQuickLaunchAppsActivity extends Activity {
}
