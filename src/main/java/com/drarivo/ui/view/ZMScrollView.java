/*
 * Extends ScrollView's scroll callback: each vertical change is classed as UP or DOWN and compared
 * with the last direction seen. The direction listener hears only changes of direction, and the
 * scroll listener hears every call.
 */
package com.drarivo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll and each change of scroll direction.
 */
public class ZMScrollView extends ScrollView {

    /** UP moves toward the top of the content, DOWN toward its end. */
    public enum Direction {
        UP, DOWN
    }

    public interface OnScrollListener {
        void onScrollChanged(ZMScrollView instance, int x, int y, int oldX, int oldY);
    }

    public interface OnScrollDirectionChangedListener {
        /** topIsShowing is true when the view starts scrolling back toward the top. */
        void onScrollDirectionChanged(boolean topIsShowing);
    }

    private OnScrollListener scrollListener;
    private OnScrollDirectionChangedListener directionListener;
    /**
     * Null until the first vertical scroll, so that first scroll always reports a change of
     * direction.
     */
    private Direction direction;

    public ZMScrollView(Context context) {
        super(context);
    }

    public ZMScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnScrollDirectionChangedListener(OnScrollDirectionChangedListener listener) {
        directionListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Changes that are only horizontal leave the direction as it was but still reach the
        // scroll listener.
        if (y != oldY) {
            // A smaller y means moving toward the top: y going from 100 to 80 is UP and reports
            // topIsShowing true, and a later move from 80 to 90 is DOWN and reports false.
            Direction now = y < oldY ? Direction.UP : Direction.DOWN;
            if (now != direction) {
                direction = now;
                if (directionListener != null) {
                    directionListener.onScrollDirectionChanged(now == Direction.UP);
                }
            }
        }
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
