/*
 * Serves pages straight from the activity's tabs list, holding the same list object the activity
 * fills. FragmentPagerAdapter calls getItem only for a position that has no fragment yet, so
 * restored pages may differ from the list entries.
 */
package com.drarivo.suite.lockscreen.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The settings tab pages, one per tab.
 */
class SettingsTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> tabs;

    SettingsTabAdapter(FragmentManager manager, List<Fragment> tabs) {
        super(manager);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }
}
