/*
 * Base of the list adapters of the wallpaper pages; it adds only the callback for when their data
 * arrives.
 */
package com.drarivo.suite.lockscreen.adapter;

/**
 * Base of the adapters of the wallpaper list pages.
 */
public abstract class WallpaperItemAdapter extends android.widget.BaseAdapter {

    /** Told when the wallpapers of an adapter are set or added. */
    public interface AdapterListener {
        void onDataLoaded();
    }
}
