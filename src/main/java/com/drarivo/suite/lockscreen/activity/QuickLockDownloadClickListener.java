/*
 * The confirm button of the dialog built by onDownloadConfirm. It carries the app name and URL and
 * hands them to AppDownloader.
 */
package com.drarivo.suite.lockscreen.activity;

import android.view.View;

import com.drarivo.suite.lockscreen.download.AppDownloader;

/**
 * Confirms the download the quick-lock screen offered: closes the dialog and starts it.
 */
class QuickLockDownloadClickListener implements View.OnClickListener {

    final QuickLockActivity activity;
    final String name;
    final String url;

    QuickLockDownloadClickListener(QuickLockActivity activity, String name, String url) {
        this.activity = activity;
        this.name = name;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Dismisses the activity's current confirmDialog, which onDownloadConfirm set just before
        // showing the dialog.
        activity.confirmDialog.dismiss();
        AppDownloader.getInstance(activity).download(url, name);
    }
}
