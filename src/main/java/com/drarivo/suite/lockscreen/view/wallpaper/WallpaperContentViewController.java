/*
 * Hosts the main wallpaper browser: a four-tab header over a view pager fed by
 * WallpaperPagerAdapter, plus app-download and contribute buttons. initData creates the adapter
 * and handler, and initViews inflates the layout, binds the pager and header views and fades in
 * the top bar. initListeners wires taps, tab clicks and page changes to listener classes that call
 * the select methods and package fields. onScrolled fades the header as the panel moves, records
 * whether it is fully off, and forwards the offset to an optional outer listener.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.adapter.WallpaperPagerAdapter;
import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.view.controller.WallpaperPanelController;
import com.drarivo.suite.lockscreen.view.custom.ConfirmDialog;
import com.drarivo.suite.lockscreen.view.custom.ZMButton;

public class WallpaperContentViewController extends BaseContentViewController implements OvershootScrollLayout.OnMyScrollListener{

    WallpaperPagerAdapter adapter;
    WallpaperViewPager viewPager;
    WallpaperTabWidget tabWidget;
    View backImg;
    TextView categoryText;
    TextView everyDayText;
    TextView hotContributeText;
    TextView photographyText;
    View topBar;
    View virtualHeader;
    private View virtualCategoryView, virtualEverydayView, virtualHotContributeView, virtualPhotographyView;
    Handler handler;
    /**
     * Holds the tab drawn at full scale and stays null until the first select call. While it is
     * null, animateTabScale does nothing.
     */
    TextView selectedTabText;
    WallpaperPanelController.OnContributeListener contributeListener;
    int tabWidthUnit;
    ProgressBar progressBar;

    private View headerFadeView;

    View headerView1, headerView2, headerView3, headerView4, headerView5, headerView6, headerView7;

    private ZMButton appButton;
    private View appActionView;
    private boolean scrolledOff;
    private WallpaperPanelController.OnImageUpListener imageUpListener;

    /**
     * Receives each offset from onScrolled. It can also be set through setContentMyScrollListener.
     */
    public OvershootScrollLayout.OnMyScrollListener scrollListener;

    public WallpaperContentViewController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WallpaperContentViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperContentViewController(Context context) {
        super(context);
    }

    @Override
    protected float getOvershoot() {
        return 1.5f;
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new WallpaperPagerAdapter(getContext(), this);
        // Bound to the looper of the thread that constructs the view.
        handler = new Handler();
    }

    /**
     * This and the other adapter pass-throughs below need initData to have created the adapter.
     */
    public void setOnDownloadingListener(WallpaperListeners.OnDownloadingListener listener) {
        adapter.setOnDownloadingListener(listener);
    }

    public void setOnPageItemClickListener(WallpaperListeners.OnPageItemClickListener listener) {
        adapter.setOnPageItemClickListener(listener);
    }

    public void setSelections(int everydaySelection, int hotContributeSelection, int photographySelection) {
            adapter.setSelections(everydaySelection, hotContributeSelection, photographySelection);
    }

    public void setOnContributeListener(WallpaperPanelController.OnContributeListener listener) {
        contributeListener = listener;
    }

    public int getEverydaySelection() {
        return adapter.getEverydaySelection();
    }

    public int getHotContributeSelection() {
        return adapter.getHotContributeSelection();
    }

    public int getPhotographySelection() {
        return adapter.getPhotographySelection();
    }

    @Override
    protected void initViews() {
        super.initViews();

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // Inflating into this view returns this view itself, so parent is the controller and
        // lookups search its new children.
        View parent = inflater.inflate(R.layout.wallpaper_content_view_controller, this);

        headerFadeView = parent.findViewById(R.id.wallpaper_content_view_controller_id);

        viewPager = (WallpaperViewPager) parent.findViewById(R.id.wallpaper_view_pager_id);
        viewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one attached, so switching among the
        // four tabs need not rebuild their pages.
        viewPager.setOffscreenPageLimit(4);

        appButton = (ZMButton) parent.findViewById(R.id.btn_wallpaper_app_btn);
        contributeButton = (ZMButton) parent.findViewById(R.id.btn_wallpaper_contribute);

        appActionView = parent.findViewById(R.id.btn_wallpaper_app_action);

        progressBar = (ProgressBar) parent.findViewById(R.id.wallpaper_content_progress_bar);
        // The progress bar starts visible, and nothing in this file hides it.
        progressBar.setVisibility(VISIBLE);

        backImg = parent.findViewById(R.id.wallpaper_content_header_back_img);
        topBar = parent.findViewById(R.id.wallpaper_content_header_top_bar_box);
        virtualHeader = parent.findViewById(R.id.wallpaper_content_header_virtual_box);

        categoryText = (TextView) parent.findViewById(R.id.wallpaper_content_header_category_text);
        everyDayText = (TextView) parent.findViewById(R.id.wallpaper_content_header_every_day_text);
        hotContributeText = (TextView) parent.findViewById(R.id.wallpaper_content_header_hot_contribute_text);
        photographyText = (TextView) parent.findViewById(R.id.wallpaper_content_header_photo_graphy_text);

        virtualCategoryView = parent.findViewById(R.id.wallpaper_content_header_virtual_category_view);
        virtualEverydayView = parent.findViewById(R.id.wallpaper_content_header_virtual_everyday_view);
        virtualHotContributeView = parent.findViewById(R.id.wallpaper_content_header_virtual_hotcontribute_view);
        virtualPhotographyView = parent.findViewById(R.id.wallpaper_content_header_virtual_photography_view);

        tabWidget = (WallpaperTabWidget) parent.findViewById(R.id.wallpaper_content_header_tab_widget);


        headerView1 = parent.findViewById(R.id.wallpaper_content_header_view1);
        headerView2 = parent.findViewById(R.id.wallpaper_content_header_view2);
        headerView3 = parent.findViewById(R.id.wallpaper_content_header_view3);
        headerView4 = parent.findViewById(R.id.wallpaper_content_header_view4);
        headerView5 = parent.findViewById(R.id.wallpaper_content_header_view5);
        headerView6 = parent.findViewById(R.id.wallpaper_content_header_view6);
        headerView7 = parent.findViewById(R.id.wallpaper_content_header_view7);

        setOnMyScrollListener(this);

        // fade in the header bar, back image and app action
        AnimatorSet animatorSet = new AnimatorSet();
        // Starting the top bar and back image at 0 avoids a flash before the fade starts.
        topBar.setAlpha(0f);
        backImg.setAlpha(0f);
        // Only three tabs are shrunk to 0.85, so the everyday tab starts at full scale and reads
        // as the selected one.
        resetTabScales(hotContributeText, photographyText, categoryText);
        animatorSet.playTogether(ObjectAnimator.ofFloat(topBar, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(backImg, "alpha", 0f, 1f), ObjectAnimator.ofFloat(appActionView, "alpha", 0f, 1f));
        animatorSet.setDuration(500);
        animatorSet.addListener(new HeaderFadeInListener(this));
        animatorSet.start();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        appButton.setOnClickListener(new DownloadClickListener(this));
        contributeButton.setOnClickListener(new ContributeClickListener(this));

        topBar.getViewTreeObserver().addOnGlobalLayoutListener(new TopBarLayoutListener(this));

        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

        backImg.setOnClickListener(new BackImgClickListener(this));

        virtualCategoryView.setOnClickListener(new CategoryTabClickListener(this));
        virtualEverydayView.setOnClickListener(new EverydayTabClickListener(this));
        virtualHotContributeView.setOnClickListener(new HotContributeTabClickListener(this));
        virtualPhotographyView.setOnClickListener(new PhotographyTabClickListener(this));
    }

    /**
     * Indicator positions run left to right in tabWidthUnit steps: photography 0, hot contribute
     * 1, everyday 2, category 3. With a unit of 180 px, category sits at 540. While tabWidthUnit
     * is still 0, every tab moves the indicator to 0.
     */
    void selectCategory(boolean animate) {
        if(animate) {
            tabWidget.moveIndicatorTo(tabWidthUnit * 3, 300);
        }
        // animate controls only the indicator move. The text selection flags and scale change
        // apply either way.
        categoryText.setSelected(true);
        everyDayText.setSelected(false);
        hotContributeText.setSelected(false);
        photographyText.setSelected(false);

        // Choosing the tab that is already selected does nothing more. The first selection, with
        // selectedTabText still null, records the tab without animating its scale.
        if(selectedTabText != categoryText) {
            animateTabScale(selectedTabText, categoryText, 300);
            selectedTabText = categoryText;
        }
    }

    /**
     * Follows the pattern of selectCategory with the indicator at two units. With a unit of 180 px
     * it moves to 360.
     */
    final void selectEveryday(boolean animate) {
        if(animate) {
            tabWidget.moveIndicatorTo(tabWidthUnit * 2, 300);
        }
        categoryText.setSelected(false);
        everyDayText.setSelected(true);
        hotContributeText.setSelected(false);
        photographyText.setSelected(false);

        if(selectedTabText != everyDayText) {
            animateTabScale(selectedTabText, everyDayText, 300);
            selectedTabText = everyDayText;
        }
    }

    final void selectHotContribute(boolean animate) {
        if(animate) {
            tabWidget.moveIndicatorTo(tabWidthUnit, 300);
        }
        categoryText.setSelected(false);
        everyDayText.setSelected(false);
        hotContributeText.setSelected(true);
        photographyText.setSelected(false);

        if(selectedTabText != hotContributeText) {
            animateTabScale(selectedTabText, hotContributeText, 300);
            selectedTabText = hotContributeText;
        }
    }

    final void selectPhotography(boolean animate) {
        if(animate) {
            // Photography is the leftmost tab, so its indicator position is 0 whatever
            // tabWidthUnit is.
            tabWidget.moveIndicatorTo(0, 300);
        }
        categoryText.setSelected(false);
        everyDayText.setSelected(false);
        hotContributeText.setSelected(false);
        photographyText.setSelected(true);

        if(selectedTabText != photographyText) {
            animateTabScale(selectedTabText, photographyText, 300);
            selectedTabText = photographyText;
        }
    }

    /**
     * The everyday tab is left out, so it keeps scale 1 as the starting selection.
     */
    private void resetTabScales(TextView hotContributeTab, TextView photographyTab, TextView categoryTab) {
        if(hotContributeTab != null && photographyTab != null && categoryTab != null) {
            hotContributeTab.setScaleX(0.85f);
            hotContributeTab.setScaleY(0.85f);
            photographyTab.setScaleX(0.85f);
            photographyTab.setScaleY(0.85f);
            categoryTab.setScaleX(0.85f);
            categoryTab.setScaleY(0.85f);
        }
    }

    /**
     * The old tab shrinks from 1 to 0.85 while the new one grows from 0.85 to 1. ObjectAnimator
     * turns "ScaleX" into the setScaleX setter.
     */
    private void animateTabScale(TextView from, TextView to, int duration) {
        if(from != null && to != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(from, "ScaleX", 1f, 0.85f),
                    ObjectAnimator.ofFloat(from, "ScaleY", 1f, 0.85f),
                    ObjectAnimator.ofFloat(to, "ScaleX", 0.85f, 1f),
                    ObjectAnimator.ofFloat(to, "ScaleY", 0.85f, 1f)
            );
            animatorSet.setDuration(duration);
            animatorSet.start();
        }
    }

    @Override
    public void onScrollFinished(boolean toTransparent) {

    }

    @Override
    public void onScrolled(int offset) {
        // The header fades 1.5 times faster than the scroll and is clamped to 0..1. With
        // scrollRange 400 and offset 100, alpha is 1 - 0.25 * 1.5 = 0.625. From about offset 267
        // on it stays at 0.
        float alpha = Math.max(0, Math.min(1, 1 - Math.abs(offset * 1.0f / scrollRange) * 1.5f));
        if(headerFadeView != null) {
            headerFadeView.setAlpha(alpha);
        }

        if(Math.abs(offset) >= scrollRange) {
            scrolledOff = true;
        } else {
            scrolledOff = false;
        }
        // Every offset is forwarded, including the one that ends fully off.
        if(scrollListener != null) {
            scrollListener.onScrolled(offset);
        }
    }

    public void setContentMyScrollListener(OvershootScrollLayout.OnMyScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void notifyImageUp(Wallpaper wallpaper, WallpaperListeners.ImageUpCallback callback) {
        if(imageUpListener != null) {
            imageUpListener.onImageUp(wallpaper, callback);
        }
    }

    public void setOnImageUpListener(WallpaperPanelController.OnImageUpListener listener) {
        imageUpListener = listener;
    }

    private ZMButton contributeButton;
    /**
     * Null until the first accepted tap on the app button. DownloadClickListener writes it, and
     * DownloadConfirmClickListener and dismissDialog close it.
     */
    ConfirmDialog confirmDialog;

    /**
     * Does nothing before the first download tap. Afterwards it dismisses the most recently
     * created dialog.
     */
    public void dismissDialog() {
        if(confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }
}
