/*
 * Click listener that moves the content pager to page index 2, one of the fixed indexes the tab
 * listeners share with the pager's page order.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.view.View;

class EverydayTabClickListener implements View.OnClickListener {
    final WallpaperContentViewController controller;

    EverydayTabClickListener(WallpaperContentViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.viewPager.setCurrentItem(2);
    }
}
