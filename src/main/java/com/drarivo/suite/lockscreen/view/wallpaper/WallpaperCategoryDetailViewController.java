/*
 * Shows one wallpaper category as a pull-to-refresh list inside a horizontally scrolling panel
 * that closes itself when dragged fully aside. showCategory resets the paging state and schedules
 * a first load. loadImages posts a loading overlay when clearing, then sends a REST query with a
 * CategoryPageCallback. The result runnables take that callback and update the package-private
 * adapter, list, progressBox and emptyText fields. initViews and initListeners use the adapter and
 * image loader that initData creates, so initData has to run first.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.adapter.CategoryWallpaperAdapter;
import com.drarivo.suite.lockscreen.greendao.CategoryEntity2;
import com.drarivo.suite.lockscreen.restful.CancelableCallback;
import com.drarivo.suite.lockscreen.restful.RestfulRequest;
import com.drarivo.suite.lockscreen.restful.RestfulServiceFactory;
import com.drarivo.suite.lockscreen.view.controller.WallpaperPanelController;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class WallpaperCategoryDetailViewController extends BaseCategoryViewController implements OvershootScrollLayout.OnMyScrollListener{

    private Executor executor;
    private View contentView;
    CategoryWallpaperAdapter adapter;
    private CategoryEntity2 category;
    protected boolean visible = false;
    TextView backText;
    private View backBox;
    private ImageLoader imageLoader;
    PullToRefreshListView pullToRefreshList;
    private ListView listView;
    TextView emptyText;
    View progressBox;
    private boolean atTop;
    /**
     * Holds the callback of the most recent loadImages call only. A newer load replaces it, and
     * onScrolled can cancel just that one.
     */
    private CancelableCallback<JSONObject> queryCallback;
    private OnClosedListener closedListener;
    WallpaperListeners.OnPageItemClickListener pageItemClickListener;
    /**
     * Bound to the looper of the thread that constructs the view, so posted runnables such as the
     * loading overlay and the first load run on that thread.
     */
    Handler handler = new Handler();
    boolean needReload;
    boolean loading;
    /**
     * showCategory resets this to 1. loadImages takes its page as a parameter of the same name and
     * does not write this field.
     */
    int page;
    private RestfulRequest restfulRequest;
    WallpaperPanelController.OnImageUpListener imageUpListener;

    public WallpaperCategoryDetailViewController(Context context) {
        super(context);
        executor = Executors.newSingleThreadExecutor();
    }

    public WallpaperCategoryDetailViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        executor = Executors.newSingleThreadExecutor();
    }

    public WallpaperCategoryDetailViewController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Needs the adapter that initData creates.
     */
    public void setOnDownloadingListener(WallpaperListeners.OnDownloadingListener listener) {
        adapter.setOnDownloadingListener(listener);
    }

    public void setSelection(int position) {
        if(listView != null) {
            listView.setSelection(position);
        }
    }

    /**
     * Returns 0 until initViews has found the list view.
     */
    public int getCategorySelection() {
        if(listView != null) {
            return listView.getFirstVisiblePosition();
        }

        return 0;
    }

    @Override
    protected void initData() {
        super.initData();
        restfulRequest = RestfulServiceFactory.get(getContext()).create(RestfulRequest.class);
        imageLoader = ImageLoader.getInstance();
        adapter = new CategoryWallpaperAdapter(getContext(), imageLoader, null);
    }

    @Override
    protected void initViews() {
        super.initViews();

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // Inflating into this view attaches the layout as its children and returns this view
        // itself, so contentView is the controller.
        contentView = inflater.inflate(R.layout.wallpaper_category_detail_view_controller, this);

        backText = (TextView) contentView.findViewById(R.id.wallpaper_category_detail_view_controller_back_text);
        backBox = contentView.findViewById(R.id.wallpaper_category_detail_view_controller_back_box);

        setOnMyScrollListener(this);

        pullToRefreshList = (PullToRefreshListView) contentView.findViewById(R.id.list_view);
        // BOTH allows refresh gestures from the top and the bottom of the list, and showCategory
        // sets it again for each new category.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);

        listView = pullToRefreshList.getRefreshableView();
        emptyText = (TextView) contentView.findViewById(R.id.wallpaper_fragment_empty_text);
        emptyText.setVisibility(View.GONE);

        progressBox = contentView.findViewById(R.id.wallpaper_fragment_proBar_box);
        progressBox.setVisibility(View.GONE);

        listView.setOverScrollMode(OVER_SCROLL_NEVER);
        // The list shows the fading wrapper, but data changes go to adapter, which the wrapper
        // draws from.
        AnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
        animationAdapter.setAbsListView(listView);
        listView.setAdapter(animationAdapter);
    }

    @Override
    protected void initListeners() {
        adapter.setOnImageUpListener(new CategoryImageUpListener(this));
        adapter.setOnItemClickListener(new CategoryItemClickListener(this));
        backText.setOnClickListener(new BackTextClickListener(this));
        backBox.setOnClickListener(new BackBoxClickListener(this));
        emptyText.setOnClickListener(new EmptyViewClickListener(this));
        progressBox.setOnClickListener(new ProgressBoxClickListener(this));

        pullToRefreshList.setOnRefreshListener(new CategoryRefreshListener(this));

        // The two false flags keep images loading during scroll and fling. Scroll events are also
        // passed on to CategoryListScrollListener.
        PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(imageLoader, false, false, new CategoryListScrollListener(this));
        pullToRefreshList.setOnScrollListener(pauseOnScrollListener);
    }

    /**
     * A null category is ignored and leaves the current state untouched. Otherwise paging restarts
     * at page 1 with no load marked as running.
     */
    public void showCategory(CategoryEntity2 category) {
        if(category != null) {
            page = 1;
            loading = false;
            needReload = true;
            visible = false;
            this.category = category;
            backText.setText(category.getCategoryName());

            pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
            // delay the first load until the panel has started showing
            handler.postDelayed(new InitialLoadRunnable(this), 400l);
        }
    }

    /**
     * Empties the list and clears the progress box, the empty text and any refresh animation.
     * onScrolled calls it when the panel closes.
     */
    public void reset() {
        adapter.clear();
        hideLoading();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event, including the first down, asks the content view not to intercept
        // before this panel handles it.
        disallowParentIntercept(true);
        return super.dispatchTouchEvent(ev);
    }

    // keeps the enclosing content view from taking over touches meant for this panel
    private void disallowParentIntercept(boolean flag) {
        // Finds the content view by resource name at run time. If no such view is in this window,
        // parent is null and nothing is requested.
        int contentControllerId = getResources().getIdentifier("wallpaper_content_view_controller", "id", getContext().getPackageName());
        ViewGroup parent = (ViewGroup) getRootView().findViewById(contentControllerId);
        if(parent != null) {
            parent.requestDisallowInterceptTouchEvent(flag);
        }
    }

    @Override
    protected float getOvershoot() {
        return -1.0f;
    }

    @Override
    public void onScrollFinished(boolean toTransparent) {

    }

    @Override
    public void onScrolled(int offset) {
        // With scrollRange 300 and offset -150, alpha is 0.5, so the empty view is half faded. At
        // offset 0 it is fully opaque.
        float alpha = Math.abs(offset * 1.0f / scrollRange) ;
        if(emptyView != null) {
            emptyView.setAlpha(1 - alpha);
        }

        // At or beyond the full range the panel is made transparent and removed from layout.
        if(Math.abs(offset) >= scrollRange) {
            this.setAlpha(0f);
            this.setVisibility(GONE);
        }

        // atTop is true only when the offset is exactly 0.
        if(Math.abs(offset) <= 0) {
            atTop = true;
        }
        else {
            atTop = false;
        }

        // scrolled fully away: drop the content and stop the pending request
        if(Math.abs(offset) >= scrollRange) {
            reset();
            if(queryCallback != null) {
                queryCallback.cancel();
            }
            if(closedListener != null) {
                closedListener.onClosed();
            }
        }
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public boolean isAtTop() {
        return atTop;
    }

    public interface OnClosedListener {
        void onClosed();
    }

    /**
     * category must already be set by showCategory, since its id is read here. For example,
     * loadImages(true, 1, 30) posts the loading overlay, then asks for page 1 with 30 items, and
     * ImagesLoadedRunnable later replaces the list.
     */
    void loadImages(final boolean clear, final int page, int size) {
        if(clear) {
            handler.post(new ShowLoadingRunnable(this));
        }

        loading = true;
        // loading is set here and cleared by showCategory.
        queryCallback = new CategoryPageCallback(this, page, clear);
        restfulRequest.queryImagesByCategory(1, this.category.getCategoryId(), page, size, queryCallback);
    }

    /**
     * Also ends the refresh animation, so a pending pull gesture does not stay in its refreshing
     * state after reset.
     */
    final void hideLoading() {
        progressBox.setVisibility(GONE);
        emptyText.setVisibility(GONE);
        pullToRefreshList.onRefreshComplete();
    }

    public void setOnPageItemClickListener(WallpaperListeners.OnPageItemClickListener listener) {
        pageItemClickListener = listener;
    }

    public void setOnImageUpListener(WallpaperPanelController.OnImageUpListener listener) {
        imageUpListener = listener;
    }

}
