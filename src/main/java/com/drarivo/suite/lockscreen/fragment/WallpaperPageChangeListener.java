/*
 * Keeps the wallpaper tabs in step with the pager by selecting the tab of each settled page on the
 * fragment. Scroll offsets and scroll state changes are ignored.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.support.v4.view.ViewPager;

/** The tab of the page shown is selected: its text grows and the indicator slides under it. */
class WallpaperPageChangeListener implements ViewPager.OnPageChangeListener {
    final WallpaperSettingsFragment fragment;

    WallpaperPageChangeListener(WallpaperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is photography, 1 is hot contributions and 2 is every day, matching the tab touch
        // listeners. Any other position, such as 3, selects the category tab.
        if (position == 0) {
            fragment.selectPhotoGraphyTab(true);
        } else if (position == 1) {
            fragment.selectHotContributeTab(true);
        } else if (position == 2) {
            fragment.selectEveryDayTab(true);
        } else {
            fragment.selectCategoryTab(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
