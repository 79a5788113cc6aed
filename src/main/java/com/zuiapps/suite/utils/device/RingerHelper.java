/*
 * Reads and sets the ringer mode through the audio service.
 */
package com.zuiapps.suite.utils.device;

import android.content.Context;
import android.media.AudioManager;

/**
 * The ringer mode: normal, vibrate or silent.
 */
public class RingerHelper {

    private final AudioManager audioManager;

    public RingerHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getRingerMode() {
        return audioManager.getRingerMode();
    }

    /** False when the system refuses (leaving do-not-disturb needs its access from Android 7 on). */
    public boolean setRingerMode(int mode) {
        try {
            // Success is reported as soon as the call returns without a SecurityException. The
            // mode is not read back, so check getRingerMode when the outcome matters.
            audioManager.setRingerMode(mode);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }
}
