/*
 * Handles a tap on a guide step. It removes that step's view from the fragment's stepViews and
 * opens the system settings screen that fits the platform level. It then shows a matching floating
 * guide window and, 800 ms later, has GuideStepFinisher mark the step as finished.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.os.Build;
import android.view.View;

import com.drarivo.bl.lockscreen.R;

/**
 * Listener for guide view, triggered when user clicks on button
 */
class GuideNotifyClickListener implements View.OnClickListener {
  final GuideDoneFragment fragment;
  final View guideView;

  GuideNotifyClickListener(GuideDoneFragment fragment, View guideView) {
    this.fragment = fragment;
    this.guideView = guideView;
  }

  @Override
  public void onClick(View v) {
    fragment.stepViews.remove(guideView);
    // API 18 introduced notification listener access, so older releases are sent to the
    // accessibility settings screen instead.
    if (Build.VERSION.SDK_INT >= 18) {
      com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils.openNotificationListenerSettings(fragment.getActivityContext());
      com.drarivo.suite.lockscreen.utils.GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_notify_gte_18_view);
    } else {
      com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils.openAccessibilitySettings(fragment.getActivityContext());
      com.drarivo.suite.lockscreen.utils.GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_notify_lt_18_view);
    }

    // mark the step as finished after a short delay
    fragment.handler.postDelayed(new GuideStepFinisher(this), 800);
  }
}
