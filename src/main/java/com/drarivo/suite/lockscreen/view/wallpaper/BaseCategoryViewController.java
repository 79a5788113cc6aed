/*
 * Sets up category panels on top of OvershootScrollLayout. initData starts both side scroll ranges
 * at scrollRange and stores a tag string. initViews then zeroes any side that is disabled and adds
 * an empty-view panel just off the left edge. The panel's width is read from leftScrollRange, so
 * initViews depends on the ranges that initData set before it.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.drarivo.bl.lockscreen.R;

public abstract class BaseCategoryViewController extends OvershootScrollLayout {

    protected String viewTag;

    public BaseCategoryViewController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseCategoryViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCategoryViewController(Context context) {
        super(context);
    }

    @Override
    protected boolean isRefreshable() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        leftScrollRange = rightScrollRange = scrollRange;
        viewTag = this.toString();
    }

    protected View emptyView;
    @Override
    protected void initViews() {
        if(!isRefreshable()) {
            leftScrollRange = 0;
        }

        if(!isRightOvershootEnabled()) {
            rightScrollRange = 0;
        }

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // Inflating with a null root leaves the view without layout params from the XML, so the
        // null branch below normally builds new ones.
        View parent = inflater.inflate(R.layout.wallpaper_category_detail_empty_view_controller, null);

        emptyView = parent.findViewById(R.id.wallpaper_category_detail_empty_view_controller);

        FrameLayout.LayoutParams layoutParams;

        // the empty view sits just left of the visible area, as wide as the left scroll range
        layoutParams = (FrameLayout.LayoutParams) parent.getLayoutParams();
        if(layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(leftScrollRange, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = leftScrollRange;
        // A negative margin equal to the width puts the panel outside the visible area. For
        // example, leftScrollRange 200 gives width 200 and leftMargin -200, and a disabled left
        // side gives 0 for both.
        layoutParams.leftMargin = - layoutParams.width;
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(parent, layoutParams);
    }
}
