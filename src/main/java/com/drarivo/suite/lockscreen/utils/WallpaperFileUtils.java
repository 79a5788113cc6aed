/*
 * Maps each wallpaper image address to one file and reports whether that file exists. getCacheFile
 * names the file with a name-based UUID of the address, inside the app's private "wallpapers"
 * folder. getCachedFile uses an absolute path as it stands, and isImageCached builds on
 * getCachedFile.
 */
package com.drarivo.suite.lockscreen.utils;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Where the original wallpaper images are kept on the device: one file per image address in the
 * app's "wallpapers" folder. A wallpaper whose address is a local path is its own file.
 */
public final class WallpaperFileUtils {

    private WallpaperFileUtils() {
    }

    /** The file the image at url is kept in, whether or not it is there yet. */
    public static File getCacheFile(Context context, String url) {
        File dir = new File(context.getFilesDir(), "wallpapers");
        // Runs on every call, so the returned file's folder exists before anyone writes to it; a
        // false result for an existing folder is ignored.
        dir.mkdirs();
        // A name-based UUID of the UTF-8 bytes always gives the same name for the same address, so
        // a later call finds the same file.
        return new File(dir, UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString());
    }

    /** The kept file of the image at url (or the local file url names), or null when there is none. */
    public static File getCachedFile(Context context, String url) {
        if (url == null) {
            return null;
        }
        // An address starting with "/" is taken as a local file, so no cache name is built for it.
        File file = url.startsWith("/") ? new File(url) : getCacheFile(context, url);
        // A missing file and a directory both give null.
        return file.isFile() ? file : null;
    }

    public static boolean isImageCached(Context context, String url) {
        return getCachedFile(context, url) != null;
    }
}
