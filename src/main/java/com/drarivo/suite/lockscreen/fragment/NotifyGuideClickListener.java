/*
 * Handles a tap on the notification guide step and removes its view from the fragment's stepViews.
 * The API level chooses the screen: notification listener settings from 18, accessibility settings
 * below, each under its own guide window. After 800 ms, NotifyGuideStepRunnable marks the step as
 * finished.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.os.Build;
import android.view.View;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils;

class NotifyGuideClickListener implements View.OnClickListener {
    final GuideDoneFragment fragment;
    final View view;

    NotifyGuideClickListener(GuideDoneFragment guideFragment, View stepView) {
        fragment = guideFragment;
        view = stepView;
    }

    @Override
    public void onClick(View v) {
        fragment.stepViews.remove(view);
        // The branch follows the platform: notification listeners arrived in API 18, and older
        // devices use accessibility.
        if (Build.VERSION.SDK_INT >= 18) {
            NotificationSettingsUtils.openNotificationListenerSettings(fragment.getActivity());
            GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_notify_gte_18_view);
        } else {
            NotificationSettingsUtils.openAccessibilitySettings(fragment.getActivity());
            GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_notify_lt_18_view);
        }
        fragment.handler.postDelayed(new NotifyGuideStepRunnable(this), 800L);
    }
}
