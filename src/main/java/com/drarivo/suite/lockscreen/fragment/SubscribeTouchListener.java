/*
 * Makes a tap on the subscribe row turn the pager to page 2, which WallpaperPageChangeListener
 * maps to the every-day tab.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

/** A tap on the subscribe row shows the every-day page, the wallpapers that come one a day. */
class SubscribeTouchListener extends WallpaperTapTouchListener {

    SubscribeTouchListener(WallpaperSettingsFragment fragment) {
        super(fragment);
    }

    @Override
    void onTap(View v) {
        fragment.viewPager.setCurrentItem(2);
    }
}
