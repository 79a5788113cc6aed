/*
 * Relative layout that passes each touch to its children and then to an optional ViewPager, always
 * claiming the gesture, and shows dimmed at 0.4 alpha while disabled.
 */
package com.drarivo.suite.lockscreen.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A row laid over a view pager: its children get the touches as usual, and the pager gets them too,
 * so a sideways swipe on the row turns the pager's pages. A disabled row shows dimmed.
 */
public class ZMViewPagerIndicator extends RelativeLayout {

    private ViewPager viewPager;

    public ZMViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children get the event first; whether they took it is ignored.
        super.dispatchTouchEvent(event);
        if (viewPager != null) {
            // Giving the pager the same events lets it follow a sideways drag that starts on this
            // row. Without a pager, only the children see them.
            viewPager.onTouchEvent(event);
        }
        // Returning true claims every gesture, so the rest of each stream keeps coming here even
        // when no child took the down event.
        return true;
    }
}
