/*
 * Only dismisses the confirm dialog it was given; the guide fragment is left as it is, so the user
 * stays in the guide.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.suite.lockscreen.view.custom.ConfirmDialog;

/**
 * "Back to setting" in the guide's confirm dialog: closes it, leaving the guide open.
 */
class BackToSettingClickListener implements View.OnClickListener {
    final GuideDoneFragment fragment;
    final ConfirmDialog dialog;

    BackToSettingClickListener(GuideDoneFragment guideFragment, ConfirmDialog confirmDialog) {
        fragment = guideFragment;
        dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
