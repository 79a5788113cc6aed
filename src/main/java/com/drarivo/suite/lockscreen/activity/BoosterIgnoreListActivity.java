package com.drarivo.suite.lockscreen.activity;

import android.app.Activity;

/**
 * Chooses the apps the booster leaves running.
 */
public class BoosterIgnoreListActivity extends Activity {
}
