/*
 * Wallpaper settings screen built from a toolbar with a right action view, several switch and
 * indicator rows, a floating header with four text tabs and a tab widget, and a ViewPager whose
 * pages come from WallpaperPagerAdapter. createView inflates and binds the views, measures the
 * floating header to derive headerHeight and toolbarOffset, and only then builds the pager adapter
 * from those values and the listeners created at field initialization. onViewCreated attaches the
 * touch, click and checked listeners, which reach back into the package-visible fields and into
 * the tab and download methods. Selecting a tab moves the widget's indicator and cross-scales the
 * old and new tab texts.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.sdk.download.providers.ZMDownloadManager;
import com.drarivo.suite.lockscreen.activity.CustomWallpaperActivity;
import com.drarivo.suite.lockscreen.activity.WallpaperContributeEnterActivity;
import com.drarivo.suite.lockscreen.adapter.WallpaperItemAdapter;
import com.drarivo.suite.lockscreen.adapter.WallpaperPagerAdapter;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.LaunchUtils;
import com.drarivo.suite.lockscreen.view.custom.BaseWindowView;
import com.drarivo.suite.lockscreen.view.custom.ZMViewPagerIndicator;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperCardView;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperTabWidget;

import java.util.HashMap;

public class WallpaperSettingsFragment extends BaseWallpaperFragment {

    View headerView1;
    View headerView2;
    View headerView3;
    View headerView4;
    View headerView5;
    View headerView6;
    View headerView7;

    /**
     * Set by touch listeners to the pressed view on ACTION_DOWN, as WallpaperSysLockTouchListener
     * does.
     */
    View touchedView;

    private View rightActionView;
    /**
     * viewPager, floatingHeader, headerToolbar and pagerAdapter are package-visible;
     * WallpaperHeaderScrollHandler reads and moves them on every header scroll.
     */
    ViewPager viewPager;
    View floatingHeader;
    View headerToolbar;

    TextView categoryText;
    TextView everyDayText;
    TextView hotContributeText;
    /**
     * The tab text currently shown at full scale. It is null until the first select call, when
     * animateTabSwitch returns without animating but the field is still set.
     */
    TextView selectedTabText;
    TextView photoGraphyText;
    WallpaperPagerAdapter pagerAdapter;

    private ZMViewPagerIndicator niceWallpaperIndicator;
    private TextView niceWallpaperText;
    private ZMViewPagerIndicator customWallpaperIndicator;
    private TextView customWallpaperText;
    private ZMViewPagerIndicator typefaceIndicator;
    private TextView typefaceText;
    ZMViewPagerIndicator wifiOnlyIndicator;
    private TextView wifiOnlyText;
    CheckBox wifiOnlyCheckBox;

    private Switch dailySwitch;
    private Switch autoDescriptionSwitch;
    private ZMViewPagerIndicator subscribeIndicator;
    private TextView subscribeText;
    ProgressBar progressBar;

    /**
     * Natural height of the floating header, set in initHeaderLayout before the pager adapter is
     * built.
     */
    int headerHeight;
    /**
     * Toolbar height minus headerHeight: the most negative translation the floating header takes,
     * leaving a toolbar-high strip of it in view.
     */
    int toolbarOffset;
    private BaseWindowView baseWindowView;

    WallpaperTabWidget tabWidget;
    /**
     * Width of one tab, used as the unit for indicator positions; it is not assigned in this
     * class.
     */
    int tabWidth;

    private ZMDownloadManager downloadManager;
    PointF touchDownPoint = new PointF();
    private float touchSlop;
    private int scrollState;

    /**
     * Listeners are built at field initialization, so they already exist when createView
     * hands them to the pager adapter.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new WallpaperPageChangeListener(this);
    WallpaperScrollListener scrollListener = new WallpaperHeaderScrollHandler(this);

    private WallpaperCardView.ContentListener contentListener = new WallpaperContentHandler(this);
    private WallpaperItemAdapter.AdapterListener adapterListener = new WallpaperAdapterHandler(this);

    private WallpaperCardView.WallpaperListener wallpaperListener = new WallpaperCardHandler(this);

    public static WallpaperSettingsFragment newInstance() {
        return new WallpaperSettingsFragment();
    }

    @Override
    protected void initData() {
        super.initData();
        scrollState = 0;
        // The platform's scaled touch slop in pixels, used by isTouchWithinSlop to tell a tap from
        // a drag.
        touchSlop = ViewConfiguration.get(getAppContext()).getScaledTouchSlop();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On Lollipop and later, the window must be allowed to draw system bar backgrounds for
        // setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivityContext().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.setting_wallpaper_status_bar_color));
        }
        // With a non-null container, the layout is attached to it and the container itself is
        // returned.
        View view = inflater.inflate(R.layout.settings_wallpaper_fragment, container);
        setTitle(R.string.bottom_wallpaper);
        setIcon(R.drawable.titleicon_wallpaper);
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarColor(getResources().getColor(R.color.settings_wallpaper_toolbar_color));

        rightActionView = inflater.inflate(R.layout.abs_action_bar_fragment_wallpaper_right_action_view, null);
        addRightActionView(rightActionView);
        baseWindowView = (BaseWindowView) findViewById(R.id.base_window);

        dailySwitch = (Switch) findViewById(R.id.swh_change_wallpaper_daily);
        autoDescriptionSwitch = (Switch) findViewById(R.id.swh_auto_change_description);
        // Both switches start from the stored GuideFlagStore values.
        dailySwitch.setChecked(GuideFlagStore.isChangeWallpaperDaily());
        autoDescriptionSwitch.setChecked(GuideFlagStore.isAutoChangeDescription());

        categoryText = (TextView) view.findViewById(R.id.wallpaper_content_header_category_text);
        everyDayText = (TextView) view.findViewById(R.id.wallpaper_content_header_every_day_text);
        hotContributeText = (TextView) view.findViewById(R.id.wallpaper_content_header_hot_contribute_text);
        photoGraphyText = (TextView) view.findViewById(R.id.wallpaper_content_header_photo_graphy_text);
        tabWidget = (WallpaperTabWidget) view.findViewById(R.id.wallpaper_content_header_tab_widget);
        headerView1 = view.findViewById(R.id.wallpaper_content_header_view1);
        headerView2 = view.findViewById(R.id.wallpaper_content_header_view2);
        headerView3 = view.findViewById(R.id.wallpaper_content_header_view3);
        headerView4 = view.findViewById(R.id.wallpaper_content_header_view4);
        headerView5 = view.findViewById(R.id.wallpaper_content_header_view5);
        headerView6 = view.findViewById(R.id.wallpaper_content_header_view6);
        headerView7 = view.findViewById(R.id.wallpaper_content_header_view7);
        // Three tabs start shrunk to 0.85 scale; everyDayText is not passed and keeps its full
        // size.
        setTabsScaled(hotContributeText, photoGraphyText, categoryText);
        progressBar = (ProgressBar) view.findViewById(R.id.settings_wallpaper_fragment_progress_bar);

        //init viewpager, header
        floatingHeader = findViewById(R.id.floating_header);
        headerToolbar = findViewById(R.id.header_toolbar);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Keeps up to six pages on each side of the current one alive, so nearby pages are not
        // destroyed and rebuilt when switching.
        viewPager.setOffscreenPageLimit(6);

        niceWallpaperIndicator = (ZMViewPagerIndicator) findViewById(R.id.download_nice_wallpaper_box);
        niceWallpaperText = (TextView) findViewById(R.id.download_nice_wallpaper_txt);

        // Each indicator row below is tied to this same ViewPager.
        niceWallpaperIndicator.setViewPager(viewPager);

        customWallpaperIndicator = (ZMViewPagerIndicator) findViewById(R.id.box_custom_wallpaper);
        customWallpaperText = (TextView) findViewById(R.id.box_custom_wallpaper_txt);
        customWallpaperIndicator.setViewPager(viewPager);

        typefaceIndicator = (ZMViewPagerIndicator) findViewById(R.id.box_description_typeface);
        typefaceText = (TextView) findViewById(R.id.box_description_typeface_txt);
        typefaceIndicator.setViewPager(viewPager);

        wifiOnlyCheckBox = (CheckBox) findViewById(R.id.chk_change_wallpaper_daily_wifi_only);
        wifiOnlyIndicator = (ZMViewPagerIndicator) findViewById(R.id.box_change_wallpaper_daily_wifi_only);
        wifiOnlyText = (TextView) findViewById(R.id.box_change_wallpaper_daily_wifi_only_txt);
        wifiOnlyIndicator.setViewPager(viewPager);
        wifiOnlyCheckBox.setChecked(GuideFlagStore.isChangeWallpaperDailyWifiOnly());
        // The wifi-only checkbox and its row are enabled only while the daily switch starts
        // checked.
        wifiOnlyCheckBox.setEnabled(dailySwitch.isChecked());
        wifiOnlyIndicator.setEnabled(dailySwitch.isChecked());

        subscribeIndicator = (ZMViewPagerIndicator) findViewById(R.id.box_subscribe_wallpaper);
        subscribeText = (TextView) findViewById(R.id.box_subscribe_wallpaper_txt);
        subscribeIndicator.setViewPager(viewPager);

        // initHeaderLayout must run first because the adapter takes headerHeight at construction;
        // a later change to headerHeight would not reach it.
        initHeaderLayout();
        pagerAdapter = new WallpaperPagerAdapter(getActivityContext(), headerHeight, scrollListener, adapterListener, contentListener, wallpaperListener);
        viewPager.setAdapter(pagerAdapter);
        return view;
    }

    private void initHeaderLayout() {
        // measure(0, 0) passes UNSPECIFIED specs, so the height is the header's natural size
        // before any layout pass.
        floatingHeader.measure(0, 0);
        headerHeight = floatingHeader.getMeasuredHeight();
        // Example: a 150 px toolbar dimension and a 600 px header give 150 + (-600) = -450.
        toolbarOffset = (int) getResources().getDimension(R.dimen.wallpaper_fragment_header_toolbar_height) + (-headerHeight);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        // Places the progress bar 70 dp below the header. At density 2.0 with a 600 px header,
        // that is 600 + 140 = 740 px.
        params.topMargin = (int) (headerHeight + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getAppContext().getResources().getDisplayMetrics()));
        progressBar.requestLayout();
        progressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Each call builds a new ZMDownloadManager and enqueues one request. The request is shown in
     * the downloads UI, allowed on mobile and wifi, and saved under the public Downloads
     * directory. It carries primaryKey and a fixed promotePosition entry.
     */
    void startWallpaperDownload(String title, String url, String primaryKey) {
        downloadManager = new ZMDownloadManager(getAppContext(), getAppContext().getContentResolver(),
                getAppContext().getPackageName());
        Uri downloadUrl = Uri.parse(url);
        ZMDownloadManager.Request request = new ZMDownloadManager.Request(downloadUrl);
        request.setVisibleInDownloadsUi(true);
        request.setTitle(title);
        HashMap<String, String> otherKey = new HashMap<String, String>();
        otherKey.put("promotePosition", "DownloadWallpaperFromSettingsWallpaper");
        request.setPrimaryKey(primaryKey);
        request.setOtherKey(otherKey);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/");
        request.setIsPostData(true);
        downloadManager.handleEnqueue(getAppContext(), request);
    }

    @Override
    protected void onViewCreated(View view) {

        // Listeners are attached here, after createView has bound every field they read.
        niceWallpaperText.setOnTouchListener(new WallpaperSysLockTouchListener(this));

        rightActionView.setOnClickListener(new RightActionClickListener(this));


        // A global layout listener fires after a layout pass, when the header toolbar's sizes are
        // available.
        headerToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderToolbarLayoutListener(this));

        //viewpager
        viewPager.setOnPageChangeListener(pageChangeListener);

        customWallpaperText.setOnTouchListener(new CustomWallpaperTouchListener(this));

        dailySwitch.setOnCheckedChangeListener(new DailySwitchCheckedListener(this));

        wifiOnlyText.setOnTouchListener(new WifiOnlyTouchListener(this));
        baseWindowView.setOnDispatchTouchEventListener(new BaseWindowTouchListener(this));

        // A click listener fires only on taps, while the checked-change listener also fires on
        // setChecked. The setChecked call in createView ran before this listener was attached.
        wifiOnlyCheckBox.setOnClickListener(new WifiOnlyClickListener(this));
        wifiOnlyCheckBox.setOnCheckedChangeListener(new WifiOnlyCheckedListener(this));

        autoDescriptionSwitch.setOnCheckedChangeListener(new AutoDescriptionCheckedListener(this));

        //typeface text
        typefaceText.setOnTouchListener(new TypefaceTouchListener(this));

        //category text
        categoryText.setOnTouchListener(new CategoryTabTouchListener(this));

        //everyDay text
        everyDayText.setOnTouchListener(new EveryDayTabTouchListener(this));

        hotContributeText.setOnTouchListener(new HotContributeTabTouchListener(this));

        //photoGraphy text
        photoGraphyText.setOnTouchListener(new PhotoGraphyTabTouchListener(this));

        //subscribe text
        subscribeText.setOnTouchListener(new SubscribeTouchListener(this));
    }

    /**
     * Straight-line distance compared strictly with touchSlop. With a slop of 24 px, a move of
     * (15, 20) has distance 25 and is not within slop, while (9, 12) gives 15 and is.
     */
    boolean isTouchWithinSlop(float startX, float startY, float endX, float endY) {
        double distance = Math.sqrt(Math.pow((endX - startX), 2) + Math.pow((endY - startY), 2));
        return distance < touchSlop;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK and a returned intent opens CustomWallpaperActivity,
        // passing the result URI as extra_uri.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null) {
            Intent intent = new Intent(getActivityContext(), CustomWallpaperActivity.class);
            intent.putExtra("extra_uri", data.getData());
            startActivity(intent);
        }
    }

    private void setTabsScaled(TextView hotContributeTab, TextView photographyTab, TextView categoryTab) {
        if (hotContributeTab == null || photographyTab == null || categoryTab == null) {
            return;
        }
        hotContributeTab.setScaleX(0.85f);
        hotContributeTab.setScaleY(0.85f);

        photographyTab.setScaleX(0.85f);
        photographyTab.setScaleY(0.85f);

        categoryTab.setScaleX(0.85f);
        categoryTab.setScaleY(0.85f);
    }

    /**
     * Shrinks the old tab from 1.0 to 0.85 while growing the new one from 0.85 to 1.0, all over
     * the same duration in ms. A null view on either side skips the animation.
     */
    private void animateTabSwitch(TextView fromView, TextView toView, int duration) {
        if (fromView == null || toView == null) {
            return;
        }

        ObjectAnimator shrinkXAnimator = ObjectAnimator.ofFloat(fromView, "ScaleX", 1.0f, 0.85f);
        ObjectAnimator shrinkYAnimator = ObjectAnimator.ofFloat(fromView, "ScaleY", 1.0f, 0.85f);
        ObjectAnimator growXAnimator = ObjectAnimator.ofFloat(toView, "ScaleX", 0.85f, 1.0f);
        ObjectAnimator growYAnimator = ObjectAnimator.ofFloat(toView, "ScaleY", 0.85f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(shrinkXAnimator, shrinkYAnimator, growXAnimator, growYAnimator);

        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    /**
     * Indicator slots are multiples of tabWidth: photography 0, hot contribute 1, every day 2,
     * category 3. With isAnimate false, only the selection states and scales change.
     */
    void selectCategoryTab(boolean isAnimate) {
        if (isAnimate) {
            tabWidget.moveIndicatorTo(tabWidth * 3, 300);
        }
        categoryText.setSelected(true);
        everyDayText.setSelected(false);
        hotContributeText.setSelected(false);
        photoGraphyText.setSelected(false);
        // The scale animation runs only on a real change, so reselecting the current tab does not
        // shrink it.
        if (selectedTabText != categoryText) {
            animateTabSwitch(selectedTabText, categoryText, 300);
            selectedTabText = categoryText;
        }
    }

    void selectEveryDayTab(boolean isAnimate) {
        if (isAnimate) {
            tabWidget.moveIndicatorTo(tabWidth * 2, 300);
        }
        categoryText.setSelected(false);
        everyDayText.setSelected(true);
        hotContributeText.setSelected(false);
        photoGraphyText.setSelected(false);
        if (selectedTabText != everyDayText) {
            animateTabSwitch(selectedTabText, everyDayText, 300);
            selectedTabText = everyDayText;
        }
    }

    void selectHotContributeTab(boolean isAnimate) {
        if (isAnimate) {
            tabWidget.moveIndicatorTo(tabWidth, 300);
        }
        categoryText.setSelected(false);
        everyDayText.setSelected(false);
        hotContributeText.setSelected(true);
        photoGraphyText.setSelected(false);
        if (selectedTabText != hotContributeText) {
            animateTabSwitch(selectedTabText, hotContributeText, 300);
            selectedTabText = hotContributeText;
        }
    }

    void selectPhotoGraphyTab(boolean isAnimate) {
        if (isAnimate) {
            tabWidget.moveIndicatorTo(0, 300);
        }
        categoryText.setSelected(false);
        everyDayText.setSelected(false);
        hotContributeText.setSelected(false);
        photoGraphyText.setSelected(true);
        if (selectedTabText != photoGraphyText) {
            animateTabSwitch(selectedTabText, photoGraphyText, 300);
            selectedTabText = photoGraphyText;
        }
    }

    /**
     * Opens the contribution entry screen in a new task with no transition. CLEAR_TOP finishes
     * anything above an existing instance of it. LaunchUtils prepares the intent first.
     */
    final void openContributeEnter() {
        Intent intent = new Intent(getActivityContext(), WallpaperContributeEnterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        LaunchUtils.prepareLaunch(getActivityContext(), intent);
        startActivity(intent);
    }

    /**
     * onHeaderScroll receives the header translation, whether the page is current, and the page
     * index; onScrollSettled carries only the page index and is left empty by
     * WallpaperHeaderScrollHandler.
     */
    public interface WallpaperScrollListener {
        void onHeaderScroll(int value, boolean isCurrent, int pageIndex);

        void onScrollSettled(int pageIndex);
    }

}
