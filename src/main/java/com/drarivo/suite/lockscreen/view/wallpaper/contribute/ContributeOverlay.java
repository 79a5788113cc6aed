/*
 * Base of the contribute cards. build creates once a dimmed, clickable frame holding the inflated
 * confirm_dialog card, and show attaches that frame to the parent given first. isShowing and
 * dismiss both rely on whether the frame has a parent. Subclasses fix the texts in their
 * constructor and receive both button clicks through onButtonClicked, which one shared listener
 * serves.
 */
package com.drarivo.suite.lockscreen.view.wallpaper.contribute;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;

/**
 * A card (the confirm_dialog layout: title, message, cancel and confirm) over a dimmed screen, shown
 * in a parent view; it takes the touches meant for the views below. Base of the contribute
 * screen's dialogs.
 */
abstract class ContributeOverlay {

    private final int titleId;
    private final int messageId;
    private final int confirmTextId;
    /**
     * Set by the first build and kept; a later show with a different parent still adds the frame
     * to this one.
     */
    ViewGroup parent;
    View rootView;

    /** confirmTextId 0 leaves the card without a confirm button. */
    ContributeOverlay(int titleId, int messageId, int confirmTextId) {
        this.titleId = titleId;
        this.messageId = messageId;
        this.confirmTextId = confirmTextId;
    }

    /** Builds the card for parent once; it is not shown yet. */
    final void build(ViewGroup parent) {
        // Makes build run once; the parent of any later call is ignored.
        if (rootView != null) {
            return;
        }
        this.parent = parent;
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setBackgroundResource(R.color.contribute_dim_color);
        // A clickable frame consumes touches, so the views below the dim get none while the card
        // shows.
        frame.setClickable(true);
        // Inflating against the frame without attaching it gives the card layout params from its
        // XML, whose width is kept below.
        View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.confirm_dialog, frame, false);
        frame.addView(card, new FrameLayout.LayoutParams(card.getLayoutParams().width,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView title = (TextView) card.findViewById(R.id.confirm_dialog_title);
        title.setText(titleId);
        title.setVisibility(View.VISIBLE);
        ((TextView) card.findViewById(R.id.confirm_dialog_message)).setText(messageId);
        TextView confirm = (TextView) card.findViewById(R.id.confirm_dialog_confirm);
        if (confirmTextId == 0) {
            confirm.setVisibility(View.GONE);
        } else {
            confirm.setText(confirmTextId);
        }
        OverlayClickListener listener = new OverlayClickListener(this);
        confirm.setOnClickListener(listener);
        card.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(listener);
        rootView = frame;
    }

    /** Shows the card on top of parent's other views. */
    final void show(ViewGroup parent) {
        build(parent);
        // A view can have only one parent, so the frame is added only when it is not attached
        // already.
        if (rootView.getParent() == null) {
            this.parent.addView(rootView);
        }
    }

    public boolean isShowing() {
        return rootView != null && rootView.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            // The frame is removed from the stored parent, the same one show used.
            parent.removeView(rootView);
        }
    }

    /** A button of the card was clicked. */
    abstract void onButtonClicked(boolean confirm);
}
