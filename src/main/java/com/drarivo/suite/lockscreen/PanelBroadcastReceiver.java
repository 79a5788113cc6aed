/*
 * DefaultLockScreen registers this receiver for its whole lifetime; broadcasts are dropped until
 * the panel fragment exists and has a view.
 */
package com.drarivo.suite.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the system's switch broadcasts to the lock screen's control panel.
 */
class PanelBroadcastReceiver extends BroadcastReceiver {

    private final DefaultLockScreen host;

    PanelBroadcastReceiver(DefaultLockScreen host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A fragment that is added but not yet laid out has no view, so handleBroadcast is skipped
        // then.
        if (host.panel != null && host.panel.getView() != null) {
            host.panel.handleBroadcast(intent);
        }
    }
}
