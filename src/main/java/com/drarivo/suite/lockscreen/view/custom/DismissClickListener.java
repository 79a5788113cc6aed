/*
 * Click listener that holds one dialog and dismisses it on every click; ConfirmDialog installs it
 * whenever a button is given no listener of its own.
 */
package com.drarivo.suite.lockscreen.view.custom;

import android.view.View;

/**
 * The default action of a dialog button: close the dialog.
 */
class DismissClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    DismissClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
