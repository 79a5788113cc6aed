/*
 * On a tap, opens the permission settings for the host activity's package. Then, 300 ms later, it
 * posts FlymeAutoLaunchRunnable on the host's root view, so the guide comes after the settings
 * screen has started opening. The host must be attached, since getActivity is used.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils;

/**
 * The Flyme 4 settings row: opens the app's permission screen (auto launch and float window) and
 * shows the guide over it.
 */
class AutoLaunchGuideController implements View.OnClickListener {

    final SettingsHomeFragment host;

    AutoLaunchGuideController(SettingsHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        NotificationSettingsUtils.openAppPermissionSettings(host.getActivity(), host.getActivity().getPackageName());
        host.rootView.postDelayed(new FlymeAutoLaunchRunnable(this), 300L);
    }
}
