/*
 * Click handler of the change-password row. It reads the host's securityType at click time, so a
 * type changed later on the page is followed.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

/**
 * Opens the current type's screen in MODIFY mode: it checks the current secret, then sets a new one.
 */
class ChangePasswordClickListener implements View.OnClickListener {

    final SecuritySettingsFragment host;

    ChangePasswordClickListener(SecuritySettingsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.startActivity(host.createSetupIntent(host.securityType, SecuritySettingsFragment.SecurityMode.MODIFY));
    }
}
