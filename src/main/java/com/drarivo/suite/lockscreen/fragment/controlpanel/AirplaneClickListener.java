/*
 * Sends the airplane-mode settings intent through the control panel's forwardIntent on every tap.
 * The panel's stored state is neither read nor changed.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system's airplane mode screen: apps may not switch airplane mode.
 */
class AirplaneClickListener implements View.OnClickListener {

    private final ControlPanelFragment host;

    AirplaneClickListener(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.forwardIntent(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
    }
}
