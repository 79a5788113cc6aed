/*
 * Turns the controller's pager to page 0 when the photography tab is clicked; the controller's
 * viewPager is read at click time, not at construction.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.view.View;

class PhotographyTabClickListener implements View.OnClickListener {
    final WallpaperContentViewController controller;

    PhotographyTabClickListener(WallpaperContentViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.viewPager.setCurrentItem(0);
    }
}
