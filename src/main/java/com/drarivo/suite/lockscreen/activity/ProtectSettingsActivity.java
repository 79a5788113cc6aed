/*
 * Maps list positions to auto-sleep minutes through TIMES. Picking a time above zero without
 * device admin sends the user to the admin request. When that request comes back, the screen
 * closes with whatever time is stored, whether or not admin was granted.
 */
package com.drarivo.suite.lockscreen.activity;

import android.content.Intent;

import com.drarivo.suite.lockscreen.utils.AutoSleepTimeFormatter;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils;

/**
 * The auto-sleep time: off, or minutes until the screen locks itself, which needs device admin
 * (asked for when a time is chosen without it).
 */
public class ProtectSettingsActivity extends ChoiceActivity {

    /**
     * The values are minutes; -1 means off and sits at position 0.
     */
    static final int[] TIMES = {-1, 1, 2, 5, 10};

    @Override
    String[] choices() {
        String[] choices = new String[TIMES.length];
        for (int i = 0; i < TIMES.length; i++) {
            choices[i] = AutoSleepTimeFormatter.format(this, TIMES[i]);
        }
        return choices;
    }

    @Override
    int checkedChoice() {
        // Scans from the end. If no entry matches, the loop stops at 0 and off is checked. For
        // example, a stored 5 skips 10 at index 4 and matches at index 3.
        int i = TIMES.length - 1;
        while (i > 0 && TIMES[i] != GuideFlagStore.getAutoSleepTime()) {
            i--;
        }
        return i;
    }

    @Override
    void onChoice(int position) {
        GuideFlagStore.setAutoSleepTime(TIMES[position]);
        if (TIMES[position] > 0 && !NotificationSettingsUtils.isDeviceAdminActive(this)) {
            NotificationSettingsUtils.requestDeviceAdmin(this);
        } else {
            finishWith(TIMES[position]);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finishWith(GuideFlagStore.getAutoSleepTime());
    }
}
