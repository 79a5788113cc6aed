/*
 * Serves as both the click listener and the dismiss listener of the upgrade dialog, and holds the
 * activity that owns the dialog.
 */
package com.zuiapps.library.ui;

import android.content.DialogInterface;

/**
 * The upgrade dialog's buttons: upgrade downloads; either way the screen closes with the dialog.
 */
class UpgradeDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    final UpgradeDialog host;

    UpgradeDialogListener(UpgradeDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative button needs no action here: AlertDialog dismisses itself after any button,
        // and onDismiss then finishes the activity.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            host.download();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.finish();
    }
}
