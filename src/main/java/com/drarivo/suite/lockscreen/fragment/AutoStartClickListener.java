/*
 * Handles a tap on the auto-start step of the guide. It drops the step view from the fragment's
 * stepViews and records the auto-start guide as done. On devices where DeviceUtils.isMiui is true,
 * it also opens a system settings screen with a guide window over it. Either way, an
 * AutoStartStepRunnable posted on the fragment's handler marks the step finished 800 ms later.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.zuiapps.suite.utils.device.DeviceUtils;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils;

class AutoStartClickListener implements View.OnClickListener {
    final GuideDoneFragment fragment;
    final View view;

    AutoStartClickListener(GuideDoneFragment guideFragment, View stepView) {
        fragment = guideFragment;
        view = stepView;
    }

    @Override
    public void onClick(View v) {
        fragment.stepViews.remove(view);
        GuideFlagStore.setAutoStartGuideDone(true);
        if (DeviceUtils.isMiui(fragment.getActivity())) {
            try {
                NotificationSettingsUtils.openMiuiAutoStartManagement(fragment.getActivity());
                GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_auto_start_management_launch_miui_v6_view, false);
            } catch (Exception exception) {
                // Any exception, whether from opening the management screen or from showing its
                // window, falls back to the auto-launch settings screen and its own guide window.
                NotificationSettingsUtils.openMiuiAutoLaunchSettings(fragment.getActivity());
                GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_auto_launch_miui_v6_view, false);
            }
        }
        fragment.handler.postDelayed(new AutoStartStepRunnable(this), 800L);
    }
}
