/*
 * Shows the lock-screen layout themes as a list and lets the user pick one, while keeping some
 * themes locked until the user shares to WeChat, QZone or Weibo, installs a promoted app, or taps
 * within a special time window. initData builds the themes list from GuideFlagStore flags and
 * wraps it in the adapter; createView attaches that adapter to the list, and onResume reloads the
 * list when a promoted app has since been installed, so initData must run before either of them. A
 * tap goes through LayoutClickListener, which either selects the theme or opens a dialog that
 * starts a share. Each share method records the theme in unlockingTheme; a success callback then
 * clears the lock flags, marks and stores the theme as current, and advances the stored share
 * channel. For WeChat the callback is the event-bus handler; for QZone and Weibo it is the
 * listener classes.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.zuiapps.suite.utils.app.AppUtils;
import com.zuiapps.suite.utils.log.LogUtils;
import com.zuiapps.suite.utils.resource.ImageResolver;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.sdk.download.providers.ZMDownloadManager;
import com.drarivo.share.core.ShareListener;
import com.drarivo.share.core.ShareManager;
import com.drarivo.suite.lockscreen.adapter.LayoutThemeAdapter;
import com.drarivo.suite.lockscreen.dialog.UnlockLayoutDialog;
import com.drarivo.suite.lockscreen.event.AppEventBus;
import com.drarivo.suite.lockscreen.event.events.WeixinShareStateEvent;
import com.drarivo.suite.lockscreen.logic.promotion.AdLoader;
import com.drarivo.suite.lockscreen.model.LockScreenTheme;
import com.drarivo.suite.lockscreen.storage.StorageUtils;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.drarivo.ui.view.ZMScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds the theme list and the theme waiting on a share result. The inner listener classes reach
 * back into these fields through their fragment reference.
 */
public class LayoutUnlockFragment extends BaseFragment {

    /**
     * Listview
     */
    ListView listView;
    /**
     * 列表的底部
     */
    View footerView;

    /**
     * 布局适配器
     */
    private LayoutThemeAdapter adapter;

    /**
     * 主题布局
     */
    private ArrayList<LockScreenTheme> themes = new ArrayList<>();

    /**
     * ImageResolver
     */
    private ImageResolver imageResolver;

    /**
     * This executor has a single thread, so the GuideFlagStore unlock writes queued by unlockTheme
     * run one at a time, in the order they were submitted, off the calling thread.
     */
    private Executor executor = Executors.newSingleThreadExecutor();


    ZMScrollView.Direction scrollDirection = ZMScrollView.Direction.DOWN;

    private class WeChatShareListener extends ShareListener {
        @Override
        public void onUnavailable() {
            // Shown when the share manager reports that the WeChat client cannot take the share.
            GuideWindowUtils.showToast(R.string.wechat_client_inavailable);
        }

        @Override
        public void onShareSuccess(ShareManager.ShareResponse response) {

        }

        @Override
        public void onShareFailure(ShareManager.ShareResponse response) {

        }
    }

    /**
     * 要解锁的皮肤
     */
    LockScreenTheme unlockingTheme;
    int checkedThemeIndex;

    int themeCount;

    /**
     * Created on the first tap on an ad-locked theme and reused after that.
     */
    AdLoader adLoader;

    /**
     * Starts with the separator so that appending it to the cache directory path gives a file
     * inside that directory, which is handed to the QZone share as the icon's local copy.
     */
    static final String qzoneIconPath = File.separator + "icon_for_qzone_webpage.temp";


    public static LayoutUnlockFragment newInstance() {
        LayoutUnlockFragment f = new LayoutUnlockFragment();
        return f;
    }

    /**
     * The system re-creates fragments through a public no-argument constructor; newInstance is the
     * factory the code uses.
     */
    public LayoutUnlockFragment() {
    }

