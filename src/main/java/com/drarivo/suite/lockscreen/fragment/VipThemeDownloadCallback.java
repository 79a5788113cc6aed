/*
 * Handles the download button of the dialog offered for a VIP theme's companion app. With network
 * available it logs two analytics events and records the chosen app key, for themes 1 and 16 only.
 * It then starts the download through the fragment and closes the dialog. Without network it shows
 * an error toast and leaves the dialog open.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.umeng.analytics.MobclickAgent;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.fragment.LayoutUnlockFragment.LayoutClickListener;
import com.drarivo.suite.lockscreen.model.LockScreenTheme;

/**
 * Download handler when user requests downloading VIP theme apps
 */
class VipThemeDownloadCallback implements com.drarivo.suite.lockscreen.dialog.AppDownloadDialog.Listener {

  final LayoutClickListener host;
  final LockScreenTheme theme;
  final com.drarivo.suite.lockscreen.dialog.AppDownloadDialog dialog;
  final com.drarivo.suite.lockscreen.logic.config.VipAppConfig.AppInfo appInfo;

  VipThemeDownloadCallback(LayoutClickListener host, LockScreenTheme theme, com.drarivo.suite.lockscreen.logic.config.VipAppConfig.AppInfo appInfo,
      com.drarivo.suite.lockscreen.dialog.AppDownloadDialog dialog) {
    this.host = host;
    this.theme = theme;
    this.appInfo = appInfo;
    this.dialog = dialog;
  }

  @Override
  public void onDownload() {
    if (com.zuiapps.suite.utils.network.NetworkUtils.isNetworkAvailable(host.fragment.getActivityContext())) {
      // Other theme ids skip the logging and recording, but the download below still runs for
      // them.
      if (theme.themeId == 1) {
        MobclickAgent.onEvent(host.fragment.getActivityContext(), "VipTheme1DonwloadApp");
        MobclickAgent.onEvent(host.fragment.getActivityContext(), "VipTheme1Donwload-" + appInfo.appKey);
        com.drarivo.suite.lockscreen.utils.GuideFlagStore.setVipTheme1DownloadedApp(appInfo.appKey);
      } else if (theme.themeId == 16) {
        MobclickAgent.onEvent(host.fragment.getActivityContext(), "VipTheme16DonwloadApp");
        MobclickAgent.onEvent(host.fragment.getActivityContext(), "VipTheme16Donwload-" + appInfo.appKey);
        com.drarivo.suite.lockscreen.utils.GuideFlagStore.setVipTheme16DownloadedApp(appInfo.appKey);
      }

      host.fragment.downloadApp(appInfo.appName, appInfo.downloadUrl, "0");
      dialog.dismiss();
    } else {
      com.drarivo.suite.lockscreen.utils.GuideWindowUtils.showToast(R.string.download_error);
    }
  }

  /**
   * Cancel and dismiss both need no action here.
   */
  @Override
  public void onCancel() {

  }

  @Override
  public void onDismiss() {

  }
}
