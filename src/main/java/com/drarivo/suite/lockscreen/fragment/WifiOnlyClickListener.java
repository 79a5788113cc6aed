/*
 * Reports each click on the Wi-Fi-only box to Umeng analytics under a fixed event name, using the
 * fragment's activity context. It changes no setting.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/** Counts the clicks on the Wi-Fi-only box. */
class WifiOnlyClickListener implements View.OnClickListener {
    final WallpaperSettingsFragment fragment;

    WifiOnlyClickListener(WallpaperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(fragment.getActivityContext(), "ClickChangeWallpaperDailyWifiOnly");
    }
}
