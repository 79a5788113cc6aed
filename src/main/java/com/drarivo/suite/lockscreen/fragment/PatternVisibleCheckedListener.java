/*
 * Writes the pattern-visible switch's state to GuideFlagStore each time it changes.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.widget.CompoundButton;

import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

/**
 * Stores the pattern-visible switch.
 */
class PatternVisibleCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SecuritySettingsFragment host;

    PatternVisibleCheckedListener(SecuritySettingsFragment host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // CompoundButton calls this for setChecked from code as well as for user taps, so code
        // that sets the switch also writes the flag.
        GuideFlagStore.setPatternVisible(isChecked);
    }
}
