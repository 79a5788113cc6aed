/*
 * Reports a failed wallpaper processing. It logs ProcessWallpaperFailed, shows a failure toast and
 * clears the fragment's busy URL so loadOriginalImage can start a new fetch. Then, if a callback
 * is set, it calls onFailed.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.umeng.analytics.MobclickAgent;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;

class WallpaperFailureNotifier implements Runnable {
  final OriginalImageDownloadListener task;

  WallpaperFailureNotifier(OriginalImageDownloadListener task) {
    this.task = task;
  }

  @Override
  public void run() {
    MobclickAgent.onEvent(task.fragment.getAppContext(), "ProcessWallpaperFailed");
    GuideWindowUtils.showToast(R.string.set_wallpaper_failure);
    task.fragment.currentImageUrl = "";
    if (task.callback != null) {
      task.callback.onFailed();
    }
  }
}
