/*
 * Adds no behaviour to ImageView beyond construction. It is the type under which the two callback
 * interfaces are named, for loading an original image and for setting a wallpaper.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drarivo.suite.lockscreen.model.Wallpaper;

/**
 * The image of a wallpaper card; it shows itself selected while its wallpaper is the one set.
 */
public class WallpaperView extends ImageView {

    /** Hears when an original image is in the cache, or that it could not be had. Host thread. */
    public interface ImageLoadListener {
        void onImageLoaded(Wallpaper wallpaper);

        void onFailed();
    }

    /** Hears when a wallpaper has been processed and set, or that it failed. Host thread. */
    public interface ProcessListener {
        void onProcessed(Wallpaper wallpaper);

        void onFailed();
    }

    /**
     * Only the XML constructor exists, so the view is built by inflation, not from a context
     * alone.
     */
    public WallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
