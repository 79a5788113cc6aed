/*
 * Handles the WeChat step of the red-packet setup. Without WeChat installed it shows a toast.
 * Otherwise it opens WeChat's system app settings and, 800 ms later, runs the step-done task. The
 * tap is logged for analytics either way.
 */
package com.drarivo.suite.lockscreen.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils;

/**
 * The step that keeps WeChat running: opens WeChat's system app screen, then marks the step finished.
 */
class RedPacketWeChatStepClickListener implements View.OnClickListener {

    final SettingRedPacketStepActivity activity;
    final View stepView;

    RedPacketWeChatStepClickListener(SettingRedPacketStepActivity activity, View stepView) {
        this.activity = activity;
        this.stepView = stepView;
    }

    @Override
    public void onClick(View v) {
        // The step view is dropped from stepViews on every tap, before the install check runs.
        activity.stepViews.remove(this.stepView);
        if (!activity.wxApi.isWXAppInstalled()) {
            GuideWindowUtils.showToast(R.string.settings_red_we_chat_no_install);
        } else {
            NotificationSettingsUtils.openWeChatAppSettings(activity);
            activity.handler.postDelayed(new RedPacketWeChatStepDoneTask(this), 800);
        }
        MobclickAgent.onEvent(activity.getApplicationContext(), "RedPacketRaidersWeChat");
    }
}
