package com.drarivo.suite.lockscreen.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.drarivo.bl.lockscreen.R;

/**
 * The system's own lock screen, which is to be off while this one runs.
 */
public final class SystemLockerHelper {

    private SystemLockerHelper() {
    }

    /**
     * Without a secure system lock nothing is left to do: the step is done and its row (box, may be
     * null) goes. Otherwise, unless quiet, the system's security settings open with the guide over
     * them.
     */
    public static void disableDefaultLocker(Activity activity, boolean quiet, View box) {
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (!keyguard.isKeyguardSecure()) {
            GuideFlagStore.setSysLockerDisableSettingDone(true);
            if (box != null) {
                box.setVisibility(View.GONE);
            }
        } else if (!quiet) {
            activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
            GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_disable_sys_locker_view);
        }
    }
}
