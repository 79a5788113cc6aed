/*
 * Forwards each page selection of the pager to the matching select method of the controller,
 * always passing true.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.support.v4.view.ViewPager;

/** The page shown selects its tab: photography 0, hot contribute 1, every day 2, category 3. */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final WallpaperContentViewController controller;

    TabPageChangeListener(WallpaperContentViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            controller.selectPhotography(true);
        } else if (position == 1) {
            controller.selectHotContribute(true);
        } else if (position == 2) {
            controller.selectEveryday(true);
        } else {
            // Every position above 2 falls here, so any page beyond the fourth would also select
            // the category tab.
            controller.selectCategory(true);
        }
    }
}
