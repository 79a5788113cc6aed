/*
 * Swaps the step label's background to the finished drawable. It reaches the guide view through
 * the listener that scheduled it.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;

/**
 * Marks the guide step as finished
 */
class GuideStepFinisher implements Runnable {
  final GuideNotifyClickListener listener;

  GuideStepFinisher(GuideNotifyClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    ((TextView)(listener.guideView.findViewById(R.id.txt_step)))
        .setBackgroundResource(R.drawable.firstset_stepbg_finished);
  }
}
