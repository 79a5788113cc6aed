/*
 * Builds the camera intent by asking KeyguardManager whether the device is locked, and reports
 * camera events to MobclickAgent. The caller starts the intent and calls the two reporting methods
 * itself.
 */
package com.drarivo.suite.lockscreen.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.umeng.analytics.MobclickAgent;

/**
 * Starts the camera from the lock screen: the secure still-image camera while the system keyguard
 * is locked, the plain one otherwise.
 */
public class CameraLauncher {

    private final Context context;

    public CameraLauncher(Context context) {
        this.context = context;
    }

    public Intent getCameraIntent() {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // With no KeyguardManager the device counts as unlocked, so the plain camera is used.
        boolean locked = keyguard != null && keyguard.isKeyguardLocked();
        Intent intent = new Intent(locked ? MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE
                : MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        // NEW_TASK lets a context that is not an activity, such as a service's, start the camera.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public void onCameraStarted() {
        MobclickAgent.onEvent(context, "LockScreenCameraStarted");
    }

    /** Records which camera intent was started. */
    public void recordLaunch(Intent intent) {
        // The intent's action becomes the event's value, so secure and plain launches are counted
        // apart.
        MobclickAgent.onEvent(context, "LockScreenCameraLaunch", intent.getAction());
    }
}
