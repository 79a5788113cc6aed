/*
 * Remembers the security type of the row it was bound to. On a tap it passes that type to the
 * adapter's listener, read at tap time; with no listener set, nothing happens.
 */
package com.drarivo.suite.lockscreen.adapter;

import android.view.View;

/**
 * A tap on a security type row: passes the row's type to the adapter's listener.
 */
class SecurityTypeItemClickListener implements View.OnClickListener {

    final SecurityTypeAdapter host;
    final int securityType;

    SecurityTypeItemClickListener(SecurityTypeAdapter host, int securityType) {
        this.host = host;
        this.securityType = securityType;
    }

    @Override
    public void onClick(View view) {
        if (host.listener != null) {
            host.listener.onTypeSelected(securityType);
        }
    }
}
