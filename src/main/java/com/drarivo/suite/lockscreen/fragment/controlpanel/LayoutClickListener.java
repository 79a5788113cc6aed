/*
 * Answers a tap by asking the host to open SettingsActivity with extra_tab set to
 * LayoutUnlockFragment, which names the tab the settings screen should show.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.content.Intent;
import android.view.View;

import com.drarivo.suite.lockscreen.activity.SettingsActivity;

/**
 * Opens the layout tab of the settings.
 */
class LayoutClickListener implements View.OnClickListener {

    private final ControlPanelFragment host;

    LayoutClickListener(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.forwardIntent(new Intent(host.getContext(), SettingsActivity.class).putExtra("extra_tab", "LayoutUnlockFragment"));
    }
}
