/*
 * Logs an analytics event, then opens the float window permission screen. It uses the MIUI screen
 * when DeviceUtils reports MIUI V6, and the generic screen for this package otherwise. Both calls
 * pass 1003, the same value ConfirmDialogClickListener uses, and each shows its own guide window.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils;
import com.zuiapps.suite.utils.device.DeviceUtils;

class OpenFloatWindowClickListener
    implements android.view.View.OnClickListener
{

    final SettingsHomeFragment host;

    OpenFloatWindowClickListener(SettingsHomeFragment host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View view)
    {
        MobclickAgent.onEvent(host.getActivity(), "ClickOpenFloatWindow");
        if(DeviceUtils.isMiuiV6(host.getActivity()))
        {
            NotificationSettingsUtils.openMiuiFloatWindowSettings(host.getActivity(), 1003);
            GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_open_float_window_miui_v6_view, false);
        } else
        {
            NotificationSettingsUtils.openFloatWindowSettings(host.getActivity(), host.getActivity().getPackageName(), 1003);
            // Unlike ConfirmDialogClickListener, this path does no MIUI or API level check before
            // opening the generic screen.
            GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_open_float_window_view, true);
        }
    }
}
