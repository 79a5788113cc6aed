/*
 * Guards a single cleanup with the panel's boosterRunning flag. A cleanup starts by spinning,
 * setting the meter to boosterTarget and refreshing.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Starts a cleanup unless one runs: the spinner turns and the meter counts down until it is done.
 */
class BoosterClickListener implements View.OnClickListener {

    private final ControlPanelFragment host;

    /** container is the panel's view; the listener needs only the panel. */
    BoosterClickListener(ControlPanelFragment host, View container) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // The flag is set before the work starts, so a second tap during a cleanup returns here.
        if (host.boosterRunning) {
            return;
        }
        host.boosterRunning = true;
        MobclickAgent.onEvent(host.getContext(), "ControlPanelClickBooster");
        host.startRotation();
        host.setBoosterValue(host.boosterTarget);
        host.refreshBooster();
    }
}
