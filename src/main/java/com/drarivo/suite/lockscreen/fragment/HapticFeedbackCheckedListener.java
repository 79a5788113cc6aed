/*
 * Saves every toggle of the haptic feedback switch to GuideFlagStore at once, with no confirm
 * step.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.widget.CompoundButton;

import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

/**
 * Stores the haptic feedback switch.
 */
class HapticFeedbackCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SecuritySettingsFragment host;

    HapticFeedbackCheckedListener(SecuritySettingsFragment host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        GuideFlagStore.setHapticFeedbackEnabled(isChecked);
    }
}
