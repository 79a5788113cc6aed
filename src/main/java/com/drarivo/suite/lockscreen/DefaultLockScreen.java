package com.drarivo.suite.lockscreen;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

/**
 * The lock screen: a full-screen window over the keyguard. It reports itself to the
 * LockScreenController, which dismisses it.
 */
public class DefaultLockScreen extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((NiceLockApplication) getApplication()).getLockScreenController().onLockScreenShown(this);
    }

    @Override
    protected void onDestroy() {
        ((NiceLockApplication) getApplication()).getLockScreenController().onLockScreenGone(this);
        super.onDestroy();
    }
}
