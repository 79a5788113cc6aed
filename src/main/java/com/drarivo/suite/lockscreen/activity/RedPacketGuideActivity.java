/*
 * Shows the guide layout and wires its two buttons to the step screen and the raiders screen. Both
 * use one listener class that carries the target screen.
 */
package com.drarivo.suite.lockscreen.activity;

import com.drarivo.bl.lockscreen.R;

/**
 * The red-packet warning's guide, opened from the settings home: what the warning needs, with the
 * way to the setup steps and to the tips.
 */
public class RedPacketGuideActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.red_packet_guide_activity);
        // Each button gets its own listener instance, holding the activity class it starts.
        findViewById(R.id.btn_red_packet_steps).setOnClickListener(
                new RedPacketGuideClickListener(this, SettingRedPacketStepActivity.class));
        findViewById(R.id.btn_red_packet_raiders).setOnClickListener(
                new RedPacketGuideClickListener(this, SettingRedPacketRaidersActivity.class));
    }
}
