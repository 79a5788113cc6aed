/*
 * Hosts one card in a pager of loved wallpapers. newInstance packs the wallpaper and position into
 * arguments, and initData reads them back. createView binds the card view, hides the loading
 * overlay and the virtual preview, and hooks up the card's listener and image click. The public
 * methods let the owning screen stop, suspend, resume, slide and reset the card and toggle the
 * loading overlay.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zuiapps.suite.utils.device.ScreenUtils;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.bus.event.WallpaperPreviewEvent;
import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.view.wallpaper.random.WallpaperRandomCardLovedView;
import com.drarivo.ui.base.BaseFragment;

public class WallpaperRandomLovedFragment extends BaseFragment {

    Wallpaper wallpaper;
    /**
     * Zero marks the first card, which WallpaperCardLovedCallback reports through isFirstCard.
     */
    int position;
    private WallpaperRandomCardLovedView cardView;
    RelativeLayout loadingView;

    public static WallpaperRandomLovedFragment newInstance(int position, Wallpaper wallpaper, String downloadUrl) {
        WallpaperRandomLovedFragment fragment = new WallpaperRandomLovedFragment();
        Bundle b = new Bundle();
        // These keys must match the ones initData reads.
        b.putSerializable("Wallpaper", wallpaper);
        b.putInt("position", position);
        b.putString("downloadUrl", downloadUrl);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void initData() {
        wallpaper = (Wallpaper) getArguments().getSerializable("Wallpaper");
        position = getArguments().getInt("position");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.wallpaper_random_loved_fragment, null);
        cardView = (WallpaperRandomCardLovedView) view.findViewById(R.id.wallpaper_random_loved_view_controller);
        loadingView = (RelativeLayout) view.findViewById(R.id.wallpaper_random_loved_probar_view);
        // The loading overlay and the virtual preview start hidden and are shown later through
        // showLoading and the preview methods.
        loadingView.setVisibility(View.GONE);
        cardView.bindWallpaper(wallpaper);
        // The listener gets the inflated view so it can reach the hierarchy root when it locates
        // the like button.
        cardView.setCardLovedListener(new WallpaperCardLovedCallback(this, view));
        cardView.getCardVirtualPreview().setVisibility(View.GONE);
        cardView.setOnImageClickListener(new WallpaperImageClickListener(this));
        return view;
    }
    /**
     * The card-control methods check cardView, so calls that arrive before createView has run do
     * nothing.
     */
    public void stopCard() {
        if (cardView != null) {
            cardView.stop();
        }
    }

    /**
     * Slides the card one screen width to the left, for example to -1080 on a 1080-pixel-wide
     * screen; moveCardIn places it the same distance to the right.
     */
    public void moveCardOut() {
        if (cardView != null) {
            cardView.setTranslationX(-ScreenUtils.getScreenWidth(this.getActivity()));
        }
    }

    public void moveCardIn() {
        if ( cardView != null) {
            cardView.setTranslationX(ScreenUtils.getScreenWidth(this.getActivity()));
        }
    }

    public void resumeCard() {
        if ( cardView != null ) {
            cardView.resume();
        }
    }

    public void suspendCard() {
        if ( cardView != null ) {
            cardView.suspend();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if ( cardView != null ) {
            cardView.onPause();
        }
    }

    @Override
    protected void bindListeners(View view) {
        loadingView.setOnTouchListener(new LoadingViewTouchListener(this));
        cardView.getCardVirtualPreview().setOnTouchListener(new PreviewTouchListener(this));
    }

    public Wallpaper getWallpaper() {
        return wallpaper;
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the pager by resource name at run time. getIdentifier gives 0 when no such id exists;
     * findViewById then finds nothing, and the null check skips the call. getView must be non-null
     * here, so this only works while the fragment has a view.
     */
    public void setParentDisallowIntercept(boolean disallowIntercept){
        Resources r = this.getActivity().getResources();
        int pid = r.getIdentifier("wallpaper_random_loved_viewpager", "id", this.getActivity().getPackageName());
        ViewGroup vp = (ViewGroup) this.getView().getRootView().findViewById(pid);
        if ( vp != null) {
            vp.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    public String getThumbnailUrl() {
        int w = ScreenUtils.getScreenWidth(getActivity());
        int h = ScreenUtils.getScreenHeight(getActivity());
        // Appends image parameters sized to the screen; on a 1080 by 1920 screen, the suffix ends
        // with crop/1080x1920/thumbnail/1080x1920/quality/80.
        String url = wallpaper.getImageUrl() + String.format("?imageMogr/v2/auto-orient/gravity/Center/crop/%dx%d/thumbnail/%dx%d/quality/%d", w, h, w, h, 80);
        return url;
    }

    /**
     * Unlike the card-control methods above, the preview and reset methods don't check cardView,
     * so they need createView to have run first.
     */
    final void showPreview() {
        cardView.getCardVirtualPreview().showWallpaper(cardView, wallpaper);
    }
    public void showLovedPreview() {
        cardView.getCardVirtualPreview().showPreviewType(cardView, WallpaperPreviewEvent.PreviewType.LOVED);
    }

    public void resetCard() {
        cardView.reset();
    }

    /**
     * True only while the virtual preview is VISIBLE; both GONE and INVISIBLE count as hidden.
     */
    public boolean isPreviewVisible() {
        return cardView.getCardVirtualPreview().getVisibility() == View.VISIBLE;
    }
}
