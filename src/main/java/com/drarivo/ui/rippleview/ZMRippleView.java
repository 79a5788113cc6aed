/*
 * Shows the on state by setting one oval GradientDrawable as the view's background, and the off
 * state by removing it or fading its alpha. Every state change first calls release, so a running
 * fade cannot overwrite the new state.
 */
package com.drarivo.ui.rippleview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A switch tile: a coloured disc behind its icon while on, none while off.
 */
public class ZMRippleView extends FrameLayout {

    private final GradientDrawable disc = new GradientDrawable();
    private ObjectAnimator fade;

    public ZMRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(0x801E88E5);
    }

    public void turnOn() {
        release();
        // Alpha is restored here because a cancelled or finished fade leaves the disc at whatever
        // alpha it had reached.
        disc.setAlpha(255);
        setBackground(disc);
    }

    public void turnOff() {
        release();
        setBackground(null);
    }

    /** Fades the disc out. */
    public void turnOffAnimated() {
        release();
        // Fades from the current alpha, so a disc that is already part-faded goes on from there;
        // afterwards the background stays set at alpha 0.
        fade = ObjectAnimator.ofInt(disc, "alpha", disc.getAlpha(), 0);
        fade.setDuration(300);
        fade.start();
    }

    /** The disc's colour, a colour resource. */
    public void setRippleColor(int colorRes) {
        disc.setColor(getResources().getColor(colorRes));
    }

    public void setOnViewClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    /** Stops a running fade. */
    public void release() {
        if (fade != null) {
            fade.cancel();
            fade = null;
        }
    }
}
