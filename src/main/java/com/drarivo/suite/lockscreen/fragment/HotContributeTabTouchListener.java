/*
 * Switches the wallpaper pager to position 1; the base class decides what counts as a tap.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

/** A tap on the hot contribute tab opens its page. */
class HotContributeTabTouchListener extends WallpaperTapTouchListener {

    HotContributeTabTouchListener(WallpaperSettingsFragment fragment) {
        super(fragment);
    }

    @Override
    void onTap(View v) {
        fragment.viewPager.setCurrentItem(1);
    }
}
