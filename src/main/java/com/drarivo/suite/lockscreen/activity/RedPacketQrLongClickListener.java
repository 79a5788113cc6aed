/*
 * On a long press, shares the settings_red_nice_app text and logs an analytics event. It then
 * either tells the user WeChat is not installed, or shows a copy hint and opens WeChat. The share
 * is attempted whether or not WeChat is present.
 */
package com.drarivo.suite.lockscreen.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zuiapps.suite.utils.share.ShareUtils;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils;

class RedPacketQrLongClickListener implements View.OnLongClickListener {

    final SettingRedPacketRaidersActivity activity;
    RedPacketQrLongClickListener(SettingRedPacketRaidersActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        ShareUtils.shareText(activity.getString(R.string.settings_red_nice_app), activity.getApplicationContext());

        MobclickAgent.onEvent(activity.getApplicationContext(), "RedPacketRaidersQrCode");

        if (!activity.wxApi.isWXAppInstalled()) {
            GuideWindowUtils.showToast(R.string.settings_red_we_chat_no_install);

        } else {
            GuideWindowUtils.showToast(R.string.settings_red_nice_app_copy_right);
            NotificationSettingsUtils.openWeChat(activity.getApplicationContext());
        }

        // Returning false reports the long press as not consumed, so the framework treats the
        // event as unhandled.
        return false;
    }
}
