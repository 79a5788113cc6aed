/*
 * Click listener that dismisses the confirm dialog held by the content controller of its download
 * click listener.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.view.View;

/** Cancel closes the download dialog. */
class DownloadCancelClickListener implements View.OnClickListener {
    final DownloadClickListener downloadClickListener;

    DownloadCancelClickListener(DownloadClickListener downloadClickListener) {
        this.downloadClickListener = downloadClickListener;
    }

    @Override
    public void onClick(View v) {
        // The dialog must already exist by the time cancel is clicked; the chain is followed
        // without null checks.
        downloadClickListener.contentController.confirmDialog.dismiss();
    }
}
