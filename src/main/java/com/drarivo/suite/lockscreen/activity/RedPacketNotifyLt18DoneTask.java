/*
 * Posted by RedPacketNotifyLt18ClickListener; when it runs, the step's txt_step view gets the
 * settings_red_finished background to show the step as done.
 */
package com.drarivo.suite.lockscreen.activity;

import android.view.View;

import com.drarivo.bl.lockscreen.R;

class RedPacketNotifyLt18DoneTask implements Runnable {

    final RedPacketNotifyLt18ClickListener parent;

    RedPacketNotifyLt18DoneTask(RedPacketNotifyLt18ClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        View txtStep = parent.stepView.findViewById(R.id.txt_step);
        txtStep.setBackgroundResource(R.drawable.settings_red_finished);
    }
}
