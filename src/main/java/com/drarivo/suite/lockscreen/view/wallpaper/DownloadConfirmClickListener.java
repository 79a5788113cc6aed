/*
 * Carries out a confirmed download. It dismisses the dialog, asks AppDownloader to download the
 * wallpaper app whose URL GuideFlagStore holds, shows a start toast and records an analytics
 * event. The controller and its context are reached only through the DownloadClickListener that
 * built this listener.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.download.AppDownloader;
import com.drarivo.suite.lockscreen.model.RecommendApp;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;

class DownloadConfirmClickListener implements View.OnClickListener {
    final DownloadClickListener downloadClickListener;

    DownloadConfirmClickListener(DownloadClickListener downloadClickListener) {
        this.downloadClickListener = downloadClickListener;
    }

    @Override
    public void onClick(View v) {
        // DownloadClickListener stored this dialog just before showing it, so the field is set
        // whenever this listener runs.
        downloadClickListener.contentController.confirmDialog.dismiss();

        RecommendApp app = GuideFlagStore.getWallpaperApp();
        AppDownloader.getInstance(downloadClickListener.contentController.getContext()).download(app.getDownloadUrl(), downloadClickListener.contentController.getContext().getString(R.string.wallpaper_app_display_name));
        GuideWindowUtils.showToast(R.string.download_start_file);
        MobclickAgent.onEvent(downloadClickListener.contentController.getContext(), "WallpaperDownloadApp");
    }
}
