/*
 * Asks the Bluetooth helper for the opposite of the stored state. On a false result, it opens the
 * system Bluetooth settings.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Switches Bluetooth; where the system refuses, opens its Bluetooth screen.
 */
class BluetoothClickListener implements View.OnClickListener {

    private final ControlPanelFragment host;

    BluetoothClickListener(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Only STATE_OFF asks to enable; on, turning on and turning off all ask to disable.
        if (host.bluetoothHelper.setEnabled(host.bluetoothState == BluetoothAdapter.STATE_OFF)) {
            host.bluetoothImage.setSelected(true);
        } else {
            host.forwardIntent(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        }
    }
}
