/*
 * Runs once after the panel's layout: it records on the host how many tiles are visible in each
 * row and the grid width, then shows the wallpaper tip.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Once the panel is laid out: counts the tiles shown in each row and shows the random-wallpaper tip,
 * which needs the text's place on screen.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final ControlPanelFragment host;

    GlobalLayoutListener(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layout passes neither recount nor show the tip again.
        host.firstRow.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        host.firstRowCount = shown(host.firstRow);
        host.secondRowCount = shown(host.secondRow);
        host.totalCount = host.firstRowCount + host.secondRowCount;
        // Example: rows with 4 and 3 visible tiles give a total of 7 and a span of 4.
        host.spanCount = Math.max(host.firstRowCount, host.secondRowCount);
        host.showWallpaperTips();
    }

    private static int shown(LinearLayout row) {
        // Counts only VISIBLE children, so INVISIBLE and GONE tiles are skipped.
        int count = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }
}
