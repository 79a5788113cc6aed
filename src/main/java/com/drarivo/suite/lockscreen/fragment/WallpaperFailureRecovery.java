/*
 * Handles a failed wallpaper processing. It logs ProcessWallpaperFailed and clears the fragment's
 * busy URL before the toast, so loadOriginalImage accepts a new request. It then shows the failure
 * toast and calls onFailed when a callback exists.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.umeng.analytics.MobclickAgent;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;

// clear states when wallpaper set failure
class WallpaperFailureRecovery implements Runnable {
  final OriginalImageDownloadListener task;

  WallpaperFailureRecovery(OriginalImageDownloadListener task) {
    this.task = task;
  }

  @Override
  public void run() {
    MobclickAgent.onEvent(task.fragment.getAppContext(), "ProcessWallpaperFailed");
    task.fragment.currentImageUrl = "";
    GuideWindowUtils.showToast(R.string.set_wallpaper_failure);
    if (task.callback != null) {
      task.callback.onFailed();
    }
  }
}
