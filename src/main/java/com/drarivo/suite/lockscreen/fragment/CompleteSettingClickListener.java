/*
 * Button handler inside the guide's confirm dialog.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.suite.lockscreen.view.custom.ConfirmDialog;

/**
 * "Complete" in the guide's confirm dialog: closes it and completes the setup.
 */
class CompleteSettingClickListener implements View.OnClickListener {
    final GuideDoneFragment fragment;
    final ConfirmDialog dialog;

    CompleteSettingClickListener(GuideDoneFragment guideFragment, ConfirmDialog confirmDialog) {
        fragment = guideFragment;
        dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it is already closed whatever completeSetup then does
        // to the screen.
        dialog.dismiss();
        fragment.completeSetup();
    }
}