    /**
     * Builds the themes before the adapter so the adapter starts with every entry. It registers on
     * the bus so that WeChat share results reach onWeixinShareStateResult.
     */
    @Override
    protected void initData() {
        //取得imageresolver
        imageResolver = ImageResolver.getInstance(getActivity());

        //载入布局资源
        loadThemes();

        adapter = new LayoutThemeAdapter(getActivity(), themes);

        AppEventBus.getInstance().register(this);

        executor.execute(new Runnable() {

            @Override
            public void run() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initData. Without it the bus would keep a reference to
        // the destroyed fragment.
        AppEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Clears and refills the same list object instead of replacing it, so the reference handed to
     * LayoutThemeAdapter keeps pointing at the current entries. Every lock flag is recomputed from
     * GuideFlagStore, and needAd may permanently unlock theme 1 or 16 as a side effect.
     */
    private void loadThemes() {
        //建立布局的Id与实际显示排序的映射
        int[] displayOrder = {0, 16, 1, 13, 5, 14, 15, 3, 2, 4, 6, 7, 8, 9, 10, 11, 12, 17, 18,19};
        // The position of an id in displayOrder becomes its orderId. For example, id 16 sits second, so
        // theme 16 gets orderId 1, and id 1 sits third, so it gets orderId 2.
        Map<Integer, Integer> id2Order = new LinkedHashMap<Integer, Integer>();
        int order = 0;
        for (int themeId : displayOrder) {
            id2Order.put(themeId, order);
            order++;
        }

        themes.clear();
        // The stored selected id decides which theme is marked checked. If it matches no id from 0
        // to 19, no theme is checked.
        int checkedThemeId = GuideFlagStore.getLayoutThemeId();
        // Theme ids are 0 to displayOrder.length - 1, so displayOrder must hold each of those ids exactly once.
        for (int i = 0; i < displayOrder.length; i++) {
            LockScreenTheme theme = new LockScreenTheme();
            theme.themeId = i;
            // The drawable is looked up by name, for example layout7 for theme 7, so every id
            // needs a resource with that name.
            theme.imageResId = imageResolver.getDrawableId("layout" + i);
            theme.isChecked = (i == checkedThemeId);
            theme.needVipPermission = needVipPermission(theme.themeId);
            theme.needNewYear = needNewYear(theme.themeId);
            theme.needAd = needAd(theme.themeId);
            // This must run after needVipPermission, because for a locked theme 13 outside its
            // window it sets theme.needVipPermission to true, and running needVipPermission
            // afterwards would overwrite that with false.
            theme.needSpecialVipPermission = needSpecialVipPermission(theme);
            // An id missing from displayOrder gives null here, and unboxing it throws NullPointerException.
            theme.orderId = id2Order.get(i);
            themes.add(theme);
        }
        // Sorted by LockScreenTheme's own comparison; orderId has been set on every entry before
        // this point.
        Collections.sort(themes);
    }

    //判断主题是否需要vip权限
    private boolean needVipPermission(int themeId) {
        // Only themes 5 and 12 can get the VIP flag here, each until its own GuideFlagStore flag
        // reports it unlocked. Theme 13 can get the same flag later, from
        // needSpecialVipPermission.
        boolean needVipPermission = false;
        if ((themeId == 5 && GuideFlagStore.isTheme5Unlocked() == false) || (themeId == 12 && GuideFlagStore.isTheme12Unlocked() == false)) {
            needVipPermission = true;
        }

        return needVipPermission;
    }

    //判断是否有vip特权
    private boolean needSpecialVipPermission(LockScreenTheme theme) {
        // Returns true only for a locked theme 13, and only when the current time falls strictly
        // between beginDate and endDate. Outside that window it returns false and marks the theme
        // as needing VIP instead, which sends the tap to the regular share dialog. Other themes,
        // and an unlocked 13, get false and are left unchanged.
        boolean needSpecialPermission = false;

        if (GuideFlagStore.isTheme13Unlocked() == false) {
            if (theme.themeId == 13) {
                needSpecialPermission = true;
                //判断当前的时间是否符合条件

                Calendar currentCalendar = Calendar.getInstance();
                Calendar beginDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                currentCalendar.setTimeInMillis(System.currentTimeMillis());
                // The Calendar month argument counts from zero. set leaves the seconds and
                // milliseconds taken from the current time.
                beginDate.set(2015,6,17,0,0);
                endDate.set(2015,6,31,0,0);
                if (currentCalendar.before(endDate)) {
                    if (currentCalendar.after(beginDate)) {
                        needSpecialPermission = true;
                    } else {
                        needSpecialPermission = false;
                        theme.needVipPermission = true;
                    }
                } else {
                    needSpecialPermission = false;
                    theme.needVipPermission = true;
                }
            }
        }
        return needSpecialPermission;
    }

    //判断是否需要过年功能
    private boolean needNewYear(int themeId) {
        boolean needNewYear = false;
        return needNewYear;
    }

    //判断是否需要广告功能
    private boolean needAd(int themeId) {
        // Themes 1 and 16 stay ad-locked until their GuideFlagStore flag is set. If the promoted
        // package recorded for that theme is now installed, the theme is unlocked and stored,
        // analytics events are sent, and false is returned. Any other theme gets false.
        boolean needAd = false;
        if (1 == themeId && !GuideFlagStore.isTheme1Unlocked()) {
            //判断是否为用户已经下载安装好了的
            String packageName = GuideFlagStore.getTheme1AdPackage();
            // Null becomes empty so that the install check and the equals test below never see
            // null.
            packageName = packageName == null ? "" : packageName;
            appUnlocked = AppUtils.isAppInstalled(getAppContext(), packageName);
            // An empty package name never counts, even if the install check returns true for it,
            // so the theme stays locked until a real package has been recorded.
            if (appUnlocked && !"".equals(packageName)) {
                GuideFlagStore.unlockTheme1();
                needAd = false;
                //parrent
                MobclickAgent.onEvent(getActivity(), "VipTheme1UnLockDownloadApp");
                //child
                MobclickAgent.onEvent(getActivity(), "VipTheme1UnLock-" + packageName);
            } else {
                needAd = true;
            }
        }

        // Same check for theme 16, with its own package and flag. A given id can match at most one
        // of the two blocks.
        if (16 == themeId && !GuideFlagStore.isTheme16Unlocked()) {
            String packageName = GuideFlagStore.getTheme16AdPackage();
            packageName = packageName == null ? "" : packageName;
            appUnlocked = AppUtils.isAppInstalled(getAppContext(), packageName);
            if (appUnlocked && !"".equals(packageName)) {
                GuideFlagStore.unlockTheme16();
                needAd = false;
                //parrent
                MobclickAgent.onEvent(getActivity(), "VipTheme16UnLockDownloadApp");
                //child
                MobclickAgent.onEvent(getActivity(), "VipTheme16UnLock-" + packageName);
            } else {
                needAd = true;
            }
        }
        return needAd;
    }

    /**
     * Written only by needAd. It holds the result of whichever ad-theme check ran last.
     */
    private boolean appUnlocked;

    @Override
    public void onResume() {
        // Picks up a promoted app installed while the page was away. It unlocks and reloads only
        // when the theme is still stored as locked and its app is now present.
        super.onResume();
        String ad = GuideFlagStore.getTheme1AdPackage();
        ad = ad == null ? "" : ad;
        boolean installed = AppUtils.isAppInstalled(getAppContext(), ad);
        // Acts only when the stored flag and the install state differ and the app is installed.
        // Removing the app never relocks a theme that is already unlocked.
        if (GuideFlagStore.isTheme1Unlocked() != installed) {
            if (installed) {
                GuideFlagStore.unlockTheme1();
                // A full reload, rather than editing one entry, makes every flag and the checked
                // mark match storage again before the list redraws.
                loadThemes();
                adapter.notifyDataSetChanged();
            }
        }
        ad = GuideFlagStore.getTheme16AdPackage();
        ad = ad == null ? "" : ad;
        installed = AppUtils.isAppInstalled(getAppContext(), ad);
        // Checked separately from theme 1, so a single resume can reload the list twice.
        if (GuideFlagStore.isTheme16Unlocked() != installed) {
            if (installed) {
                GuideFlagStore.unlockTheme16();
                loadThemes();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {

        // The status bar calls used here exist only from API 21 on, so older versions keep the
        // default bar.
        if(android.os.Build.VERSION.SDK_INT >= 21){
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.setting_layout_status_bar_color));
        }

        setTitle(R.string.bottom_layout);
        setIcon(R.drawable.titleicon_layout);
        setTitleColor(getResources().getColor(R.color.white));

        int bgColor = getResources().getColor(R.color.settings_layout_toolbar_color);
        setToolbarColor(bgColor);

        View rootView = inflater.inflate(R.layout.settings_layout_fragment, container);

        listView = (ListView) findViewById(R.id.list_view);
        View headerView = View.inflate(getActivity(), R.layout.settings_layout_header, null);
        TextView txtMiddle = (TextView) headerView.findViewById(R.id.txt_settings_middle_title);
        txtMiddle.setText(R.string.select_layout);
        // The header is added before setAdapter below; on older platform versions, adding a header
        // after setAdapter throws.
        listView.addHeaderView(headerView);


        footerView = new LinearLayout(getActivity());
        int bottomMarginHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.settings_bottom_margin);
        // The empty footer only adds bottom spacing of settings_bottom_margin.
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomMarginHeight));
        listView.addFooterView(footerView);

        // The adapter comes from initData, so it must already exist when this runs.
        listView.setAdapter(adapter);

        return rootView;
    }

    @Override
    protected void onViewCreated(View view) {
        // Taps go through the adapter's own listener, which receives the LockScreenTheme itself,
        // so no position mapping past the header row is needed.
        adapter.setOnItemClickListener(new LayoutClickListener(this));

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void updateCheckedTheme(int themeId) {
        // Checks only the theme with the given id and clears all others; an id not in the list
        // leaves every theme unchecked. This changes memory only, so callers store the choice
        // themselves with setLayoutThemeId.
        for (int i = 0; i < themes.size(); i++) {
            final LockScreenTheme theme = themes.get(i);
            theme.isChecked = (theme.themeId == themeId);
        }

        adapter.notifyDataSetChanged();
    }

    final void postRefresh() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void unlockTheme(LockScreenTheme theme) {
        // Clears the in-memory lock flag at once so the redrawn list shows the theme as open,
        // while the stored flag is written later on the executor thread. Ids without a branch
        // here, such as 0, change nothing, though the analytics event still fires; the loop stops
        // at the first match.
        MobclickAgent.onEvent(getActivity(), "UnlockVipLayout");

        //先从themeList里面找到对应得主题
        for (LockScreenTheme lockScreenTheme : themes) {
            // Matches by id, so a theme kept from before a loadThemes call changes its reloaded copy.
            if (lockScreenTheme.themeId != theme.themeId) {
                continue;
            }

            // Each branch clears only the flag that could lock that theme: VIP for 5 and 12, VIP
            // and special for 13, new-year for 14, and ad for 15, 1 and 16.
            if (theme.themeId == 5) {
                lockScreenTheme.needVipPermission = false;
                executor.execute(new Runnable() {

                    @Override
                    public void run() {
                        GuideFlagStore.unlockTheme5();
                    }
                });
                break;
            } else if (theme.themeId == 12) {
                lockScreenTheme.needVipPermission = false;
                executor.execute(new Runnable() {

                    @Override
                    public void run() {
                        GuideFlagStore.unlockTheme12();
                    }
                });
                break;
            } else if (theme.themeId == 13) {
                lockScreenTheme.needVipPermission = false;
                lockScreenTheme.needSpecialVipPermission = false;
                executor.execute(new Runnable() {

                    @Override
                    public void run() {
                        GuideFlagStore.unlockTheme13();
                    }
                });
                break;
            } else if (theme.themeId == 14) {
                lockScreenTheme.needNewYear = false;
                executor.execute(new Runnable() {

                    @Override
                    public void run() {
                        GuideFlagStore.unlockTheme14();
                    }
                });
                break;
            } else if (theme.themeId == 15) {
                lockScreenTheme.needAd = false;
                executor.execute(new Runnable() {

                    @Override
                    public void run() {
                        GuideFlagStore.unlockTheme15();
                    }
                });
                break;
            } else if (theme.themeId == 1) {
                lockScreenTheme.needAd = false;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        GuideFlagStore.unlockTheme1();
                    }
                });
                break;
            } else if (theme.themeId == 16) {
                lockScreenTheme.needAd = false;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        GuideFlagStore.unlockTheme16();
                    }
                });
                break;
            }
        }
    }

    //分享指定包含图片的图文信息
    private void shareToWeChat(LockScreenTheme theme, Dialog dialog, boolean toMoments, boolean special) {
        // toMoments picks the target: true shares to Moments, false to a single friend.
        // special switches to the special title, description, image and fixed URL.
        unlockingTheme = theme;
        // unlockingTheme is set above, before sending, so that the result handler knows which
        // theme to unlock. It is cleared only when a matching success event arrives.
        int drawableID = com.drarivo.bl.lockscreen.R.drawable.icon_for_wechat_moments_webpage;
        ShareManager shareManager = ShareManager.getInstance(getActivity());

        //分享图片的属性
        String shareTitle = getResources().getString(R.string.unlock_layout_share_title);
        String shareDesc = getResources().getString(R.string.unlock_layout_share_desc);

        //取得分享的url
        String shareUrl = "";
        // An empty config value, or any Throwable while reading it, falls back to the built-in
        // default link.
        try {
            shareUrl += MobclickAgent.getConfigParams(getActivity(), "share_url_for_weixin");
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl += "http://share.example/products/locker_weixin.html";
            }
        } catch (Throwable t) {
            shareUrl += "http://share.example/products/locker_weixin.html";
        }
        // The special share replaces the link entirely, so the configured link is dropped.
        if (special) {
            shareTitle = getResources().getString(R.string.unlock_layout_share_title_special);
            shareDesc = getResources().getString(R.string.unlock_layout_share_desc_special);
            drawableID = com.drarivo.bl.lockscreen.R.drawable.icon_for_wechat_moments_webpage_special;
            shareUrl = "http://mapp.youku.com/bljq/MV?from=singlemessage&isappinstalled=0";
        }

        // Tracking parameters are joined with & when the link already has a query, and with ? when
        // it has none. For example, a link ending in ?a=1 gets &utm_source=…, a link with no query
        // gets ?utm_source=…, and %s becomes weixin.
        shareUrl += String.format((shareUrl.contains("?") ? "&" : "?") + "utm_source=lock_screen&utm_campaign=referral&utm_medium=%s", "weixin");

        ShareListener listener = new WeChatShareListener();

        if (toMoments) {
            // The returned transaction is stored so that onWeixinShareStateResult can ignore
            // results that belong to other share requests.
            GuideFlagStore.setWeixinShareTransaction(shareManager.shareWebpageToMoments(drawableID, shareTitle, shareDesc, shareUrl, listener));
        } else {
            GuideFlagStore.setWeixinShareTransaction(shareManager.shareWebpageToFriend(drawableID,
                    shareTitle, shareDesc, shareUrl, listener));
        }
        dialog.dismiss();
        
        // After 2000 ms the toast shows only if unlockingTheme is still set at that moment,
        // meaning no matching success event has cleared it in the meantime.
        if (ShareManager.getInstance(getActivity()).getRegAppResult() && unlockingTheme != null) {
            //开一个定时器，两秒后还没有触发成功
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (unlockingTheme != null) {
                        GuideWindowUtils.showToast(R.string.wechatTimeOutForShare);
                    }
                }
            };
            getHandler().postDelayed(runnable, 2000);
        }

    }


    //分享到QQ空间
    private void shareToQzone(LockScreenTheme theme, Dialog dialog) {
        // Unlike the WeChat path, no transaction is stored here; success is reported to
        // QzoneShareListener, which unlocks whatever unlockingTheme holds at that time.
        unlockingTheme = theme;

        String shareTitle = getResources().getString(R.string.unlock_layout_share_title);
        String shareDesc = getResources().getString(R.string.unlock_layout_share_desc);

        String shareUrl = "";
        try {
            shareUrl += MobclickAgent.getConfigParams(getActivity(), "share_url_for_weixin");
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl += "http://share.example/products/locker_weixin.html";
            }
        } catch (Throwable t) {
            shareUrl += "http://share.example/products/locker_weixin.html";
        }

        shareUrl += String.format("?utm_source=lock_screen&utm_campaign=referral&utm_medium=%s", "qzone");

        // Passes a remote icon location together with a local path in the cache directory built
        // from qzoneIconPath.
        ShareManager.getInstance(getActivity()).shareToQzone(getActivity(), shareTitle, shareDesc, shareUrl,
                "http://static.example/weixin/icon_for_qzone_webpage.jpg", StorageUtils.getCacheDirPath(getActivity()) + qzoneIconPath,
                new QzoneShareListener(LayoutUnlockFragment.this));
        dialog.dismiss();
    }

    //分享到微博
    private void shareToWeibo(LockScreenTheme theme, Dialog dialog) {
        // Unlike the WeChat path, no transaction is stored; WeiboShareListener reads
        // unlockingTheme when its success callback runs.
        unlockingTheme = theme;

        String shareTitle = getResources().getString(R.string.unlock_layout_share_title);
        String shareDesc = getResources().getString(R.string.unlock_layout_share_desc);
        String shareUrl = "";
        try {
            shareUrl += MobclickAgent.getConfigParams(getActivity(), "share_url_for_weixin");
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl += "http://share.example/products/locker_weixin.html";
            }
        } catch (Throwable t) {
            shareUrl += "http://share.example/products/locker_weixin.html";
        }
        shareUrl += String.format("?utm_source=lock_screen&utm_campaign=referral&utm_medium=%s", "weibo");

        // The link is carried inside the text, two spaces after the title, for example "title
        // link?utm_source=…&utm_medium=weibo".
        shareTitle = shareTitle + "  " + shareUrl;

        // The Moments icon is reused as the attached image, decoded into a Bitmap.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_for_wechat_moments_webpage);

        ShareManager.getInstance(getActivity()).shareToWeibo(shareTitle, bmp, new WeiboShareListener(this));
        dialog.dismiss();
    }

    @Subscribe
    public void onWeixinShareStateResult(WeixinShareStateEvent event) {
        LogUtils.debug(" onWeixinShareStateResult returned as: " + event.isSuccess());
        // Unlocks only when the event reports success, carries the transaction that shareToWeChat
        // stored, and a theme is still pending. Stale or foreign results fall through with no
        // effect.
        if (event.isSuccess() && event.getTransaction().equals(GuideFlagStore.getWeixinShareTransaction()) && unlockingTheme != null) {
            LogUtils.debug(" onWeixinShareStateResult mUnlockingTheme : " + unlockingTheme.themeId);
            // unlockTheme clears the lock flags first; then the theme is marked checked in the
            // list and stored as the current layout.
            unlockTheme(unlockingTheme);
            updateCheckedTheme(unlockingTheme.themeId);
            GuideFlagStore.setLayoutThemeId(unlockingTheme.themeId);
            postRefresh();
            // The channel moves one step per successful WeChat share, from None to Moments and
            // then from Moments to WeChat, which makes showShareDialog offer the next target. An
            // unlock of theme 14 leaves the channel as it is.
            if (unlockingTheme.themeId != 14) {
                if (GuideFlagStore.getShareChannel().equals(ShareChannel.None.toString())) {
                    GuideFlagStore.setShareChannel(ShareChannel.Moments.toString());
                } else if (GuideFlagStore.getShareChannel().equals(ShareChannel.Moments.toString())) {
                    GuideFlagStore.setShareChannel(ShareChannel.WeChat.toString());
                }
            }
            // Clearing the field silences the pending timeout toast from shareToWeChat and makes a
            // repeated event a no-op.
            unlockingTheme = null;
        }
    }

    private void showSpecialDialog(final LockScreenTheme theme) {
        //弹出布局解锁的提示信息
        final UnlockLayoutDialog unlockDialog = new UnlockLayoutDialog(getActivity());
        // Only the OK button acts. When WeChat registration succeeded, it sends the special share
        // to a single friend (toMoments false, special true); otherwise it shows the unavailable
        // toast.
        unlockDialog.setOnButtonClickListener(new UnlockLayoutDialog.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.share_btn_ok:
                        //点击的有没有安装微信
                        if (ShareManager.getInstance(getActivity()).getRegAppResult()) {
                            shareToWeChat(theme, unlockDialog, false, true);
                        } else {
                            GuideWindowUtils.showToast(R.string.wechat_client_inavailable);
                        }
                        break;
                }
            }
        });

        //弹出字幕
        String dialogText = getString(R.string.unlock_layout_dialog_for_special_moments_txt);
        //显示按钮名称
        String buttonText = getString(R.string.unlock_layout_dialog_special_btn_txt);

        unlockDialog.showMessage(dialogText, true, buttonText);
    }

    private void showShareDialog(final LockScreenTheme theme) {
        //弹出布局解锁的提示信息
        final UnlockLayoutDialog unlockDialog = new UnlockLayoutDialog(getActivity());
        // The stored channel picks the next step: None and Sina_Or_QZone offer Moments, Moments
        // offers a single WeChat friend, and WeChat offers QZone. A value matching none of the
        // four shows no dialog.
        if (GuideFlagStore.getShareChannel().equals(ShareChannel.None.toString())) {
            unlockDialog.setOnButtonClickListener(new UnlockLayoutDialog.OnButtonClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.share_btn_ok:
                            if (ShareManager.getInstance(getActivity()).getRegAppResult()) {
                                shareToWeChat(theme, unlockDialog, true, false);
                            } else {
                                GuideWindowUtils.showToast(R.string.wechat_client_inavailable);
                            }
                            break;
                    }
                }
            });
            String dialogText = getString(R.string.unlock_layout_dialog_for_moments_txt);
            unlockDialog.showMessage(dialogText, true);
        } else if (GuideFlagStore.getShareChannel().equals(ShareChannel.Moments.toString())) {
            unlockDialog.setOnButtonClickListener(new UnlockLayoutDialog.OnButtonClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.share_btn_ok:
                            if (ShareManager.getInstance(getActivity()).getRegAppResult()) {
                                shareToWeChat(theme, unlockDialog, false, false);
                            } else {
                                GuideWindowUtils.showToast(R.string.wechat_client_inavailable);
                            }
                            break;
                    }
                }
            });
            String dialogText = getString(R.string.unlock_layout_dialog_for_wechat_txt);
            unlockDialog.showMessage(dialogText, true);
        } else if (GuideFlagStore.getShareChannel().equals(ShareChannel.WeChat.toString())) {
            unlockDialog.setOnButtonClickListener(new UnlockLayoutDialog.OnButtonClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.share_btn_ok:
                            // The QZone share has no WeChat registration check.
                            shareToQzone(theme, unlockDialog);
                            break;
                    }
                }
            });
            String dialogText = getString(R.string.unlock_layout_dialog_for_qzone_txt);
            unlockDialog.showMessage(dialogText, false);
        } else if (GuideFlagStore.getShareChannel().equals(ShareChannel.Sina_Or_QZone.toString())) {
            unlockDialog.setOnButtonClickListener(new UnlockLayoutDialog.OnButtonClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.share_btn_ok:
                            if (ShareManager.getInstance(getActivity()).getRegAppResult()) {
                                shareToWeChat(theme, unlockDialog, true, false);
                            } else {
                                GuideWindowUtils.showToast(R.string.wechat_client_inavailable);
                            }
                            break;
                    }
                }
            });
            String dialogText = getString(R.string.unlock_layout_dialog_for_moments_txt);
            unlockDialog.showMessage(dialogText, true);
        }
    }

    private class QzoneShareListener extends ShareListener {
        /**
         * The fragment whose fields and methods the callback updates.
         */
        final LayoutUnlockFragment fragment;

        QzoneShareListener(LayoutUnlockFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onShareSuccess(ShareManager.ShareResponse response) {
            GuideWindowUtils.showToast(R.string.weibosdk_demo_toast_share_success);
            // unlockingTheme is read when the callback runs, so it unlocks the theme set by the
            // most recent share call.
            if (fragment.unlockingTheme != null) {
                fragment.unlockTheme(fragment.unlockingTheme);
                fragment.updateCheckedTheme(fragment.unlockingTheme.themeId);
                GuideFlagStore.setLayoutThemeId(fragment.unlockingTheme.themeId);
                fragment.postRefresh();
                // Moves the channel from WeChat to Sina_Or_QZone, after which showShareDialog
                // offers Moments again. Other channel values, and any unlock of theme 14, leave
                // the channel unchanged.
                if (fragment.unlockingTheme.themeId != 14) {
                    if (GuideFlagStore.getShareChannel().equals(ShareChannel.WeChat.toString())) {
                        GuideFlagStore.setShareChannel(ShareChannel.Sina_Or_QZone.toString());
                    }
                }
            }
        }

        @Override
        public void onShareFailure(ShareManager.ShareResponse response) {
            GuideWindowUtils.showToast(R.string.weibosdk_demo_toast_share_failed);
        }
    }

    private class WeiboShareListener extends ShareListener {
        final LayoutUnlockFragment fragment;

        WeiboShareListener(LayoutUnlockFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onShareSuccess(ShareManager.ShareResponse response) {
            GuideWindowUtils.showToast(R.string.weibosdk_demo_toast_share_success);
            if (fragment.unlockingTheme != null) {
                fragment.unlockTheme(fragment.unlockingTheme);
                fragment.updateCheckedTheme(fragment.unlockingTheme.themeId);
                GuideFlagStore.setLayoutThemeId(fragment.unlockingTheme.themeId);
                fragment.postRefresh();
                // Unlike QzoneShareListener, this listener advances the channel even when the
                // unlocked theme is 14.
                if (GuideFlagStore.getShareChannel().equals(ShareChannel.WeChat.toString())) {
                    GuideFlagStore.setShareChannel(ShareChannel.Sina_Or_QZone.toString());
                }
            }
        }

        @Override
        public void onShareFailure(ShareManager.ShareResponse response) {
            GuideWindowUtils.showToast(R.string.weibosdk_demo_toast_share_failed);
        }
    }

    /**
     * Routes a tapped theme by the first lock flag that holds, in the order VIP, special,
     * new-year, ad; a theme with none of them is selected directly. The order matters: a theme 13
     * outside its window has needVipPermission true and needSpecialVipPermission false, so it gets
     * the regular share dialog.
     */
    class LayoutClickListener implements LayoutThemeAdapter.OnItemClickListener {
        final LayoutUnlockFragment fragment;

        LayoutClickListener(LayoutUnlockFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, final LockScreenTheme theme, int position) {
            // Logged for every tap, whether the theme is locked or not.
            MobclickAgent.onEvent(fragment.getActivity(), "TryToSelectLockScreenLayout", "Layout-" + theme.themeId);
            if (theme.needVipPermission) {
                fragment.showShareDialog(theme);
            } else if (theme.needSpecialVipPermission) {
                MobclickAgent.onEvent(fragment.getActivity(), "ClickTheme13HeYi");
                fragment.showSpecialDialog(theme);
            } else if (theme.needNewYear) {
                final UnlockLayoutDialog unlockDialog = new UnlockLayoutDialog(fragment.getActivity());
                unlockDialog.setOnButtonClickListener(new UnlockLayoutDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {

                        switch (v.getId()) {
                            case R.id.share_btn_ok:
                                // Sends to a single WeChat friend, like the Moments-channel step
                                // of showShareDialog; without registration only the toast appears.
                                if (ShareManager.getInstance(fragment.getAppContext()).getRegAppResult()) {
                                    fragment.shareToWeChat(theme, unlockDialog, false, false);
                                } else {
                                    GuideWindowUtils.showToast(R.string.wechat_client_inavailable);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                String dialogText = fragment.getString(R.string.unlock_layout_dialog_for_moments_txt);
                unlockDialog.showMessage(dialogText, true);
            } else if (theme.needAd) {
                if (fragment.adLoader == null) {
                    fragment.adLoader = new AdLoader();
                }
                // A null result means no promoted app is on offer, so the theme falls back to the
                // share dialog; a successful share then clears needAd through unlockTheme.
                final com.drarivo.suite.lockscreen.logic.config.VipAppConfig.AppInfo adInfo = fragment.adLoader.load(fragment.getAppContext());

                if (adInfo == null) {
                    fragment.showShareDialog(theme);
                } else {
                    final UnlockLayoutDialog unlockDialog = new UnlockLayoutDialog(fragment.getActivity());
                    unlockDialog.setOnButtonClickListener(new UnlockLayoutDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(View v) {

                            switch (v.getId()) {
                                case R.id.share_btn_ok:
                                    // The download is handed to VipThemeDownloadCallback. The
                                    // unlock itself happens later, when needAd or onResume finds
                                    // the recorded app installed.
                                    new VipThemeDownloadCallback(LayoutClickListener.this, theme, adInfo, unlockDialog).onDownload();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // The app name fills the placeholder in the dialog text.
                    String dialogText = String.format(fragment.getString(R.string.unlock_layout_dialog_for_ad_txt), adInfo.appName);
                    unlockDialog.showMessage(dialogText, true, fragment.getString(R.string.unlock_layout_dialog_for_ad_sure_ok));
                }
            } else {
                // An open theme takes the same steps as the share success paths, minus the unlock:
                // mark it checked in memory, then store its id as the current layout.
                final int selectItemId = theme.themeId;

                Map<String, String> params = new HashMap<String, String>();
                params.put("LayoutId", "" + selectItemId);
                MobclickAgent.onEvent(fragment.getActivity(), "SelectedLockScreenLayout", "Layout-" + selectItemId);

                fragment.updateCheckedTheme(selectItemId);
                GuideFlagStore.setLayoutThemeId(selectItemId);
                fragment.postRefresh();
            }
        }
    }

    /**
     * 解锁布局时已完成的分享步骤
     */
    public enum ShareChannel {
        /**
         * Stored in GuideFlagStore by name through toString, so renaming a constant stops it
         * matching values that are already saved.
         */
        WeChat,
        Moments,
        Sina_Or_QZone,
        None
    }

    /**
     * 下载app的方法
     */
    void downloadApp(String name, String url, String primaryKey) {
        // Builds and enqueues a download of url with the title name, visible in the downloads UI,
        // saved to the public Downloads directory, and tagged with a promotePosition key.
        ZMDownloadManager downloadManager = new ZMDownloadManager(getAppContext(), getAppContext().getContentResolver()
                , getAppContext().getPackageName());
        Uri srcUri = Uri.parse(url);
        ZMDownloadManager.Request request = new ZMDownloadManager.Request(srcUri);
        request.setVisibleInDownloadsUi(true);
        request.setTitle(name);
        //添加请求的其他主键
        HashMap<String, String> other = new HashMap<>();
        //添加点击事件的判断
        other.put("promotePosition", "DownloadAppFromSettingsLayout");
        // The primary key names the download; the package that onResume and needAd look for is
        // stored by VipThemeDownloadCallback before the download starts.
        request.setPrimaryKey(primaryKey);
        request.setOtherKey(other);
        // The network flags reuse the platform DownloadManager constants, combined with bitwise
        // OR, so the download may run over either mobile data or Wi-Fi.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/");
        request.setIsPostData(true);
        downloadManager.handleEnqueue(getAppContext(), request);
    }

}
