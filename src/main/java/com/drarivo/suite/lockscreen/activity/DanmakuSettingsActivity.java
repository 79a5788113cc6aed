package com.drarivo.suite.lockscreen.activity;

import android.app.Activity;

/**
 * The danmaku settings row's screen; it holds no setting yet.
 */
public class DanmakuSettingsActivity extends Activity {
}
