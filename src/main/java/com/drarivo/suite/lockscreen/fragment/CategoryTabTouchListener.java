/*
 * Switches the wallpaper pager to position 3; the base class decides what counts as a tap.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

/** A tap on the category tab opens its page. */
class CategoryTabTouchListener extends WallpaperTapTouchListener {

    CategoryTabTouchListener(WallpaperSettingsFragment fragment) {
        super(fragment);
    }

    @Override
    void onTap(View v) {
        fragment.viewPager.setCurrentItem(3);
    }
}
