/*
 * Makes a tap on the photography tab turn the pager to page 0, which WallpaperPageChangeListener
 * maps to the photography tab.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

/** A tap on the photography tab opens its page. */
class PhotoGraphyTabTouchListener extends WallpaperTapTouchListener {

    PhotoGraphyTabTouchListener(WallpaperSettingsFragment fragment) {
        super(fragment);
    }

    @Override
    void onTap(View v) {
        fragment.viewPager.setCurrentItem(0);
    }
}
