/*
 * Click handler of the lock delay row. Starting the picker through the fragment means the
 * fragment's own onActivityResult receives request code 1.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.content.Intent;
import android.view.View;

import com.drarivo.suite.lockscreen.activity.RequirePasswordTimePickerActivity;

/**
 * Opens the require-password-time picker as request 1; the host shows the new time on success.
 */
class DelayLockClickListener implements View.OnClickListener {

    final SecuritySettingsFragment host;

    DelayLockClickListener(SecuritySettingsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.startActivityForResult(new Intent(host.getActivityContext(), RequirePasswordTimePickerActivity.class), 1);
    }
}
