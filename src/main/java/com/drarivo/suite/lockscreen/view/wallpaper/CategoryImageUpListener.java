/*
 * Wallpaper listener for category cards that marks the wallpaper as downloading in the
 * controller's adapter, then asks the controller's image-up listener to set it.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import com.drarivo.suite.lockscreen.model.Wallpaper;

/** A card's set button in a category's list: the panel sets its wallpaper. */
class CategoryImageUpListener implements WallpaperCardView.WallpaperListener {
    final WallpaperCategoryDetailViewController controller;

    CategoryImageUpListener(WallpaperCategoryDetailViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onSetWallpaper(Wallpaper wallpaper, WallpaperView.ProcessListener listener) {
        // The adapter is marked before the listener check, so it shows downloading even when no
        // image-up listener is set.
        controller.adapter.notifyDownloading(wallpaper);
        if (controller.imageUpListener != null) {
            // The card's ProcessListener is wrapped in an ImageUpCallback, so the set result can
            // reach that card.
            controller.imageUpListener.onImageUp(wallpaper, new WallpaperListeners.ImageUpCallback(listener));
        }
    }
}
