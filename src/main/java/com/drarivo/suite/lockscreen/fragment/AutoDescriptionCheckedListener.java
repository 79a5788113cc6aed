/*
 * Writes each new checked state of the switch through GuideFlagStore.setAutoChangeDescription, so
 * the stored flag follows the switch's changes.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.widget.CompoundButton;

import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

class AutoDescriptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final WallpaperSettingsFragment fragment;

    AutoDescriptionCheckedListener(WallpaperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        GuideFlagStore.setAutoChangeDescription(isChecked);
    }
}
