/*
 * Global layout listener on the header toolbar that finishes the tab setup once sizes are known.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.ViewTreeObserver;

/**
 * On the first layout that gives the tab strip a width: a tab is a quarter of it, and the
 * every-day page (the tab shown at full size from the start) is the one that opens.
 */
class HeaderToolbarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WallpaperSettingsFragment fragment;

    HeaderToolbarLayoutListener(WallpaperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Layouts before the strip is measured report width 0, so the listener stays registered
        // until a later layout gives a real width.
        if (fragment.tabWidget.getWidth() == 0) {
            return;
        }
        // The listener is removed at once so later layouts do not reset the pager to page 2. For
        // example, a 1080-pixel strip gives tabs 270 pixels wide.
        fragment.headerToolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.tabWidth = fragment.tabWidget.getWidth() / 4;
        fragment.viewPager.setCurrentItem(2, false);
        fragment.selectEveryDayTab(true);
    }
}
