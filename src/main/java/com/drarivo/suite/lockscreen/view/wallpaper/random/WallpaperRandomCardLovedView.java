/*
 * Lets the user love a wallpaper card by dragging its image down. onInterceptTouchEvent takes the
 * gesture once it moves down past the touch slop. onTouchEvent then moves the image with the
 * finger and, on release, either flies it to the like button or calls reset. Each state change
 * goes to the CardLovedListener, which must be set before the view is attached or touched. A nudge
 * animation runs on attach for the first card and is ended when a drag or preview begins.
 */
package com.drarivo.suite.lockscreen.view.wallpaper.random;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarivo.suite.lockscreen.bus.event.WallpaperPreviewEvent;
import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.restful.ServerConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A wallpaper card to love: dragging its image down by a quarter of the card loves it, and the
 * image flies to the like button. The first card nudges down to show the gesture.
 */
public class WallpaperRandomCardLovedView extends FrameLayout {

    /** Hears where the like button is, a love, and each change of the card's state. */
    public interface CardLovedListener {
        enum CardState { IDLE, DRAGGING, LOVED }

        boolean isFirstCard();

        float getLikeButtonY();

        void onLoved();

        void onCardStateChanged(CardState state);
    }

    private final ImageView image;
    private final CardVirtualPreview preview;
    private final ObjectAnimator hint;
    private final int touchSlop;
    private Wallpaper wallpaper;
    private CardLovedListener listener;
    private float downY;
    private boolean dragging;

    public WallpaperRandomCardLovedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        preview = new CardVirtualPreview(context);
        addView(image);
        addView(preview);
        // The nudge goes from 0 down to three touch slops and back in 800 ms; a repeat count of 2
        // plays it three times in all.
        hint = ObjectAnimator.ofFloat(image, "translationY", 0, touchSlop * 3, 0).setDuration(800);
        hint.setRepeatCount(2);
    }

    public void bindWallpaper(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
        ImageLoader.getInstance().displayImage(ServerConfig.url(wallpaper.getImageUrl()), image);
    }

    public void setCardLovedListener(CardLovedListener listener) {
        this.listener = listener;
    }

    public CardVirtualPreview getCardVirtualPreview() {
        return preview;
    }

    public void setOnImageClickListener(View.OnClickListener clickListener) {
        image.setOnClickListener(clickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener.isFirstCard()) {
            hint.start();
        }
    }

    /**
     * end, unlike cancel, jumps the nudge to its final value of translationY 0, so a drag or
     * preview starts from the image's rest position.
     */
    public void stop() {
        hint.end();
    }

    public void suspend() {
        hint.pause();
    }

    public void resume() {
        hint.resume();
    }

    public void onPause() {
        suspend();
    }

    /** The image back in place, the preview closed. */
    public void reset() {
        // Animates back rather than snapping, undoing the translation, shrink and fade of a love;
        // the listener hears IDLE even if no drag took place.
        image.animate().translationY(0).scaleX(1).scaleY(1).alpha(1);
        preview.setVisibility(GONE);
        listener.onCardStateChanged(CardLovedListener.CardState.IDLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && ev.getY() - downY > touchSlop) {
            dragging = true;
            stop();
            listener.onCardStateChanged(CardLovedListener.CardState.DRAGGING);
        }
        // Until a drag begins, false lets children such as the image keep the events and get their
        // taps; true makes later events come to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (ev.getActionMasked() != MotionEvent.ACTION_UP && ev.getActionMasked() != MotionEvent.ACTION_CANCEL) {
            // Events reach here directly when no child took the down event, so the intercept check
            // is reused to detect the drag; once dragging, the image follows the finger, upward
            // too.
            if (onInterceptTouchEvent(ev)) {
                image.setTranslationY(dy);
            }
        } else if (dragging) {
            dragging = false;
            // Only a release past a quarter of the card loves it: on an 800 px card the finger
            // must end more than 200 px below where it went down. A cancel always resets.
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy > getHeight() / 4f) {
                int[] at = new int[2];
                getLocationOnScreen(at);
                // Moves the image's centre to the like button's screen y. With the card top at
                // 200, a height of 800 and the button at 1500, the translation is 1500 - 200 - 400
                // = 900, which puts the centre at 1500 while the image shrinks to a fifth and
                // fades out.
                image.animate().translationY(listener.getLikeButtonY() - at[1] - getHeight() / 2f)
                        .scaleX(0.2f).scaleY(0.2f).alpha(0f).setDuration(300);
                listener.onLoved();
                listener.onCardStateChanged(CardLovedListener.CardState.LOVED);
            } else {
                reset();
            }
        }
        return true;
    }

    /** The card's wallpaper, whole, over the card. */
    public static class CardVirtualPreview extends ImageView {

        CardVirtualPreview(Context context) {
            super(context);
            setScaleType(ScaleType.CENTER_CROP);
        }

        /**
         * Ends the card's nudge first so the image is at rest beneath the preview, and clears any
         * selected state left by an earlier loved preview.
         */
        public void showWallpaper(WallpaperRandomCardLovedView card, Wallpaper wallpaper) {
            card.stop();
            setSelected(false);
            ImageLoader.getInstance().displayImage(ServerConfig.url(wallpaper.getOriginImageUrl()), this);
            setVisibility(VISIBLE);
        }

        /** A loved preview shows selected. */
        public void showPreviewType(WallpaperRandomCardLovedView card, WallpaperPreviewEvent.PreviewType type) {
            // Reads the card's bound wallpaper, so bindWallpaper must have run before this.
            showWallpaper(card, card.wallpaper);
            setSelected(type == WallpaperPreviewEvent.PreviewType.LOVED);
        }
    }
}
