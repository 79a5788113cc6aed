/*
 * Answers a tap on the mobile data tile by handing the host the system data roaming settings
 * intent. Any change is picked up later by WorkerThread's polling, not here.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system's mobile network screen: apps may not switch mobile data.
 */
class MobileDataClickListener implements View.OnClickListener {

    private final ControlPanelFragment host;

    MobileDataClickListener(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.forwardIntent(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
    }
}
