/*
 * As a Runnable it can be posted to run later on the view's thread. It changes only the visibility
 * of the controller's progressBox and emptyText.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.view.View;

/** A clearing load began: the loading view shows instead of any message. */
class ShowLoadingRunnable implements Runnable {
    final WallpaperCategoryDetailViewController controller;

    ShowLoadingRunnable(WallpaperCategoryDetailViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.progressBox.setVisibility(View.VISIBLE);
        controller.emptyText.setVisibility(View.GONE);
    }
}
