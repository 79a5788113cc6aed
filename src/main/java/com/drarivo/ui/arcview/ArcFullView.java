/*
 * Draws a pie wedge spanning the whole view, clockwise from the top and sized by the progress; the
 * colour and shader setters only store values and request a redraw, and onDraw combines them.
 */
package com.drarivo.ui.arcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled arc of the progress (0..1) in one colour, shaded over three colours when a shader is set.
 */
public class ArcFullView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private int[] shaderColors;

    public ArcFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProgressBackgroundShaderColor(int start, int middle, int end) {
        shaderColors = new int[]{start, middle, end};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        oval.set(0, 0, getWidth(), getHeight());
        // The gradient is rebuilt on each draw at the current size; once shader colours are set,
        // they replace the paint colour, spread round the centre.
        paint.setShader(shaderColors == null ? null : new SweepGradient(getWidth() / 2f, getHeight() / 2f, shaderColors, null));
        // Starts at -90 degrees, the top; a progress of 0.25 sweeps 90 degrees to the right-hand
        // side, and useCenter true closes the arc into a wedge.
        canvas.drawArc(oval, -90, 360 * progress, true, paint);
    }
}
