/*
 * Explains the MIUI float-window grant in a confirm dialog whenever its settings row is tapped.
 * The next step is left to ConfirmDialogClickListener, which is given both the host and the
 * dialog.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.view.custom.ConfirmDialog;

/**
 * The initial setting card's MIUI float-window row: a dialog says why the grant is needed; its
 * confirm opens the system screen.
 */
class MiuiFloatWindowSettingClickListener implements View.OnClickListener {

    final SettingsHomeFragment host;

    MiuiFloatWindowSettingClickListener(SettingsHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // A fresh dialog is built on every tap. It uses the host's activity context because a
        // dialog needs an activity window to show in.
        ConfirmDialog dialog = new ConfirmDialog(host.getActivityContext());
        dialog.setTitle(R.string.miui_special_float_window_dialog_title);
        dialog.setMessage(R.string.miui_special_float_window_dialog_desc);
        dialog.setConfirmText(R.string.goto_opne);
        dialog.setOnConfirmClickListener(new ConfirmDialogClickListener(host, dialog));
        dialog.show();
    }
}
