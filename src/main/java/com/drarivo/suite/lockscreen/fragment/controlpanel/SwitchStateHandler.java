/*
 * Runs on the main looper whatever thread creates it, so WorkerThread's messages reach
 * host.onSystemEvent there, with the message's what naming the switch that changed.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the worker's switch events to the panel on the main thread.
 */
class SwitchStateHandler extends Handler {

    private final ControlPanelFragment host;

    SwitchStateHandler(ControlPanelFragment host) {
        super(Looper.getMainLooper());
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        host.onSystemEvent(msg.what);
    }
}
