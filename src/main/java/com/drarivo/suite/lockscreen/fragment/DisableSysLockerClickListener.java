/*
 * Sends the user to a system screen where the stock lock screen can be turned off, after logging
 * an analytics event. It records in GuideFlagStore that this step began and sets the host's
 * flymeDone flag. On MIUI it opens developer settings; elsewhere it opens the Settings app's lock
 * activity chosen by DeviceUtils.isNewLockSettings. Each branch is paired with a guide window. An
 * exception anywhere in that block becomes a toast, and a DisableSysLockerDelayRunnable is always
 * posted on the host's root view 800 ms later.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.zuiapps.suite.utils.device.DeviceUtils;
import com.zuiapps.suite.utils.intent.IntentUtils;

class DisableSysLockerClickListener
    implements android.view.View.OnClickListener
{

    final SettingsHomeFragment host;

    DisableSysLockerClickListener(SettingsHomeFragment host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View view)
    {
        MobclickAgent.onEvent(host.getActivityContext(), "InitInitDisableSysLockerBoxClick");
        try
        {
            // The flags are written first, so they stay set even if opening a screen further down
            // throws.
            GuideFlagStore.setDisableLockerStarted(true);
            host.flymeDone = true;
            if(DeviceUtils.isMiui(host.getActivityContext()))
            {
                Intent developmentIntent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                // The guide window below is shown whether or not this intent resolved, so the
                // invalid-intent toast and the guide can appear together.
                if(IntentUtils.isIntentAvailable(host.getActivityContext(), developmentIntent))
                    host.startActivity(developmentIntent);
                else
                    GuideWindowUtils.showToast(R.string.intent_sys_lock_invalid);
                // MIUI V6 gets its own guide layout and passes false as the second argument; other
                // MIUI versions pass true.
                if(DeviceUtils.isMiuiV6(host.getActivityContext()))
                    GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_disable_sys_locker_miui_v6_view, false);
                else
                    GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_disable_sys_locker_miui_view, true);
            } else
            {
                Intent intent = new Intent("/");
                // Chooses between the two component names for the Settings app's lock activity;
                // only the package name is the same in both.
                if(DeviceUtils.isNewLockSettings())
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$LockSettingsActivity"));
                else
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.ChooseLockGeneric"));
                // Started for result with request code 0, unlike the MIUI branch, which uses plain
                // startActivity.
                if(IntentUtils.isIntentAvailable(host.getActivity(), intent))
                    host.startActivityForResult(intent, 0);
                else
                    GuideWindowUtils.showToast(R.string.intent_sys_lock_invalid);
                GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_disable_sys_locker_view);
            }
        }
        catch(Exception exception)
        {
            GuideWindowUtils.showToast(R.string.intent_sys_lock_invalid);
        }
        // Outside the try block, so the runnable is posted even after the catch has shown its
        // toast.
        host.rootView.postDelayed(new DisableSysLockerDelayRunnable(this), 800L);
    }
}
