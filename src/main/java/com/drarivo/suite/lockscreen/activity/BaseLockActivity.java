/*
 * Screens opened from the lock screen extend this, so they appear above the keyguard with the
 * title and bottom bars hidden before their own setup runs.
 */
package com.drarivo.suite.lockscreen.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * Base of the screens opened from the lock screen: they show over the keyguard and fill the screen
 * without the title and bottom bars.
 */
public abstract class BaseLockActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate, so it is already on the window when the base
        // setup runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(View.GONE);
        setBottomBarVisibility(View.GONE);
    }
}
