/*
 * Handles the WeChat do-not-disturb step. The step is dropped from stepViews; then WeChat is
 * opened with a guide window, and RedPacketWeChatDisturbDoneTask marks the step finished 800 ms
 * later. The analytics event is logged on both branches.
 */
package com.drarivo.suite.lockscreen.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;

class RedPacketWeChatDisturbClickListener implements View.OnClickListener {
    final SettingRedPacketStepActivity activity;
    final View stepView;

    RedPacketWeChatDisturbClickListener(SettingRedPacketStepActivity activity, View stepView) {
        this.activity = activity;
        this.stepView = stepView;
    }

    @Override
    public void onClick(View v) {
        activity.stepViews.remove(this.stepView);
        // If WeChat is missing, only a toast appears: the step has already left stepViews but is
        // not marked finished.
        if (!activity.wxApi.isWXAppInstalled()) {
            GuideWindowUtils.showToast(R.string.settings_red_we_chat_no_install);

        } else {
            activity.wxApi.openWXApp();

            // 提示当前权限需要打开的position
            GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_we_chat_disturb, 1000);
            // 稍后将对应步骤标记为完成
            activity.handler.postDelayed(new RedPacketWeChatDisturbDoneTask(this), 800);
        }

        MobclickAgent.onEvent(activity.getApplicationContext(), "RedPacketRaidersWeChatDisturb");
    }
}
