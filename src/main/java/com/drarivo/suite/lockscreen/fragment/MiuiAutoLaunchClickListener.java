/*
 * Click handler of the MIUI auto-launch row on the settings home card.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

/**
 * The initial setting card's MIUI auto-launch row: opens the auto-launch screen with its guide and
 * counts the step as done (the system tells no app whether it may auto launch).
 */
class MiuiAutoLaunchClickListener implements View.OnClickListener {

    final SettingsHomeFragment host;

    MiuiAutoLaunchClickListener(SettingsHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // EnableAutoRunClickListener opens the screen. Completion is then recorded both in the
        // host field and in GuideFlagStore.
        new EnableAutoRunClickListener(host).onClick(view);
        host.miuiAutoLaunchDone = true;
        GuideFlagStore.setMiuiAutoLaunchSettingDone(true);
        // The row is hidden before updateInitialSettingCard, so the card is recomputed without it.
        host.miuiAutoLaunchBox.setVisibility(View.GONE);
        host.updateInitialSettingCard();
    }
}
