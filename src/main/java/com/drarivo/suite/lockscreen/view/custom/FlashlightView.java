/*
 * View that owns the torch of the first camera reporting a flash and tracks the torch's state. The
 * constructor looks the camera up once, and setFlashOn asks the camera service to switch it. The
 * state comes back only through TorchStateCallback, which updates flashOn and notifies the
 * listeners through the main-thread handler. The callback stays registered only while at least one
 * listener is attached, so flashOn follows the torch only during that time.
 */
package com.drarivo.suite.lockscreen.view.custom;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zuiapps.suite.utils.device.flashlight.FlashlightListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The flashlight: the torch of the first camera that has a flash. Its listeners hear every change,
 * on the main thread, also those made by other apps.
 */
public class FlashlightView extends View {

    /**
     * A copy-on-write list lets the callback loop over the listeners while others are added or
     * removed, without a ConcurrentModificationException.
     */
    final List<FlashlightListener> listeners = new CopyOnWriteArrayList<FlashlightListener>();
    /**
     * Both the torch callback and its posted updates run on the main looper through this handler.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    private final CameraManager cameraManager;
    private final TorchStateCallback callback = new TorchStateCallback(this);
    String cameraId;
    /**
     * Written only by TorchStateCallback; false until the first report arrives.
     */
    boolean flashOn;

    public FlashlightView(Context context) {
        super(context);
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                // Boolean.TRUE.equals also treats a missing characteristic as no flash. With
                // cameras "0" and "1" both having a flash, "0" is chosen.
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraId = id;
                    break;
                }
            }
        } catch (CameraAccessException | RuntimeException ignored) {
        }
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /** Switches the torch; nothing happens on a device without a flash. */
    public void setFlashOn(boolean on) {
        try {
            if (cameraId != null) {
                // flashOn is not changed here; it changes only when the callback reports the new
                // mode.
                cameraManager.setTorchMode(cameraId, on);
            }
        } catch (CameraAccessException | RuntimeException ignored) {
        }
    }

    public void addFlashlightListener(FlashlightListener listener) {
        // Registers only when the first listener arrives, so the callback is registered once
        // however many listeners join.
        if (listeners.isEmpty()) {
            cameraManager.registerTorchCallback(callback, handler);
        }
        listeners.add(listener);
    }

    public void removeFlashlightListener(FlashlightListener listener) {
        listeners.remove(listener);
        // Unregisters when the last listener leaves, so no torch reports arrive with nobody to
        // tell.
        if (listeners.isEmpty()) {
            cameraManager.unregisterTorchCallback(callback);
        }
    }
}
