/*
 * Gathers the callback types of the wallpaper lists as nested members of a final holder class.
 * ImageUpCallback is a pass-through that hands both outcomes of a ProcessListener unchanged to the
 * one it wraps.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import com.drarivo.suite.lockscreen.greendao.CategoryEntity2;
import com.drarivo.suite.lockscreen.model.Wallpaper;

/** What the wallpaper panel's lists tell their host. */
public final class WallpaperListeners {

    /** Hears that a wallpaper's original image is fetched to be set. */
    public interface OnDownloadingListener {
        void onDownloading(Wallpaper wallpaper);
    }

    /** Hears a tap on a category row, or on a card's image (wanting its original). */
    public interface OnPageItemClickListener {
        void onCategoryClick(CategoryEntity2 category);

        void onImageClick(Wallpaper wallpaper, WallpaperView.ImageLoadListener listener);
    }

    /** Takes an image up's outcome back to the card. */
    public static class ImageUpCallback implements WallpaperView.ProcessListener {
        private final WallpaperView.ProcessListener card;

        public ImageUpCallback(WallpaperView.ProcessListener card) {
            this.card = card;
        }

        @Override
        public void onProcessed(Wallpaper wallpaper) {
            // Both methods forward without checks, so the wrapped listener must not be null.
            card.onProcessed(wallpaper);
        }

        @Override
        public void onFailed() {
            card.onFailed();
        }
    }
}
