/*
 * Reads and switches the default Bluetooth adapter, which is looked up once at construction.
 */
package com.zuiapps.suite.utils.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * The Bluetooth adapter's switch; a device without one reads as off.
 */
public class BluetoothHelper {

    private final BluetoothAdapter adapter;

    @SuppressWarnings("deprecation")
    public BluetoothHelper(Context context) {
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public int getState() {
        // With no adapter the state is reported as STATE_OFF, so callers need no separate hardware
        // check.
        return adapter == null ? BluetoothAdapter.STATE_OFF : adapter.getState();
    }

    /** False when there is no adapter or the system refuses (apps may not switch it from Android 13 on). */
    @SuppressWarnings("deprecation")
    public boolean setEnabled(boolean enabled) {
        try {
            // enable and disable only request the change; true means the request was accepted, and
            // the real state is read later through getState.
            return adapter != null && (enabled ? adapter.enable() : adapter.disable());
        } catch (SecurityException e) {
            return false;
        }
    }
}
