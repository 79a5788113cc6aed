/*
 * Starts an update check with the app context and an UpdateCallback holding this checker. The
 * callback's runnables reach the host's upgrade-row views through that checker.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.zuiapps.library.helper.UpdateHelper;

/**
 * Asks the web API for the latest version when the upgrade row is tapped; the answer reaches the
 * row through UpdateCallback, which hides the row's spinner.
 */
class UpdateChecker implements Runnable {

    final SettingsHomeFragment host;

    UpdateChecker(SettingsHomeFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        UpdateHelper.checkUpdate(host.getAppContext(), new UpdateCallback(this));
    }
}
