/*
 * Bus event carrying the wallpaper whose card was loved, so subscribers get the wallpaper itself.
 */
package com.drarivo.suite.lockscreen.bus.event;

import com.drarivo.suite.lockscreen.model.Wallpaper;

/**
 * The user loved a wallpaper card.
 */
public class WallpaperLovedEvent {

    public final Wallpaper wallpaper;

    public WallpaperLovedEvent(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }
}
