/*
 * Starts the activity class it was given from the guide screen, using a plain intent with no
 * extras. The class must be a declared activity, or startActivity throws.
 */
package com.drarivo.suite.lockscreen.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens one screen of the red-packet guide.
 */
class RedPacketGuideClickListener implements View.OnClickListener {

    final RedPacketGuideActivity activity;
    final Class<?> target;

    RedPacketGuideClickListener(RedPacketGuideActivity activity, Class<?> target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, target));
    }
}
