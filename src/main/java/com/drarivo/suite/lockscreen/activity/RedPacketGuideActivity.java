package com.drarivo.suite.lockscreen.activity;

import android.app.Activity;

/**
 * Guides through the settings the red-packet alert needs.
 */
public class RedPacketGuideActivity extends Activity {
}
