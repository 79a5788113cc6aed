/*
 * Relays the start and end of a touch on the brightness bar to the host fragment's touchListener.
 * A finger down sends true, and a lift or cancel sends false; other actions have no effect.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.view.MotionEvent;

import com.drarivo.suite.lockscreen.view.controlpanel.ControlPanelBrightnessView;

/**
 * Tells the panel's touch listener when a touch on the brightness bar starts and ends.
 */
class BrightnessTouchListener implements ControlPanelBrightnessView.OnDispatchTouchListener {

    private final ControlPanelFragment host;

    BrightnessTouchListener(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onDispatchTouch(MotionEvent event) {
        int action = event.getActionMasked();
        // The host's listener may be unset, and then touches are ignored.
        if (host.touchListener != null) {
            if (action == MotionEvent.ACTION_DOWN) {
                host.touchListener.onTouchStateChanged(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                host.touchListener.onTouchStateChanged(false);
            }
        }
    }
}
