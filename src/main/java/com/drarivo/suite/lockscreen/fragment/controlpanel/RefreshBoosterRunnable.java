/*
 * Frees memory for the booster in four steps. It reads available memory, kills the background
 * processes of every running package except this app and those the host excludes, and reads memory
 * again. It then posts the results to the host's handler. The posted step stops the spinner,
 * animates the meter to the new use ratio over 800 ms and finishes the booster animation. It also
 * shows the freed amount and clears boosterRunning last.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.app.ActivityManager;
import android.content.Context;

import com.zuiapps.suite.utils.process.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cleanup: ends the background processes of the running apps but the excluded ones and this
 * app, then stops the spinner, lets the meter move to the memory now in use and tells how much was
 * freed.
 */
class RefreshBoosterRunnable implements Runnable {

    private final ControlPanelFragment host;

    RefreshBoosterRunnable(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        Context context = host.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Measured before any kill, so freed is the change in available memory across this run. It
        // can be negative when other memory use grew meanwhile.
        long before = ScanMemoryRunnable.memoryInfo(context).availMem;
        List<AppInfo> apps = new ArrayList<AppInfo>();
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses may return null, which leaves the list empty.
        for (int i = 0; processes != null && i < processes.size(); i++) {
            for (String packageName : processes.get(i).pkgList) {
                if (!packageName.equals(context.getPackageName())) {
                    apps.add(new AppInfo(packageName));
                }
            }
        }
        for (AppInfo app : host.excludeRunningApps(apps)) {
            manager.killBackgroundProcesses(app.packageName);
        }
        ActivityManager.MemoryInfo after = ScanMemoryRunnable.memoryInfo(context);
        final long freed = after.availMem - before;
        final float used = ScanMemoryRunnable.usedRatio(after);
        host.getHandler().post(() -> {
            if (host.rotationAnimator != null) {
                host.rotationAnimator.cancel();
            }
            host.boosterTarget = used;
            host.animateProgress(host.progressBar, used, 800, false, null);
            host.animateBooster(false);
            host.showCleanupTips(freed);
            host.boosterRunning = false;
        });
    }
}
