/*
 * Draws a bar a quarter of the view's width at indicatorX and moves it either at once through the
 * setter or animated through moveIndicatorTo.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.drarivo.bl.lockscreen.R;

/**
 * The strip under the four wallpaper tabs: it draws the indicator, a quarter of its width, at
 * indicatorX.
 */
public class WallpaperTabWidget extends View {

    private final Paint paint = new Paint();
    private float indicatorX;

    public WallpaperTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.wallpaper_tab_indicator_color));
    }

    /** Slides the indicator to x over duration milliseconds. */
    public void moveIndicatorTo(int x, int duration) {
        // ObjectAnimator finds setIndicatorX and getIndicatorX by the property name, and with one
        // value it reads the start value from the getter; renaming either accessor stops the
        // animation.
        ObjectAnimator.ofFloat(this, "indicatorX", x).setDuration(duration).start();
    }

    public float getIndicatorX() {
        return indicatorX;
    }

    public void setIndicatorX(float x) {
        indicatorX = x;
        // Every animation frame sets a new x, and invalidate has onDraw repaint the bar there.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar spans the full height; for a width of 1080 it is 270 wide, from indicatorX to
        // indicatorX + 270.
        canvas.drawRect(indicatorX, 0, indicatorX + getWidth() / 4f, getHeight(), paint);
    }
}
