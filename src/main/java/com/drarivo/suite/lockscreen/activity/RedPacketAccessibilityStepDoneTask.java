/*
 * Marks an accessibility step as finished by giving the txt_step child of the listener's stepView
 * the settings_red_finished background; it runs on the activity's handler.
 */
package com.drarivo.suite.lockscreen.activity;

import android.view.View;

import com.drarivo.bl.lockscreen.R;

class RedPacketAccessibilityStepDoneTask implements Runnable {

    final RedPacketAccessibilityStepClickListener parent;

    RedPacketAccessibilityStepDoneTask(RedPacketAccessibilityStepClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        View txtStep = parent.stepView.findViewById(R.id.txt_step);
        txtStep.setBackgroundResource(R.drawable.settings_red_finished);
    }
}
