/*
 * Touch listener for the recommended-app row. On press it records the touched view on the
 * fragment. On release it logs an analytics event and then either launches the recommended app if
 * it is installed or starts downloading it through the fragment's download method.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.model.RecommendApp;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.zuiapps.suite.utils.app.AppUtils;

class WallpaperSysLockTouchListener implements View.OnTouchListener {
    final WallpaperSettingsFragment fragment;

    WallpaperSysLockTouchListener(WallpaperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.touchedView = v;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            MobclickAgent.onEvent(fragment.getActivityContext(), "ClickDisableSysLock");
            RecommendApp recommendApp = GuideFlagStore.getRecommendApp();
            // The installed check and the launch intent both use the package name of the app
            // stored by GuideFlagStore.
            if (AppUtils.isAppInstalled(fragment.getAppContext(), recommendApp.getPackageName())) {
                Intent intent = AppUtils.getLaunchIntent(fragment.getAppContext(), recommendApp.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.getAppContext().startActivity(intent);
            } else {
                // When the app is not installed, its download URL is enqueued under the
                // download_nice_wallpaper title with "0" as the primary key.
                fragment.startWallpaperDownload(fragment.loadString(R.string.download_nice_wallpaper),
                        recommendApp.getDownloadUrl(), "0");
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // for both down and up.
        return false;
    }
}
