/*
 * Switches the wallpaper pager to position 2, the same page HeaderToolbarLayoutListener opens
 * first.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

/** A tap on the every day tab opens its page. */
class EveryDayTabTouchListener extends WallpaperTapTouchListener {

    EveryDayTabTouchListener(WallpaperSettingsFragment fragment) {
        super(fragment);
    }

    @Override
    void onTap(View v) {
        fragment.viewPager.setCurrentItem(2);
    }
}
