/*
 * Click and image-load listener for one card: a tap passes the card's wallpaper and this listener
 * up, and a finished load decodes the cached original into the card.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.graphics.BitmapFactory;
import android.view.View;

import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.utils.WallpaperFileUtils;

import java.io.File;

/** A tap on the card's image asks for the original image and shows it there once loaded. */
class CardImageClickListener implements View.OnClickListener, WallpaperView.ImageLoadListener {
    final WallpaperCardView card;

    CardImageClickListener(WallpaperCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until the card has both a content listener and a bound wallpaper.
        if (card.contentListener != null && card.wallpaper != null) {
            // Passes itself, so the load result comes back to onImageLoaded here.
            card.contentListener.onContentClick(card.wallpaper, this);
        }
    }

    @Override
    public void onImageLoaded(Wallpaper wallpaper) {
        // The image is read again from the cache; null means no file exists for that address.
        File file = WallpaperFileUtils.getCachedFile(card.getContext(), wallpaper.getOriginImageUrl());
        // Identity check: if the card was bound to another wallpaper while loading, the loaded
        // image is not shown.
        if (file != null && wallpaper == card.wallpaper) {
            // Decodes the full original image, which gives null if the file can't be decoded.
            card.wallpaperView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }

    @Override
    public void onFailed() {
    }
}
