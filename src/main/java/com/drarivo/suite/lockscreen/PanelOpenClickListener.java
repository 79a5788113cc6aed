/*
 * Click handler for the panel handle: openPanel adds the panel on first use and only opens the
 * sliding box after that.
 */
package com.drarivo.suite.lockscreen;

import android.view.View;

/**
 * Opens the control panel over the lock screen.
 */
class PanelOpenClickListener implements View.OnClickListener {

    private final DefaultLockScreen host;

    PanelOpenClickListener(DefaultLockScreen host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.openPanel();
    }
}
