/*
 * Handles a tap on the Flyme auto-launch step. The step view leaves the fragment's stepViews, the
 * guide is stored as done, and the permission settings for this app's own package open under a
 * guide window. FlymeAutoLaunchStepRunnable marks the step finished 800 ms later.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils;

class FlymeAutoLaunchClickListener implements View.OnClickListener {
    final GuideDoneFragment fragment;
    final View view;

    FlymeAutoLaunchClickListener(GuideDoneFragment guideFragment, View stepView) {
        fragment = guideFragment;
        view = stepView;
    }

    @Override
    public void onClick(View v) {
        fragment.stepViews.remove(view);
        GuideFlagStore.setFlymeAutoLaunchGuideDone(true);
        NotificationSettingsUtils.openAppPermissionSettings(fragment.getActivity(), fragment.getActivity().getPackageName());
        GuideWindowUtils.showGuideWindow(R.layout.guide_setting_flyme_auto_lanuch_alter_window_view);
        fragment.handler.postDelayed(new FlymeAutoLaunchStepRunnable(this), 800L);
    }
}
