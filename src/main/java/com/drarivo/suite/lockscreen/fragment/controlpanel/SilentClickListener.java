/*
 * Cycles the ringer mode on each tap, choosing the cycle from what the device supports. When the
 * helper refuses the change, it falls back to a system settings screen.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.zuiapps.suite.utils.device.DeviceUtils;

/**
 * Moves the ringer to its next mode, among the modes the tile shows on this device; where the
 * system refuses, opens the do-not-disturb access screen.
 */
class SilentClickListener implements View.OnClickListener {

    private final ControlPanelFragment host;

    SilentClickListener(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Context context = host.getContext();
        int mode = host.ringerHelper.getRingerMode();
        int next;
        // Without vibrate, normal and silent alternate, and any other mode goes to normal.
        if (DeviceUtils.hasNoVibrateMode(context) || DeviceUtils.hasNoVibrateSetting(context)) {
            next = mode == AudioManager.RINGER_MODE_NORMAL ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL;
        } else if (Build.VERSION.SDK_INT >= 21 && !DeviceUtils.supportsSilentMode()) {
            next = mode == AudioManager.RINGER_MODE_NORMAL ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL;
        } else {
            // The full cycle is normal to vibrate to silent to normal, so from silent the next
            // mode is normal.
            next = mode == AudioManager.RINGER_MODE_NORMAL ? AudioManager.RINGER_MODE_VIBRATE
                    : mode == AudioManager.RINGER_MODE_VIBRATE ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL;
        }
        if (!host.ringerHelper.setRingerMode(next)) {
            host.forwardIntent(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        }
    }
}
