/*
 * Polls the host's helpers from a daemon thread. For each switch whose live state differs from the
 * host's recorded state, it sends a message to host.messageHandler for the main thread to act on.
 * Mobile data is handled differently: it is flipped on the host here and its update is posted to
 * the host's handler.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

/**
 * Looks at the switches once a second and posts an event when one no longer matches its tile, for
 * changes no broadcast reports (brightness mode, mobile data) or that came before the panel heard
 * of them. Ends when interrupted or once the panel is released.
 */
class WorkerThread extends Thread {

    private final ControlPanelFragment host;

    WorkerThread(ControlPanelFragment host) {
        super("ControlPanelWorker");
        setDaemon(true);
        this.host = host;
    }

    @Override
    public void run() {
        try {
            // destroyed is checked once per round, so the loop can outlast a release by up to a
            // second.
            while (!isInterrupted() && !host.destroyed) {
                Thread.sleep(1000);
                // Rounds are skipped while gpsHelper is null.
                if (host.gpsHelper == null) {
                    continue;
                }
                post(host.MSG_WIFI, host.wifiHelper.isWifiEnabled() != host.wifiOn);
                post(host.MSG_BLUETOOTH, host.bluetoothHelper.getState() != host.bluetoothState);
                post(host.MSG_AIRPLANE, host.airplaneHelper.isAirplaneModeOn() != host.airplaneOn);
                post(host.MSG_BRIGHTNESS, host.brightnessHelper.getBrightnessMode() != host.brightnessMode);
                if (host.mobileHelper.isMobileDataEnabled() != host.mobileDataEnabled) {
                    host.mobileDataEnabled = !host.mobileDataEnabled;
                    host.getHandler().post(host::updateMobileData);
                }
            }
        } catch (InterruptedException | RuntimeException ignored) {
            // released, or the system services went away
        }
    }

    private void post(int what, boolean changed) {
        // Only one pending message per kind is kept, so a switch that stays changed over several
        // rounds doesn't queue duplicates.
        if (changed && !host.messageHandler.hasMessages(what)) {
            host.messageHandler.sendEmptyMessage(what);
        }
    }
}
