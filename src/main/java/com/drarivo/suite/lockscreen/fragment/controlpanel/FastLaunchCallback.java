/*
 * Passes the package name of a tapped fast-launch item to the host fragment, which starts that
 * app. The callback keeps no state of its own.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import com.drarivo.suite.lockscreen.adapter.fastlaunch.FastLaunchAdapter;

/**
 * Starts the fast-launch entry that was tapped.
 */
class FastLaunchCallback implements FastLaunchAdapter.OnItemClickListener {

    private final ControlPanelFragment host;

    FastLaunchCallback(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(String packageName) {
        host.launchApp(packageName);
    }
}
