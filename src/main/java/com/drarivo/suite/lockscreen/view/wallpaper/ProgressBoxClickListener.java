/*
 * Setting any click listener makes a view clickable, so this empty handler lets the loading view
 * consume taps without acting on them.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.view.View;

/** Taps on the loading view stop there, so they never reach the list below it. */
class ProgressBoxClickListener implements View.OnClickListener {
    final WallpaperCategoryDetailViewController controller;

    ProgressBoxClickListener(WallpaperCategoryDetailViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
    }
}
