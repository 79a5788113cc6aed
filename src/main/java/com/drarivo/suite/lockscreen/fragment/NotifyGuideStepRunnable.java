/*
 * Run 800 ms after the notification guide click; it looks up txt_step in the listener's step view
 * and switches it to the finished background.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;

class NotifyGuideStepRunnable implements Runnable {
    final NotifyGuideClickListener parent;

    NotifyGuideStepRunnable(NotifyGuideClickListener listener) {
        parent = listener;
    }

    @Override
    public void run() {
        ((TextView) parent.view.findViewById(R.id.txt_step)).setBackgroundResource(R.drawable.firstset_stepbg_finished);
    }
}
