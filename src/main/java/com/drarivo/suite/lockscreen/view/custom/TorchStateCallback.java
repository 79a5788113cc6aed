/*
 * Camera torch callback bound to one FlashlightView: it drops reports for other cameras and
 * applies matching ones on the view's main-thread handler.
 */
package com.drarivo.suite.lockscreen.view.custom;

import android.hardware.camera2.CameraManager;

import com.zuiapps.suite.utils.device.flashlight.FlashlightListener;

/**
 * Passes the torch changes of the flashlight's camera on to its listeners, on the main thread.
 */
class TorchStateCallback extends CameraManager.TorchCallback {

    private final FlashlightView host;

    TorchStateCallback(FlashlightView host) {
        this.host = host;
    }

    @Override
    public void onTorchModeChanged(String cameraId, final boolean enabled) {
        // A host without a flash camera has a null cameraId, so no report ever matches.
        if (cameraId.equals(host.cameraId)) {
            // State and listeners are touched only in the posted runnable, so they change on the
            // main thread, in the order of the reports.
            host.handler.post(() -> {
                host.flashOn = enabled;
                for (FlashlightListener listener : host.listeners) {
                    listener.onFlashlightChanged(enabled);
                }
            });
        }
    }
}
