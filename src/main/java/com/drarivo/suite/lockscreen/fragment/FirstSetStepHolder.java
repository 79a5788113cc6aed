/*
 * Click handler of one guide step row. It removes the row from the fragment's stepViews, opens the
 * float window permission screen with request code 1003 and shows the matching guide overlay. It
 * then posts FirstSetStepRunnable on the fragment's handler.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils;
import com.zuiapps.suite.utils.device.DeviceUtils;

/**
 * The MIUI float-window step of the guide: opens the float-window permission screen with its guide
 * overlay and marks the step finished 800 ms later.
 */
class FirstSetStepHolder implements View.OnClickListener {
    final GuideDoneFragment fragment;
    final View view;

    FirstSetStepHolder(GuideDoneFragment guideFragment, View stepView) {
        fragment = guideFragment;
        view = stepView;
    }

    @Override
    public void onClick(View v) {
        fragment.stepViews.remove(view);
        // MIUI V6 gets its own float window screen and overlay layout, while other systems get the
        // generic screen for this package. The flag passed to showGuideWindow differs between the
        // two branches.
        if (DeviceUtils.isMiuiV6(fragment.getActivity())) {
            NotificationSettingsUtils.openMiuiFloatWindowSettings(fragment.getActivity(), 1003);
            GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_open_float_window_miui_v6_view, false);
        } else {
            NotificationSettingsUtils.openFloatWindowSettings(fragment.getActivity(), fragment.getActivity().getPackageName(), 1003);
            GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_open_float_window_view, true);
        }
        fragment.handler.postDelayed(new FirstSetStepRunnable(this), 800L);
    }
}
