/*
 * Shared by both buttons. A tap on cancel dismisses the dialog first; then every tap goes to the
 * dialog's listener, read at tap time.
 */
package com.drarivo.suite.lockscreen.dialog;

import android.view.View;

import com.drarivo.bl.lockscreen.R;

/**
 * Handles the unlock dialog's buttons: cancel closes it, and every tap goes to its listener.
 */
class UnlockButtonClickListener implements View.OnClickListener {

    final UnlockLayoutDialog dialog;

    UnlockButtonClickListener(UnlockLayoutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_btn_cancel) {
            dialog.dismiss();
        }
        if (dialog.listener != null) {
            dialog.listener.onClick(v);
        }
    }
}
