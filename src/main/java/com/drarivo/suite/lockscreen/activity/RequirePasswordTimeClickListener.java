/*
 * Passes the tapped position to the picker's pick, which reads the time from TIMES by that index,
 * so the list order must match TIMES.
 */
package com.drarivo.suite.lockscreen.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A time picked in the require-password-time list.
 */
class RequirePasswordTimeClickListener implements AdapterView.OnItemClickListener {

    final RequirePasswordTimePickerActivity host;

    RequirePasswordTimeClickListener(RequirePasswordTimePickerActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.pick(position);
    }
}
