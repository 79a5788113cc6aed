/*
 * Handles a tap on the disable-system-lock step. The step view leaves the fragment's stepViews,
 * the guide is stored as done, and the developer settings screen is opened when possible. A guide
 * window chosen by DeviceUtils.isMiuiV6 is then shown, and an 800 ms delayed
 * DevelopmentStepRunnable marks the step finished.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.content.Intent;
import android.view.View;

import com.zuiapps.suite.utils.device.DeviceUtils;
import com.zuiapps.suite.utils.intent.IntentUtils;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;

class DevelopmentSettingsClickListener implements View.OnClickListener {
    final GuideDoneFragment fragment;
    final View view;

    DevelopmentSettingsClickListener(GuideDoneFragment guideFragment, View stepView) {
        fragment = guideFragment;
        view = stepView;
    }

    @Override
    public void onClick(View v) {
        fragment.stepViews.remove(view);
        GuideFlagStore.setDisableSysLockGuideDone(true);
        Intent intent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
        // The settings activity starts only if something resolves the intent; otherwise a toast
        // appears, and the guide window below is shown in both cases.
        if (IntentUtils.isIntentAvailable(fragment.getActivity(), intent)) {
            fragment.startActivity(intent);
        } else {
            GuideWindowUtils.showToast(R.string.intent_sys_lock_invalid);
        }
        // The two layouts are also shown with different second arguments to showGuideWindow: false
        // for the V6 layout, true for the other.
        if (DeviceUtils.isMiuiV6(fragment.getActivity())) {
            GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_disable_sys_locker_miui_v6_view, false);
        } else {
            GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_disable_sys_locker_miui_view, true);
        }
        fragment.handler.postDelayed(new DevelopmentStepRunnable(this), 800L);
    }
}
