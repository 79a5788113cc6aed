/*
 * Marks the step held by a RedPacketWeChatStepClickListener as finished by setting the
 * settings_red_finished background on that step's txt_step view.
 */
package com.drarivo.suite.lockscreen.activity;

import com.drarivo.bl.lockscreen.R;

class RedPacketWeChatStepDoneTask implements Runnable {

    final RedPacketWeChatStepClickListener parent;

    RedPacketWeChatStepDoneTask(RedPacketWeChatStepClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.stepView.findViewById(R.id.txt_step).setBackgroundResource(R.drawable.settings_red_finished);
    }
}
