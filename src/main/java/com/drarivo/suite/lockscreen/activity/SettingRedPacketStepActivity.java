/*
 * Builds one numbered row per entry of STEP_TITLES into red_packet_step_box. Each row gets its own
 * click listener, chosen by index, which is given this activity and the row. Every row is also
 * kept in stepViews, a package-visible list those listeners can reach through the activity. The
 * WeChat API object is created before the rows, so it already exists by the time any row can be
 * tapped.
 */
package com.drarivo.suite.lockscreen.activity;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.share.core.ShareManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The red-packet warning's setup steps: notification access for this app, WeChat's system
 * notifications, WeChat's do-not-disturb off, and WeChat kept running. Tapping a step opens its
 * screen; the step then shows finished. stepViews holds the steps not tapped yet.
 */
public class SettingRedPacketStepActivity extends BaseActivity {

    private static final int[] STEP_TITLES = {R.string.red_packet_step_notify,
            R.string.red_packet_step_we_chat_notification, R.string.red_packet_step_we_chat_disturb,
            R.string.red_packet_step_we_chat};

    final List<View> stepViews = new ArrayList<View>();
    final Handler handler = getHandler();
    IWXAPI wxApi;

    @Override
    protected void initViews() {
        setContentView(R.layout.setting_red_packet_step_activity);
        wxApi = WXAPIFactory.createWXAPI(this, ShareManager.WECHAT_APP_ID, false);
        LinearLayout box = (LinearLayout) findViewById(R.id.red_packet_step_box);
        // Row i shows the number i + 1 and the title STEP_TITLES[i], so the four titles give rows
        // numbered 1 to 4, in array order.
        for (int i = 0; i < STEP_TITLES.length; i++) {
            // Inflating against box without attaching gives the row box's layout parameters; the
            // addView below then attaches it exactly once.
            View step = getLayoutInflater().inflate(R.layout.guide_done_settings_item, box, false);
            ((TextView) step.findViewById(R.id.txt_step)).setText(String.valueOf(i + 1));
            ((TextView) step.findViewById(R.id.txt_title)).setText(STEP_TITLES[i]);
            step.setOnClickListener(listener(i, step));
            stepViews.add(step);
            box.addView(step);
        }
    }

    private View.OnClickListener listener(int index, View step) {
        // Indexes follow the STEP_TITLES order; index 3, and any index added past it, falls to the
        // WeChat step listener.
        switch (index) {
            case 0:
                // Notification access exists from 4.3 (API 18); before it the accessibility service reads them.
                return Build.VERSION.SDK_INT >= 18 ? new RedPacketNotifyLt18ClickListener(this, step)
                        : new RedPacketAccessibilityStepClickListener(this, step);
            case 1:
                return new RedPacketWeChatNotificationClickListener(this, step);
            case 2:
                return new RedPacketWeChatDisturbClickListener(this, step);
            default:
                return new RedPacketWeChatStepClickListener(this, step);
        }
    }
}
