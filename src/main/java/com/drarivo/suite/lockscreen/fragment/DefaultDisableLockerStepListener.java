/*
 * One object is both the click handler of the guide's system-locker step row and the delayed
 * runnable that repaints that row's step marker. A click removes the row from the fragment's
 * stepViews and records the step as done. It then opens the lock settings screen that
 * DeviceUtils.isNewLockSettings selects, shows the guide overlay and posts itself on the
 * fragment's handler.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.zuiapps.suite.utils.device.DeviceUtils;
import com.zuiapps.suite.utils.intent.IntentUtils;

/**
 * The system-locker step of the guide on other devices: opens the system's screen-lock settings with
 * its guide overlay (a toast when the device has none) and, as its own runnable, marks the step
 * finished 800 ms later.
 */
class DefaultDisableLockerStepListener implements View.OnClickListener, Runnable {
    final GuideDoneFragment fragment;
    final View view;

    DefaultDisableLockerStepListener(GuideDoneFragment guideFragment, View stepView) {
        fragment = guideFragment;
        view = stepView;
    }

    @Override
    public void onClick(View v) {
        // The row is removed from stepViews first, so any later pass over that list leaves it out.
        fragment.stepViews.remove(view);
        // The flag is set whether or not the settings screen exists, so the step counts as done
        // even on devices without it.
        GuideFlagStore.setDisableSysLockGuideDone(true);
        Intent intent = new Intent().setComponent(new ComponentName("com.android.settings", DeviceUtils.isNewLockSettings()
                ? "com.android.settings.Settings$LockSettingsActivity" : "com.android.settings.ChooseLockGeneric"));
        // The intent is checked first because startActivity with no matching activity throws.
        if (IntentUtils.isIntentAvailable(fragment.getActivity(), intent)) {
            fragment.startActivity(intent);
        } else {
            GuideWindowUtils.showToast(R.string.intent_sys_lock_invalid);
        }
        // The overlay shows in both cases, even after the toast.
        GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_disable_sys_locker_view);
        fragment.handler.postDelayed(this, 800L);
    }

    @Override
    public void run() {
        ((TextView) view.findViewById(R.id.txt_step)).setBackgroundResource(R.drawable.firstset_stepbg_finished);
    }
}
