/*
 * Runs one step of the red packet setup screen. The step view is dropped from the activity's
 * stepViews, the system accessibility settings are opened with a guide window over them, and an
 * analytics event is logged. After 800 ms on the activity's handler,
 * RedPacketAccessibilityStepDoneTask paints the step as finished.
 */
package com.drarivo.suite.lockscreen.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils;

class RedPacketAccessibilityStepClickListener implements View.OnClickListener {

    final SettingRedPacketStepActivity activity;
    final View stepView;

    RedPacketAccessibilityStepClickListener(SettingRedPacketStepActivity activity, View stepView) {
        this.activity = activity;
        this.stepView = stepView;
    }

    @Override
    public void onClick(View v) {
        activity.stepViews.remove(this.stepView);
        NotificationSettingsUtils.openAccessibilitySettings(activity);

        // 提示当前权限需要打开的position
        GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_notify_gte_18_view);
        MobclickAgent.onEvent(activity.getApplicationContext(), "RedPacketRaidersAccessibility");
        // 稍后将对应步骤标记为完成
        activity.handler.postDelayed(new RedPacketAccessibilityStepDoneTask(this), 800);
    }
}
