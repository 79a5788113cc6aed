/*
 * Lets the user pick the control panel style. The tapped position is itself the style: it is
 * stored, posted on the event bus and returned to the caller.
 */
package com.drarivo.suite.lockscreen.activity;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.event.AppEventBus;
import com.drarivo.suite.lockscreen.event.events.ControlPanelStyleEvent;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

/**
 * The control panel's style: 0 default, 1 rainbow.
 */
public class ControlPanelStyleActivity extends ChoiceActivity {

    @Override
    String[] choices() {
        return new String[]{getString(R.string.settings_control_panel_default),
                getString(R.string.settings_control_panel_rainbow)};
    }

    @Override
    int checkedChoice() {
        return GuideFlagStore.getControlPanelStyle();
    }

    @Override
    void onChoice(int style) {
        // The style is stored before the event is posted, so the store already holds the new style
        // when the event goes out.
        GuideFlagStore.setControlPanelStyle(style);
        AppEventBus.getInstance().post(new ControlPanelStyleEvent(style));
        finishWith(style);
    }
}
