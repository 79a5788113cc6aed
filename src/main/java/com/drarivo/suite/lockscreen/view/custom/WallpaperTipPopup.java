/*
 * PopupWindow that wraps its content and is shown at a position in its activity's window.
 */
package com.drarivo.suite.lockscreen.view.custom;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A bubble shown at a point of its activity's window; a touch outside it closes it.
 */
public class WallpaperTipPopup extends PopupWindow {

    private final Activity activity;

    public WallpaperTipPopup(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The context must be an Activity; any other context throws ClassCastException here.
        activity = (Activity) context;
        // Touches outside the bubble reach the popup, which closes it.
        setOutsideTouchable(true);
    }

    /** Shows the bubble with its top left corner at x, y of the window. */
    public void showAt(int x, int y) {
        // The decor view only supplies the window to show in, so the activity's window must be
        // attached before this runs.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, x, y);
    }
}
