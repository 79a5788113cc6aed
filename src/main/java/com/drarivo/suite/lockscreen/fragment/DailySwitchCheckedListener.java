/*
 * Switch handler for the daily wallpaper change: the stored flag and the Wi-Fi-only controls
 * follow each toggle.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.widget.CompoundButton;

import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

/** Keeps the daily-change setting; the Wi-Fi-only option works only while it is on. */
class DailySwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final WallpaperSettingsFragment fragment;

    DailySwitchCheckedListener(WallpaperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The setting is saved at every change. Disabling greys out the Wi-Fi-only controls but
        // keeps their checked state.
        GuideFlagStore.setChangeWallpaperDaily(isChecked);
        fragment.wifiOnlyCheckBox.setEnabled(isChecked);
        fragment.wifiOnlyIndicator.setEnabled(isChecked);
    }
}
