package com.drarivo.suite.lockscreen.utils;

import android.content.Context;

import java.io.File;

/**
 * Where wallpaper images are kept on the device: a local wallpaper is its own file, a downloaded
 * one is cached under the cache folder by its address.
 */
public final class WallpaperFileUtils {

    private WallpaperFileUtils() {
    }

    /** The file holding the image of url, or null when it is not on the device. */
    public static File getCachedFile(Context context, String url) {
        if (url == null) {
            return null;
        }
        File file = url.startsWith("/") ? new File(url)
                : new File(new File(context.getCacheDir(), "wallpapers"), Integer.toHexString(url.hashCode()));
        return file.exists() ? file : null;
    }
}
