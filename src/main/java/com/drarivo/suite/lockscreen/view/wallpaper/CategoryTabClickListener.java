/*
 * Click listener that moves the content pager to page index 3. The other tab listeners use 1 and
 * 2, so these indexes must match the pager's page order.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.view.View;

class CategoryTabClickListener implements View.OnClickListener {
    final WallpaperContentViewController controller;

    CategoryTabClickListener(WallpaperContentViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.viewPager.setCurrentItem(3);
    }
}
