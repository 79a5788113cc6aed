/*
 * Bus event carrying the chosen control panel style as an int, read through getStyle.
 */
package com.drarivo.suite.lockscreen.event.events;

/**
 * The control panel style was changed (0 default, otherwise rainbow).
 */
public class ControlPanelStyleEvent {

    private final int style;

    public ControlPanelStyleEvent(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }
}
