/*
 * Follows the same flow as the accessibility step, but for notification listener access. The step
 * leaves stepViews, the guide window is shown before the notification listener settings open, an
 * event is logged, and RedPacketNotifyLt18DoneTask marks the step finished 800 ms later.
 */
package com.drarivo.suite.lockscreen.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils;

class RedPacketNotifyLt18ClickListener implements View.OnClickListener {
    final SettingRedPacketStepActivity activity;
    final View stepView;

    RedPacketNotifyLt18ClickListener(SettingRedPacketStepActivity activity, View stepView) {
        this.activity = activity;
        this.stepView = stepView;
    }

    @Override
    public void onClick(View v) {
        activity.stepViews.remove(this.stepView);

        // 提示当前权限需要打开的position
        GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_notify_lt_18_view);
        NotificationSettingsUtils.openNotificationListenerSettings(activity);

        // The event name logged here is the same one the accessibility step logs, so both taps are
        // counted under one name.
        MobclickAgent.onEvent(activity.getApplicationContext(), "RedPacketRaidersAccessibility");
        // 稍后将对应步骤标记为完成
        activity.handler.postDelayed(new RedPacketNotifyLt18DoneTask(this), 800);
    }
}
