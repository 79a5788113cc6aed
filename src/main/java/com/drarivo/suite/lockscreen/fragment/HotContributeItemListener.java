/*
 * Card listener of the hot contribute list. It passes the wallpaper and its image listener
 * unchanged to the fragment's contentListener, read at each click. A listener set after the list
 * was built is still reached, and a click with none set does nothing.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperCardView;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperView;

/** A tap on a card's image goes to the wallpaper screen's content listener. */
class HotContributeItemListener implements WallpaperCardView.ContentListener {
    final WallpaperListFragment fragment;

    HotContributeItemListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContentClick(Wallpaper wallpaper, WallpaperView.ImageLoadListener listener) {
        if (fragment.contentListener != null) {
            fragment.contentListener.onContentClick(wallpaper, listener);
        }
    }
}
