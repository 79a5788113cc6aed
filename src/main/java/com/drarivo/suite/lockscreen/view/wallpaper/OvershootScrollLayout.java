/*
 * Turns a sideways drag into a sliding offset of the frame's whole content, and animates the
 * content to rest once the finger lifts. onInterceptTouchEvent decides when a drag starts, and
 * onTouchEvent follows it; both share downX, downY, dragging and offset. Every change of offset
 * goes through setOffset, which scrolls and reports it. animateTo drives setOffset frame by frame
 * and reports the end. Subclasses must give leftScrollRange or rightScrollRange a positive value
 * in the init hooks, since both stay 0 otherwise and no drag ever begins.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

/**
 * A frame whose content a sideways drag slides, at half speed, up to leftScrollRange right or
 * rightScrollRange left, once nothing inside scrolls that way. Let go short of half the range, it
 * springs back (overshooting when getOvershoot() is above 0), else it slides on to the full range.
 * initData, initViews and initListeners run in turn when the view is built.
 */
public abstract class OvershootScrollLayout extends FrameLayout {

    /** Hears the content's offset, positive when slid right. */
    public interface OnMyScrollListener {
        void onScrollFinished(boolean toTransparent);

        void onScrolled(int offset);
    }

    /**
     * Target of scrollOff; initData makes it 120 dp, for example 240 px at density 2.
     */
    protected int scrollRange;
    protected int leftScrollRange;
    protected int rightScrollRange;
    private final int touchSlop;
    private OnMyScrollListener scrollListener;
    private float downX, downY;
    private boolean dragging;
    private int offset;

    public OvershootScrollLayout(Context context) {
        this(context, null);
    }

    public OvershootScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OvershootScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The hooks run inside this constructor, before a subclass's own field initializers, so a
        // value a hook stores in an initialized subclass field is overwritten afterwards.
        initData();
        initViews();
        initListeners();
    }

    protected void initData() {
        scrollRange = (int) (120 * getResources().getDisplayMetrics().density);
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected abstract float getOvershoot();

    protected boolean isRefreshable() {
        return false;
    }

    protected boolean isRightOvershootEnabled() {
        return true;
    }

    /** Whether something inside still scrolls in direction (negative: left). */
    protected boolean canContentScroll(int direction) {
        return false;
    }

    public void setOnMyScrollListener(OnMyScrollListener listener) {
        scrollListener = listener;
    }

    public int getScrollRange() {
        return scrollRange;
    }

    /** Slides the content to offset and tells the scroll listener. */
    public void setOffset(int offset) {
        this.offset = offset;
        // A negative scrollX shows the content moved right, so offset 50 gives scrollX -50.
        scrollTo(-offset, 0);
        if (scrollListener != null) {
            scrollListener.onScrolled(offset);
        }
    }

    /** Slides the content off to the right, as a full drag does. */
    public void scrollOff() {
        animateTo(scrollRange);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = ev.getX() - downX;
            // A drag starts only when the move exceeds the touch slop, is more horizontal than
            // vertical, has room in that direction and no child can still scroll that way. A
            // rightward move (dx > 0) asks canContentScroll(-1). Once true, dragging stays true
            // until the next down.
            dragging = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                    && (dx > 0 ? leftScrollRange : rightScrollRange) > 0 && !canContentScroll(dx > 0 ? -1 : 1);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() != MotionEvent.ACTION_UP && ev.getActionMasked() != MotionEvent.ACTION_CANCEL) {
            // When no child took the gesture, events land here without passing through
            // interception, so interception is called directly; on ACTION_DOWN that records the
            // start point.
            if (dragging || onInterceptTouchEvent(ev)) {
                // Half the finger's travel, clamped to the ranges: with leftScrollRange 200, a 300
                // px move right gives 150, and a 500 px move gives 200.
                setOffset((int) Math.max(-rightScrollRange, Math.min(leftScrollRange, (ev.getX() - downX) / 2)));
            }
        } else if (dragging) {
            dragging = false;
            int range = offset > 0 ? leftScrollRange : rightScrollRange;
            // Release settles at the full range once half of it is reached: with range 200, offset
            // 100 slides on to 200 and offset 99 returns to 0. An offset of 0 always stays at 0.
            animateTo(Math.abs(offset) * 2 >= range ? Integer.signum(offset) * range : 0);
        }
        return true;
    }

    private void animateTo(final int target) {
        ValueAnimator animator = ValueAnimator.ofInt(offset, target).setDuration(300);
        // Only the return to 0 overshoots; a slide to the full range ends without a bounce.
        if (target == 0 && getOvershoot() > 0) {
            animator.setInterpolator(new OvershootInterpolator(getOvershoot()));
        }
        animator.addUpdateListener(a -> {
            setOffset((Integer) a.getAnimatedValue());
            // The last frame reports the end; toTransparent is true when the content rests away
            // from 0.
            if (a.getAnimatedFraction() == 1f && scrollListener != null) {
                scrollListener.onScrollFinished(target != 0);
            }
        });
        animator.start();
    }
}
