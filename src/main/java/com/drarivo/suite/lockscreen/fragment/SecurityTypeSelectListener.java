/*
 * Passes the security type chosen in the SecurityTypeAdapter list to the host's
 * changeSecurityType, which does the switching.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.suite.lockscreen.adapter.SecurityTypeAdapter;

/**
 * A security type picked in the list: the host switches to it.
 */
class SecurityTypeSelectListener implements SecurityTypeAdapter.OnTypeSelectedListener {

    final SecuritySettingsFragment host;

    SecurityTypeSelectListener(SecuritySettingsFragment host) {
        this.host = host;
    }

    @Override
    public void onTypeSelected(int securityType) {
        host.changeSecurityType(securityType);
    }
}
