/*
 * Content listener for category cards that forwards an image tap, with its load listener, to the
 * controller's page-item listener, and does nothing when none is set.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import com.drarivo.suite.lockscreen.model.Wallpaper;

/** A tap on a card's image in a category's list asks the panel for the original image. */
class CategoryItemClickListener implements WallpaperCardView.ContentListener {
    final WallpaperCategoryDetailViewController controller;

    CategoryItemClickListener(WallpaperCategoryDetailViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onContentClick(Wallpaper wallpaper, WallpaperView.ImageLoadListener listener) {
        if (controller.pageItemClickListener != null) {
            controller.pageItemClickListener.onImageClick(wallpaper, listener);
        }
    }
}
