/*
 * Picks the directory the app caches files in.
 */
package com.drarivo.suite.lockscreen.storage;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** The app's cache directory on external storage, or the internal one when that is missing. */
    public static String getCacheDirPath(Context context) {
        // getExternalCacheDir gives null when external storage is not available; the internal
        // cache directory is used then.
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }
}
