/*
 * Frame layout whose background is shown or hidden by setTouching.
 */
package com.drarivo.suite.lockscreen.view.controlpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The panel's dimmed backdrop. While the brightness bar is touched it clears, so the user sees the
 * screen's real brightness.
 */
public class ControlPanelTouchView extends FrameLayout {

    /** Told when a touch on the panel starts (true) and ends (false). */
    public interface OnTouchStateListener {
        void onTouchStateChanged(boolean touching);
    }

    public ControlPanelTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouching(boolean touching) {
        // A view without a background has nothing to clear, so the call does nothing.
        if (getBackground() != null) {
            // Alpha 0 hides the backdrop while touching, and 255 makes it fully opaque again.
            getBackground().setAlpha(touching ? 0 : 255);
        }
    }
}
