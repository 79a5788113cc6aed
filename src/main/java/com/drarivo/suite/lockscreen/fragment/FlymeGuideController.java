/*
 * Click handler of the Flyme row on the settings home card.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils;

/**
 * The initial setting card's Flyme 4 row: opens the app's permission screen (its result, 1004,
 * tells the card whether the float window is allowed) and shows the guide over it.
 */
class FlymeGuideController implements View.OnClickListener {

    final SettingsHomeFragment host;

    FlymeGuideController(SettingsHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        NotificationSettingsUtils.openAppPermissionSettings(host.getActivity(), host.getActivity().getPackageName());
        // The guide is posted 300 ms later on the host's root view, giving the permission screen
        // time to open. FlymeAutoLaunchGuideRunnable receives this controller to reach the host.
        host.rootView.postDelayed(new FlymeAutoLaunchGuideRunnable(this), 300L);
    }
}
