/*
 * Linear layout around the brightness bar that hands every touch event to one optional listener
 * before normal dispatch. A watcher can follow a drag this way even when the bar itself consumes
 * it.
 */
package com.drarivo.suite.lockscreen.view.controlpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The box of the brightness bar; it shows its listener every touch before its children get it.
 */
public class ControlPanelBrightnessView extends LinearLayout {

    /** Sees each touch event of the box. */
    public interface OnDispatchTouchListener {
        void onDispatchTouch(MotionEvent event);
    }

    /**
     * At most one listener; setting another replaces it, and null stops the reports.
     */
    private OnDispatchTouchListener listener;

    public ControlPanelBrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchTouchListener(OnDispatchTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (listener != null) {
            // The listener only observes: it can't consume the event, and super still dispatches
            // it to the children.
            listener.onDispatchTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
