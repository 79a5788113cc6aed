/*
 * Offers the two long-press actions. The tapped position is the mode: it is stored, posted as an
 * event and returned to the caller.
 */
package com.drarivo.suite.lockscreen.activity;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.event.AppEventBus;
import com.drarivo.suite.lockscreen.event.events.LockScreenLongPressEvent;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

/**
 * What a long press on the lock screen opens: 0 the circular menu, 1 the wallpaper list.
 */
public class LockScreenLongPressActivity extends ChoiceActivity {

    @Override
    String[] choices() {
        return new String[]{getString(R.string.lock_screen_long_press_circular_menu),
                getString(R.string.lock_screen_long_press_wallpaper_list)};
    }

    @Override
    int checkedChoice() {
        return GuideFlagStore.getLongPressMode();
    }

    @Override
    void onChoice(int mode) {
        // The store is written before the event is posted and before the screen closes.
        GuideFlagStore.setLongPressMode(mode);
        AppEventBus.getInstance().post(new LockScreenLongPressEvent(mode));
        finishWith(mode);
    }
}
