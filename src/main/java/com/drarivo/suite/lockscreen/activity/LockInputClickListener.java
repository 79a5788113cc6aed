/*
 * One instance is shared by all nine pattern cells and the OK button; the host tells them apart by
 * view id.
 */
package com.drarivo.suite.lockscreen.activity;

import android.view.View;

/**
 * A tap on a pattern cell or the OK button of a secret-entry screen.
 */
class LockInputClickListener implements View.OnClickListener {

    final SettingLockBaseActivity host;

    LockInputClickListener(SettingLockBaseActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.onInput(view);
    }
}
