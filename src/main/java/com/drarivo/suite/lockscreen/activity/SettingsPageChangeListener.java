/*
 * Forwards each page selection to SettingsActivity.selectTab, so a swipe updates the tab bar;
 * selectTab finds the pager already on that page and only marks the tab.
 */
package com.drarivo.suite.lockscreen.activity;

import android.support.v4.view.ViewPager;

/**
 * Marks the tab of the page swiped to.
 */
class SettingsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final SettingsActivity activity;

    SettingsPageChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }
}
