/*
 * Shared base of the wallpaper pager's list pages, which are plain objects rather than framework
 * fragments. createView stores the activity, makes sure the shared image loader is set up and
 * builds the REST client, then runs initData, inflates getLayoutId and wires the views in
 * bindViews. Network answers are parsed on the single-thread executor and applied through the
 * main-thread handler. The scroll helpers let the floating header line up each page's list, and
 * all of them do nothing before the view is built.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.adapter.HotContributeAdapter;
import com.drarivo.suite.lockscreen.restful.RestfulRequest;
import com.drarivo.suite.lockscreen.restful.RestfulServiceFactory;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A list page of the wallpaper pager, built by the pager adapter with createView: initData, then
 * the layout, whose list, message text and loading view bindViews finds; the list's header views
 * come from initListView, before its adapter is set. The page's top topMargin pixels lie under the
 * floating header: the message and loading views sit below it.
 */
public abstract class BaseWallpaperListFragment {

    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker per page, so this page's answers are parsed one at a time, in the order they were
     * submitted.
     */
    protected final Executor executor = Executors.newSingleThreadExecutor();
    protected ImageLoader imageLoader;
    protected RestfulRequest wallpaperApi;
    protected HotContributeAdapter wallpaperAdapter;
    protected PullToRefreshListView refreshListView;
    protected ListView listView;
    protected TextView messageText;
    protected View loadingView;
    /**
     * Height in pixels of the floating header. bindViews reads it, so it must be set before
     * createView for the message and loading views to be shifted.
     */
    protected int topMargin;
    /**
     * This page's index in the pager, sent back with every scroll report so the receiver knows
     * which page moved.
     */
    protected int pagerPosition;
    /**
     * The query callback clears this whether the answer succeeds or fails.
     */
    protected boolean loading;
    private Bundle arguments;
    private Activity ownerActivity;
    private View view;

    public void setArgumentsBundle(Bundle arguments) {
        this.arguments = arguments;
    }

    public Bundle getArgumentsBundle() {
        return arguments;
    }

    public Activity getOwnerActivity() {
        return ownerActivity;
    }

    public View getView() {
        return view;
    }

    /** Builds the page in activity; the caller adds the view to container. */
    public View createView(Activity activity, ViewGroup container) {
        ownerActivity = activity;
        imageLoader = ImageLoader.getInstance();
        // The loader is a process-wide singleton, so it gets the default configuration only when
        // nothing has set it up yet.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
        }
        wallpaperApi = RestfulServiceFactory.get(activity).create(RestfulRequest.class);
        // initData runs before the layout exists, so it must not touch views. It is a place to
        // prepare wallpaperAdapter, which bindViews later hands to the list.
        initData();
        // With attachToRoot false, the layout takes the container's layout params but stays
        // unattached for the caller to add.
        view = LayoutInflater.from(activity).inflate(getLayoutId(), container, false);
        bindViews(view);
        return view;
    }

    protected void initData() {
    }

    protected abstract int getLayoutId();

    protected abstract void initListView();

    protected void bindViews(View root) {
        refreshListView = (PullToRefreshListView) root.findViewById(R.id.list_view);
        listView = refreshListView.getRefreshableView();
        messageText = (TextView) root.findViewById(R.id.wallpaper_fragment_empty_text);
        loadingView = root.findViewById(R.id.wallpaper_fragment_proBar_box);
        // Both overlays are moved topMargin pixels down so the floating header does not cover
        // them. With topMargin 0 they stay at the top.
        messageText.setTranslationY(topMargin);
        loadingView.setTranslationY(topMargin);
        // Header views must be added before setAdapter, because older platform ListViews throw on
        // addHeaderView afterwards. initListView is also where wallpaperAdapter must be ready, or
        // the list gets a null adapter.
        initListView();
        listView.setAdapter(wallpaperAdapter);
    }

    /** Shows the list from its very start, header spacer included. */
    public void scrollToListStart() {
        // Position 0 is the first header view. The check skips a needless jump when the list
        // already starts there.
        if (listView != null && listView.getFirstVisiblePosition() != 0) {
            listView.setSelection(0);
        }
    }

    /** Shows the first wallpaper at the list's top. */
    public void scrollToHeaderEnd() {
        // Positions below getHeaderViewsCount are header views, so that count is the first
        // wallpaper's position. With one spacer header, the target is 1.
        if (listView != null && listView.getFirstVisiblePosition() != listView.getHeaderViewsCount()) {
            listView.setSelection(listView.getHeaderViewsCount());
        }
    }

    /** Whether the header spacer at the list's start is on screen. */
    public boolean isHeaderShown() {
        return listView != null && listView.getFirstVisiblePosition() == 0;
    }

    /** Places the first wallpaper translationY pixels from the list's top. */
    public void scrollToHeader(int translationY) {
        if (listView != null) {
            // For example, with one header and translationY 120, item 1 is placed with its top 120
            // pixels below the list's top.
            listView.setSelectionFromTop(listView.getHeaderViewsCount(), translationY);
        }
    }

    /** The first item the list shows. */
    public int getSelection() {
        // Returns 0 before the view exists, the same value as a list scrolled to its start.
        return listView == null ? 0 : listView.getFirstVisiblePosition();
    }

    public void setSelection(int position) {
        if (listView != null) {
            listView.setSelection(position);
        }
    }
}
