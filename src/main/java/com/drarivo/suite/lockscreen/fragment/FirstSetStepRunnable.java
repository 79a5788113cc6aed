/*
 * Sets the finished background on the txt_step label inside its FirstSetStepHolder's view, so that
 * view must contain the id.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;

class FirstSetStepRunnable implements Runnable {
    final FirstSetStepHolder host;

    FirstSetStepRunnable(FirstSetStepHolder holder) {
        host = holder;
    }

    @Override
    public void run() {
        ((TextView) host.view.findViewById(R.id.txt_step)).setBackgroundResource(R.drawable.firstset_stepbg_finished);
    }
}
