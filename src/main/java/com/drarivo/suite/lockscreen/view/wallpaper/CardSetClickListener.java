/*
 * Click and process listener for one card: a tap passes the card's wallpaper and this listener to
 * the wallpaper listener, and a finished process updates the image's selected state.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.view.View;

import com.drarivo.suite.lockscreen.model.Wallpaper;

/** The set button asks to set the card's wallpaper; the image shows selected once it is set. */
class CardSetClickListener implements View.OnClickListener, WallpaperView.ProcessListener {
    final WallpaperCardView card;

    CardSetClickListener(WallpaperCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (card.wallpaperListener != null && card.wallpaper != null) {
            card.wallpaperListener.onSetWallpaper(card.wallpaper, this);
        }
    }

    @Override
    public void onProcessed(Wallpaper wallpaper) {
        // Selected only if the processed wallpaper is still the card's; a card bound to another
        // wallpaper since then is unselected.
        card.wallpaperView.setSelected(wallpaper == card.wallpaper);
    }

    @Override
    public void onFailed() {
    }
}
