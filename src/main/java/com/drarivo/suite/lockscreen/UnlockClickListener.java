/*
 * Unlock-button handler: it passes no intent, so after any secret check the lock screen simply
 * closes.
 */
package com.drarivo.suite.lockscreen;

import android.view.View;

/**
 * Unlocks the lock screen.
 */
class UnlockClickListener implements View.OnClickListener {

    private final DefaultLockScreen host;

    UnlockClickListener(DefaultLockScreen host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.requestUnlock(null);
    }
}
