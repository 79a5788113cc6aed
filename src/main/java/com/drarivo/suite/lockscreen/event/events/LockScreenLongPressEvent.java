/*
 * Bus event carrying the new long-press mode as an int, read through getMode.
 */
package com.drarivo.suite.lockscreen.event.events;

/**
 * The action of a long press on the lock screen was changed.
 */
public class LockScreenLongPressEvent {

    private final int mode;

    public LockScreenLongPressEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
