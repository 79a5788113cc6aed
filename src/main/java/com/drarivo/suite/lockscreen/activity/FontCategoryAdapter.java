/*
 * Adds page titles to the shared tab adapter, matching each title to its page by position.
 */
package com.drarivo.suite.lockscreen.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The font category pages with their titles.
 */
class FontCategoryAdapter extends SettingsTabAdapter {
    private final String[] titles;

    FontCategoryAdapter(FragmentManager manager, List<Fragment> pages, String[] titles) {
        super(manager, pages);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must have at least as many entries as there are pages, or this throws.
        return titles[position];
    }
}
