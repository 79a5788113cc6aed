/*
 * Holds only the preview type enum, whose one value is LOVED.
 */
package com.drarivo.suite.lockscreen.bus.event;

/**
 * A wallpaper is previewed on the lock screen; the type tells from where.
 */
public class WallpaperPreviewEvent {

    public enum PreviewType {
        LOVED
    }
}
