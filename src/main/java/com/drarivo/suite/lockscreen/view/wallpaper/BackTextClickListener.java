/*
 * Click listener bound to a category detail controller that forwards every click to its scrollOff,
 * the same as BackBoxClickListener does for the other back view.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.view.View;

/** Going back slides the category list off, which closes it. */
class BackTextClickListener implements View.OnClickListener {
    final WallpaperCategoryDetailViewController controller;

    BackTextClickListener(WallpaperCategoryDetailViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.scrollOff();
    }
}
