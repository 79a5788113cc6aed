/*
 * Frame layout that open shows and slides up from one full height below its resting place over 250
 * ms; close hides it at once, with no animation.
 */
package com.drarivo.suite.lockscreen.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A box that slides up from the bottom edge to open and back down to close.
 */
public class SlidingPanel extends FrameLayout {

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void open() {
        setVisibility(VISIBLE);
        // getHeight is 0 before the first layout, so an open before then shows the panel in place
        // without sliding.
        setTranslationY(getHeight());
        animate().translationY(0).setDuration(250).start();
    }

    public void close() {
        // A running open animation is cancelled, so it doesn't keep moving a hidden panel.
        animate().cancel();
        setVisibility(GONE);
    }

    public boolean isOpen() {
        // True from the start of open, even while the slide is still running.
        return getVisibility() == VISIBLE;
    }
}
