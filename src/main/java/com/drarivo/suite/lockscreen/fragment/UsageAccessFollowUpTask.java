/*
 * Swaps the step label's background to the finished drawable. It finds txt_step inside the view
 * held by the UsageAccessClickListener that created the task.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;

/**
 * Marks the usage access step of the guide finished.
 */
class UsageAccessFollowUpTask implements Runnable {
    final UsageAccessClickListener parent;

    UsageAccessFollowUpTask(UsageAccessClickListener listener) {
        parent = listener;
    }

    @Override
    public void run() {
        ((TextView) parent.view.findViewById(R.id.txt_step)).setBackgroundResource(R.drawable.firstset_stepbg_finished);
    }
}
