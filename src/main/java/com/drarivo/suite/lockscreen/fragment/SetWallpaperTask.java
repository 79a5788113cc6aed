/*
 * Persists a wallpaper as the lock-screen wallpaper, then asks the running lock service to refresh
 * it.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.os.RemoteException;

import com.drarivo.suite.lockscreen.NiceLockApplication;
import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

/** Saves the wallpaper as the lock screen's, then has a showing lock screen load it (host thread). */
class SetWallpaperTask implements Runnable {
    final BaseWallpaperFragment fragment;
    final Wallpaper wallpaper;

    SetWallpaperTask(BaseWallpaperFragment fragment, Wallpaper wallpaper) {
        this.fragment = fragment;
        this.wallpaper = wallpaper;
    }

    @Override
    public void run() {
        // Saving runs on whatever thread calls run; the refresh is posted, so it always comes
        // after the save.
        GuideFlagStore.saveWallpaper(wallpaper);
        // The app context must be a NiceLockApplication, or this cast throws.
        final NiceLockApplication application = (NiceLockApplication) fragment.getAppContext();
        fragment.getHandler().post(() -> {
            try {
                // The lock service is reached over binder, so this call can raise RemoteException.
                // The exception is only logged, and the saved wallpaper stays.
                application.getLockService().refreshWallpaper();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }
}
