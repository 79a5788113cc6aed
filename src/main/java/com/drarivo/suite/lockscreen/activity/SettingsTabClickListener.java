/*
 * Each tab view keeps the fixed index it was given when the tab was added, and passes it to
 * selectTab on a tap.
 */
package com.drarivo.suite.lockscreen.activity;

import android.view.View;

/**
 * Opens the page of the tapped tab.
 */
class SettingsTabClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    final int index;

    SettingsTabClickListener(SettingsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.selectTab(index);
    }
}
