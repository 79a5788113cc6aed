/*
 * Reads the device's memory and turns it into a used ratio. It then posts to the host's handler,
 * which stores the ratio as boosterTarget, shows the arc and animates the ring and booster over
 * 1000 ms. Its static helpers are shared with RefreshBoosterRunnable.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

/**
 * Measures the memory in use and lets the booster meter rise to it.
 */
class ScanMemoryRunnable implements Runnable {

    private final ControlPanelFragment host;

    ScanMemoryRunnable(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        final float used = usedRatio(memoryInfo(host.getContext()));
        host.getHandler().post(() -> {
            host.boosterTarget = used;
            host.arcView.setVisibility(View.VISIBLE);
            host.animateProgress(host.progressBar, used, 1000, true, null);
            host.animateBooster(true);
        });
    }

    static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    /** The part of the memory in use, 0..1. */
    static float usedRatio(ActivityManager.MemoryInfo info) {
        // Example: 4096 MB total with 1024 MB available gives 0.75. A zero total gives 0 instead
        // of dividing by zero.
        return info.totalMem > 0 ? 1f - info.availMem * 1f / info.totalMem : 0f;
    }
}
