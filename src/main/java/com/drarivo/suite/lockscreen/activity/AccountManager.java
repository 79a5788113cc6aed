/*
 * Eagerly created singleton holding one value, kept only in memory: the last wallpaper share URL.
 * Nothing is persisted, so the value is null again after the process restarts.
 */
package com.drarivo.suite.lockscreen.activity;

/**
 * The user's contribution account in this run of the app: it keeps the share address the server gave
 * the last committed wallpaper.
 */
public final class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private String wallpaperShareUrl;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** The share address of the wallpaper committed last, or null while none was committed. */
    public String getWallpaperShareUrl() {
        return wallpaperShareUrl;
    }

    /**
     * Passing null clears the value.
     */
    public void setWallpaperShareUrl(String url) {
        wallpaperShareUrl = url;
    }
}
