/*
 * The set button of a style screen; it only forwards the tap to its host's openSetup.
 */
package com.drarivo.suite.lockscreen.activity;

import android.view.View;

/**
 * The set button of a style screen: opens the setup screen.
 */
class SecurityStyleSetClickListener implements View.OnClickListener {

    final SettingSecurityStyleBaseActivity host;

    SecurityStyleSetClickListener(SettingSecurityStyleBaseActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.openSetup();
    }
}
