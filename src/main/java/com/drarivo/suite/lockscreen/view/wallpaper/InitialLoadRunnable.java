/*
 * Runnable that starts the detail controller's first load of page 1, 30 items, once per reload
 * request.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

/** The panel has started showing: the category's first page loads, with the loading view. */
class InitialLoadRunnable implements Runnable {
    final WallpaperCategoryDetailViewController controller;

    InitialLoadRunnable(WallpaperCategoryDetailViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The flag is cleared before loading, so a second post of this runnable does nothing until
        // something sets needReload again.
        if (controller.needReload) {
            controller.needReload = false;
            controller.visible = true;
            controller.loadImages(true, 1, 30);
        }
    }
}
