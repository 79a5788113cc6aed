/*
 * Tracks the one lock-screen activity alive: its onCreate records itself here and its onDestroy
 * clears the record. showLockScreen starts the activity as a new task only when none is recorded.
 * dismissLockScreen finishes it, refreshWallpaper recreates it, and both do nothing when none is
 * showing.
 */
package com.drarivo.suite.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drarivo.suite.lockscreen.service.ILockService;

/**
 * Shows and dismisses the lock screen (DefaultLockScreen) and keeps hold of the one showing.
 */
public class LockScreenController implements ILockService {

    private final Context context;
    private Activity lockScreen;

    public LockScreenController(Context context) {
        this.context = context;
    }

    public void showLockScreen() {
        if (lockScreen == null) {
            Intent intent = new Intent(context, DefaultLockScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void dismissLockScreen() {
        if (lockScreen != null) {
            lockScreen.finish();
        }
    }

    @Override
    public void refreshWallpaper() {
        if (lockScreen != null) {
            lockScreen.recreate();
        }
    }

    void onLockScreenShown(Activity activity) {
        lockScreen = activity;
    }

    void onLockScreenGone(Activity activity) {
        // Compared by identity, so a late call from an older instance cannot clear a newer one.
        if (lockScreen == activity) {
            lockScreen = null;
        }
    }
}
