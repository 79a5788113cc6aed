/*
 * Handles the confirm button of a ConfirmDialog opened from SettingsHomeFragment. It marks on the
 * host that a settings round trip began, opens a device-specific permission screen with a matching
 * guide window, and then dismisses the dialog. On MIUI below API 19 the generic float window
 * screen is opened, and on MIUI V6 at API 19 or above the MIUI float window screen. On Flyme 4 it
 * sets the auto-launch guide flag, opens this app's detail settings and shows a Flyme guide later
 * through FlymeAutoLaunchDelayRunnable.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils;
import com.drarivo.suite.lockscreen.view.custom.ConfirmDialog;
import com.zuiapps.suite.utils.device.DeviceUtils;

class ConfirmDialogClickListener
    implements android.view.View.OnClickListener
{

    final SettingsHomeFragment host;
    final ConfirmDialog dialog;

    ConfirmDialogClickListener(SettingsHomeFragment host, ConfirmDialog dialog)
    {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // Set before any branch, so the host sees the flag even on devices that match none of the
        // branches below.
        host.miuiSettingReturned = true;
        if(DeviceUtils.isMiui(host.getActivityContext()))
        {
            // MIUI below API 19 and MIUI V6 at API 19 or above each get a screen; a MIUI device at
            // API 19 or above that is not V6 gets none and only has its dialog dismissed.
            if(android.os.Build.VERSION.SDK_INT < 19)
            {
                if(DeviceUtils.isMiui(host.getAppContext()))
                {
                    NotificationSettingsUtils.openFloatWindowSettings(host.getActivityContext(), host.getActivityContext().getPackageName(), 1003);
                    GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_open_float_window_view, true);
                }
            } else
            if(DeviceUtils.isMiuiV6(host.getAppContext()))
            {
                NotificationSettingsUtils.openMiuiFloatWindowSettings(host.getActivityContext(), 1003);
                GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_open_float_window_miui_v6_view, false);
            }
        } else
        if(DeviceUtils.isFlyme4())
        {
            GuideFlagStore.setAutoLaunchGuideNeeded(true);
            NotificationSettingsUtils.openAppDetailSettings(host.getActivity(), host.getActivity().getPackageName());
            // Posted on the host's root view, so the guide window appears 300 ms after the detail
            // settings screen is requested, not at once.
            host.rootView.postDelayed(new FlymeAutoLaunchDelayRunnable(this), 300L);
        }
        // Reached on every path, whether or not a settings screen was opened.
        dialog.dismiss();
    }
}
