/*
 * Opens a download confirmation for the wallpaper app when the app button is tapped, unless
 * ClickGuard reports a fast double click. The dialog is stored in the controller's confirmDialog
 * field. Its cancel and confirm listeners hold this listener as their way back to the controller
 * and its context.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.view.View;

import com.zuiapps.suite.utils.device.ClickGuard;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.view.custom.ConfirmDialog;

class DownloadClickListener implements View.OnClickListener {

    final WallpaperContentViewController contentController;

    DownloadClickListener(WallpaperContentViewController contentController) {
        this.contentController = contentController;
    }

    @Override
    public void onClick(View v) {
        if(!ClickGuard.isFastDoubleClick()) {
            // Each accepted tap builds a new dialog that replaces the previous one in the field.
            contentController.confirmDialog = new ConfirmDialog(contentController.getContext());
            contentController.confirmDialog.setCancelText(R.string.cancel);
            contentController.confirmDialog.setTitle(R.string.tips);
            contentController.confirmDialog.setMessage(R.string.download_confirm);
            contentController.confirmDialog.setOnCancelClickListener(new DownloadCancelClickListener(this));
            contentController.confirmDialog.setOnConfirmClickListener(new DownloadConfirmClickListener(this));
            contentController.confirmDialog.show();
        }
    }
}
