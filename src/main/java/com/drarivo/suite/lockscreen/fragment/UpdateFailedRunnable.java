/*
 * Restores the upgrade row after a failed check, reaching the host through the callback's checker.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

/**
 * Ends a failed update check on the upgrade row: the spinner goes, the arrow comes back.
 */
class UpdateFailedRunnable implements Runnable {

    final UpdateCallback owner;

    UpdateFailedRunnable(UpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // These lines change views, so this must run on the main thread.
        owner.updateChecker.host.updateProgress.setVisibility(View.GONE);
        owner.updateChecker.host.updateArrow.setVisibility(View.VISIBLE);
    }
}
