/*
 * Runs 800 ms after the Flyme auto-launch click; it finds txt_step in the listener's step view and
 * gives it the finished background.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;

class FlymeAutoLaunchStepRunnable implements Runnable {
    final FlymeAutoLaunchClickListener parent;

    FlymeAutoLaunchStepRunnable(FlymeAutoLaunchClickListener listener) {
        parent = listener;
    }

    @Override
    public void run() {
        ((TextView) parent.view.findViewById(R.id.txt_step)).setBackgroundResource(R.drawable.firstset_stepbg_finished);
    }
}
