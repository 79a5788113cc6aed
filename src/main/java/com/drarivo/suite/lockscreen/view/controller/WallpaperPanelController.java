/*
 * Fragment that inflates the wallpaper panel, which holds the tabbed content view and the category
 * detail view laid over it, and wires both views' callbacks back to itself. Image taps from either
 * view go to the inherited loadOriginalImage, and set-wallpaper requests go to the inherited
 * loadWallpaper. A category tap brings the detail view back to its resting place before filling
 * it. The content view reports its scroll offset here, and once that offset reaches the full
 * scroll range either way, the fragment removes itself, only once.
 */
package com.drarivo.suite.lockscreen.view.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.activity.WallpaperContributeEnterActivity;
import com.drarivo.suite.lockscreen.fragment.BaseWallpaperFragment;
import com.drarivo.suite.lockscreen.greendao.CategoryEntity2;
import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.view.wallpaper.OvershootScrollLayout;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperCategoryDetailViewController;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperContentViewController;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperListeners;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperView;

/**
 * The lock screen's wallpaper panel: the tabbed lists and, over them, a tapped category's list.
 * An image up sets the wallpaper; sliding the lists fully off closes the panel.
 */
public class WallpaperPanelController extends BaseWallpaperFragment
        implements WallpaperListeners.OnPageItemClickListener, OvershootScrollLayout.OnMyScrollListener {

    /** Asked to open the contribute flow. */
    public interface OnContributeListener {
        void onContribute();
    }

    /** Asked to set a wallpaper; callback hears how it went. */
    public interface OnImageUpListener {
        void onImageUp(Wallpaper wallpaper, WallpaperListeners.ImageUpCallback callback);
    }

    WallpaperContentViewController content;
    WallpaperCategoryDetailViewController detail;
    /**
     * Set when the removal is committed, so later scroll callbacks past the range don't commit a
     * second removal of the same fragment.
     */
    private boolean closed;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallpaper_panel, container, false);
        // Both views must be in the inflated layout: the casts and the listener calls below use
        // them without a null check.
        content = (WallpaperContentViewController) view.findViewById(R.id.wallpaper_content_view_controller);
        detail = (WallpaperCategoryDetailViewController) view.findViewById(R.id.wallpaper_category_detail_view);
        // Contributing starts its own activity from the host activity instead of changing anything
        // in the panel.
        content.setOnContributeListener(() -> startActivity(new Intent(getActivity(), WallpaperContributeEnterActivity.class)));
        // Both views send set requests to the same loadWallpaper, each passing the callback that
        // reports back to its own card.
        content.setOnImageUpListener(this::loadWallpaper);
        detail.setOnImageUpListener(this::loadWallpaper);
        content.setOnPageItemClickListener(this);
        detail.setOnPageItemClickListener(this);
        // Only the content view's scrolling is watched, so sliding the detail view never closes
        // the panel.
        content.setContentMyScrollListener(this);
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        findViewById(R.id.base_toolbar).setVisibility(View.GONE);
    }

    @Override
    public void onCategoryClick(CategoryEntity2 category) {
        // Visibility, alpha and offset are reset before the category is shown, so a detail view
        // left hidden, faded or slid off by an earlier close comes back fully in place.
        detail.setVisibility(View.VISIBLE);
        detail.setAlpha(1f);
        detail.setOffset(0);
        detail.showCategory(category);
    }

    @Override
    public void onImageClick(Wallpaper wallpaper, WallpaperView.ImageLoadListener listener) {
        loadOriginalImage(wallpaper, listener);
    }

    @Override
    public void onScrollFinished(boolean toTransparent) {
    }

    @Override
    public void onScrolled(int offset) {
        // Math.abs covers both directions. With a scroll range of 600, offsets of 600 or -600
        // close the panel, while 599 does not.
        if (!closed && Math.abs(offset) >= content.getScrollRange()) {
            closed = true;
            // commit runs the removal later, so more scroll callbacks can arrive before it
            // happens; the flag set just before keeps them from acting.
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
