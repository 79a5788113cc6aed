/*
 * Delayed task of DisableSysLockerClickListener; it reaches the settings fragment through that
 * listener's host.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

/**
 * Runs once the system lock screen settings have opened: the step is done, so its row leaves the
 * initial setting card.
 */
class DisableSysLockerDelayRunnable implements Runnable {

    final DisableSysLockerClickListener owner;

    DisableSysLockerDelayRunnable(DisableSysLockerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The row is hidden before the card update, so the card is recomputed without it.
        owner.host.disableSysLockerBox.setVisibility(View.GONE);
        owner.host.updateInitialSettingCard();
    }
}
