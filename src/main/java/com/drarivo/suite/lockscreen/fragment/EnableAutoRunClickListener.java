/*
 * Logs an analytics click event, then opens the auto-launch permission screen for this app. It
 * uses the MIUI screen when DeviceUtils reports MIUI V6, and the generic screen for this package
 * name otherwise. Each branch shows a guide window that matches the screen it opened.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils;
import com.zuiapps.suite.utils.device.DeviceUtils;

class EnableAutoRunClickListener
    implements android.view.View.OnClickListener
{

    final SettingsHomeFragment host;

    EnableAutoRunClickListener(SettingsHomeFragment host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View view)
    {
        MobclickAgent.onEvent(host.getActivity(), "ClickEnableAutoRun");
        if(DeviceUtils.isMiuiV6(host.getActivity()))
        {
            NotificationSettingsUtils.openMiuiAutoLaunchSettings(host.getActivity());
            GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_auto_launch_miui_v6_view, false);
        } else
        {
            NotificationSettingsUtils.openAppAutoLaunchSettings(host.getActivity(), host.getActivity().getPackageName());
            // The generic guide passes true as its second argument, while the MIUI V6 guide passes
            // false.
            GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_auto_launch_view, true);
        }
    }
}
