/*
 * Overshoot scroll layout for the panel's content that sets both side ranges to scrollRange. It
 * reports its content as scrollable only while the view pager with the known id can still move in
 * that direction.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.drarivo.bl.lockscreen.R;

/**
 * Base of the wallpaper panel's content: it slides either way by scrollRange once its pager has
 * no page further that way.
 */
public abstract class BaseContentViewController extends OvershootScrollLayout {

    public BaseContentViewController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseContentViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseContentViewController(Context context) {
        super(context);
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after super.initData, so whatever value scrollRange has by then is copied to both
        // sides, and both sides slide equally far.
        leftScrollRange = rightScrollRange = scrollRange;
    }

    @Override
    protected boolean canContentScroll(int direction) {
        // The pager is looked up on every call. Without one, the content counts as unable to
        // scroll either way.
        View pager = findViewById(R.id.wallpaper_view_pager_id);
        return pager != null && pager.canScrollHorizontally(direction);
    }
}
