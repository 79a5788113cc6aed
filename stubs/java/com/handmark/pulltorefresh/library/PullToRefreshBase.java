// Stands in for handmark's Android-PullToRefresh PullToRefreshBase, which no registry serves.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Wraps a scrolling view. Dragging past its start (top) or end (bottom) edge, where the mode allows
 * it, shows a progress bar at that edge and tells the refresh listener; onRefreshComplete hides the
 * bar again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The edges a pull may start a refresh from. */
    public enum Mode {
        /**
         * Only the pull modes the code here uses; the library's Mode also has values such as
         * DISABLED and MANUAL_REFRESH_ONLY.
         */
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Hears a pull from the start edge (down) or from the end edge (up). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final ProgressBar startBar;
    private final ProgressBar endBar;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        startBar = new ProgressBar(context);
        endBar = new ProgressBar(context);
        startBar.setVisibility(GONE);
        endBar.setVisibility(GONE);
        refreshableView = createRefreshableView(context, attrs);
        addView(startBar, barParams());
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(endBar, barParams());
    }

    private static LayoutParams barParams() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        return params;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its very first item at the top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the wrapped view shows its very last item at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * The bar is hidden at once here, where the library scrolls its loading header back out of
     * view.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        startBar.setVisibility(GONE);
        endBar.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = event.getY() - downY;
            // The refresh starts as soon as the drag passes the touch slop, with no release and no
            // header pulled into view, unlike the library, which refreshes only when the finger is
            // lifted after a pull past its threshold.
            if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
                startRefresh(true);
                return true;
            }
            if (-dy > touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
                startRefresh(false);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return refreshing;
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        (fromStart ? startBar : endBar).setVisibility(VISIBLE);
        if (listener != null) {
            if (fromStart) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }
}
