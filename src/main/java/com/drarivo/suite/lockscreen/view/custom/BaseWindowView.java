/*
 * Relative layout that hands every touch event to one optional listener, then dispatches it
 * normally. The result of dispatch, and so whether the touch was consumed, still comes from the
 * children.
 */
package com.drarivo.suite.lockscreen.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that shows every touch event to a listener before its children get it.
 */
public class BaseWindowView extends RelativeLayout {

    /** Sees each touch event that reaches the layout; the children still get it. */
    public interface OnDispatchTouchEventListener {
        void onDispatchTouchEvent(MotionEvent event);
    }

    /**
     * At most one listener; a later set replaces it, and null stops the reports.
     */
    private OnDispatchTouchEventListener listener;

    public BaseWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The listener only observes: it has no return value, and the event still goes on to
        // super.
        if (listener != null) {
            listener.onDispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
