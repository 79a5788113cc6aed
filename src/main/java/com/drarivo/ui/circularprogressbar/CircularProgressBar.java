/*
 * Draws a progress ring laid out in a square of the view's width, whatever its height. Each setter
 * stores its value and invalidates, and onDraw repaints the background ring, the white arc and the
 * dots with one stroke paint.
 */
package com.drarivo.ui.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top by the progress (0..1), with an optional dot at the start
 * (marker) and at the end (thumb).
 */
public class CircularProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private int backgroundColor = 0x33FFFFFF;
    private boolean markerEnabled = true, thumbEnabled = true;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setMarkerEnabled(boolean enabled) {
        markerEnabled = enabled;
        invalidate();
    }

    public void setThumbEnabled(boolean enabled) {
        thumbEnabled = enabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width and the radius runs to the stroke's centre line: at
        // width 120 the stroke is 10, the radius is 55 and the oval spans 5 to 115.
        float stroke = getWidth() / 12f, r = (getWidth() - stroke) / 2;
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getWidth() - stroke / 2);
        paint.setColor(backgroundColor);
        canvas.drawOval(oval, paint);
        paint.setColor(0xFFFFFFFF);
        // The arc is always opaque white, whatever the background colour, and runs clockwise from
        // the top.
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
        if (markerEnabled) {
            // The start marker sits on the ring's centre line at the top, where every arc begins.
            canvas.drawPoint(getWidth() / 2f, stroke / 2, paint);
        }
        if (thumbEnabled) {
            // The thumb's angle is shifted by -90 degrees so it starts at the top: at progress
            // 0.25 the angle is 0, so at width 120 the point lands at (115, 60).
            double a = Math.toRadians(360 * progress - 90);
            canvas.drawPoint(getWidth() / 2f + (float) (r * Math.cos(a)), getWidth() / 2f + (float) (r * Math.sin(a)), paint);
        }
    }
}
