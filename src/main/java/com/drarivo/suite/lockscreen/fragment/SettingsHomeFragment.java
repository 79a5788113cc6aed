/*
 * Builds and drives the lock screen app's settings home screen. createView inflates the layout,
 * copies every persisted flag from GuideFlagStore into switches, check boxes and row labels, and
 * shows a first-run setup card while any required permission step is unfinished. bindListeners
 * then wires the click handlers, so it needs the views that createView looked up, and createView
 * in turn reads the version codes and survey URLs that initContext loads. Every switch and check
 * box reports to onCheckedChanged, which logs an analytics event and writes the new value to
 * GuideFlagStore on one background thread; the master lock switch enables or disables all
 * dependent controls through setSettingsEnabled. System settings screens and sub-activities report
 * back through onActivityResult by request code, and bus events subscribed from onCreate to
 * onDestroy refresh the same labels and cards.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zuiapps.common.recommendation.RecommendedAppModel;
import com.zuiapps.common.requestcache.RequestCacheBuilder;
import com.zuiapps.common.requestcache.RequestCallback;
import com.zuiapps.library.helper.AppHelper;
import com.zuiapps.library.model.UpgradeModel;
import com.zuiapps.library.ui.UpgradeDialog;
import com.zuiapps.suite.utils.app.AppUtils;
import com.zuiapps.suite.utils.app.MarketChannelUtils;
import com.zuiapps.suite.utils.device.DeviceUtils;
import com.zuiapps.suite.utils.intent.IntentUtils;
import com.zuiapps.suite.utils.log.LogUtils;
import com.zuiapps.suite.utils.network.NetworkUtils;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.sdk.download.providers.ZMDownloadManager;
import com.drarivo.share.core.ShareManager;
import com.drarivo.suite.lockscreen.NiceLockApplication;
import com.drarivo.suite.lockscreen.activity.BoosterIgnoreListActivity;
import com.drarivo.suite.lockscreen.activity.ControlPanelStyleActivity;
import com.drarivo.suite.lockscreen.activity.DanmakuSettingsActivity;
import com.drarivo.suite.lockscreen.activity.EditQuickLaunchAppsActivity;
import com.drarivo.suite.lockscreen.activity.AboutZuimeiActivity;
import com.drarivo.suite.lockscreen.activity.LockScreenLongPressActivity;
import com.drarivo.suite.lockscreen.activity.ProtectSettingsActivity;
import com.drarivo.suite.lockscreen.activity.RecommendsActivity;
import com.drarivo.suite.lockscreen.activity.RedPacketGuideActivity;
import com.drarivo.suite.lockscreen.activity.SelectNotificationsAppsActivity;
import com.drarivo.suite.lockscreen.activity.SettingsItemWebActivity;
import com.drarivo.suite.lockscreen.event.AppEventBus;
import com.drarivo.suite.lockscreen.event.events.ControlPanelStyleEvent;
import com.drarivo.suite.lockscreen.event.events.LockScreenLongPressEvent;
import com.drarivo.suite.lockscreen.event.events.NotificationOpenedEvent;
import com.drarivo.suite.lockscreen.event.events.NotificationSettingChangedEvent;
import com.drarivo.suite.lockscreen.event.events.WeixinShareStateEvent;
import com.drarivo.suite.lockscreen.logic.ad.AdManager;
import com.drarivo.suite.lockscreen.model.NewAdModel;
import com.drarivo.suite.lockscreen.restful.RestfulEndpoint;
import com.drarivo.suite.lockscreen.restful.RestfulRequest;
import com.drarivo.suite.lockscreen.service.DaemonService;
import com.drarivo.suite.lockscreen.service.SystemNotificationService;
import com.drarivo.suite.lockscreen.utils.AutoSleepTimeFormatter;
import com.drarivo.suite.lockscreen.utils.DmUtil;
import com.drarivo.suite.lockscreen.utils.FlymeHelper;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.drarivo.suite.lockscreen.utils.LockScreenStateChecker;
import com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils;
import com.drarivo.suite.lockscreen.utils.ShortcutUtils;
import com.drarivo.suite.lockscreen.utils.SystemLockerHelper;
import com.drarivo.suite.lockscreen.utils.UpgradeInfoStore;
import com.drarivo.suite.lockscreen.view.custom.ConfirmDialog;
import com.drarivo.ui.view.ZMScrollView;
import com.drarivo.ui.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 设置主页
 */
public class SettingsHomeFragment extends BaseFragment2 implements CompoundButton.OnCheckedChangeListener {

    /**
     * A single worker thread, so the GuideFlagStore writes queued by onCheckedChanged run one at a
     * time in the order the user toggled, and work queued by the upgrade check never runs
     * alongside them.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Per-screen copies of the setup steps. They start false and are set from device checks in
     * createView and from onActivityResult, while the persisted copies in GuideFlagStore are what
     * updateInitialSettingCard actually reads.
     */
    private boolean miuiFloatWindowDone = false;
    boolean miuiAutoLaunchDone = false;
    boolean flymeDone = false;
    private boolean flymeAutoLaunchDone = false;
    /**
     * Apps chosen by showAdCard whose adver id appears in the stored show-ad list. Only the first
     * one or two feed the ad card buttons. The initial capacity of 2 is only a sizing hint, not a
     * limit.
     */
    ArrayList<RecommendedAppModel> recommendedApps = new ArrayList<>(2);
    /**
     * Monitor held while the master lock switch change is applied in onCheckedChanged, so the
     * store write, service start or stop and the enabling of dependent controls happen as one
     * block.
     */
    private Object lockObject = new Object();
    /**
     * Set to true once the request code 1003 result has been handled in onActivityResult.
     */
    boolean miuiSettingReturned = false;
    // Whether the pending device-admin request came from the proximity switch.
    private boolean adminForProximity;
    /**
     * Remote-config survey entries that initContext loads for the current locale. URLs that are
     * empty or don't start with http are reduced to an empty string, and createView treats an
     * empty URL as "hide this survey row".
     */
    String surveyUrl;
    private String surveyTitle;
    private String surveyTitleColor;
    String survey2Url;
    private String survey2Title;
    private String survey2TitleColor;
    /**
     * WeChat SDK handle, created and registered with ShareManager's app id in initContext.
     */
    protected IWXAPI wxApi;
    /**
     * latestVersionCode comes from AppHelper and currentVersionCode from the installed package.
     * The subtitle says a new version exists only when latest is strictly greater, e.g. 120
     * against 118 but not 118 against 118. latestVersionCode stays 0 if initContext failed before
     * reading it.
     */
    int latestVersionCode;
    int currentVersionCode;
    /**
     * First-run setup card. It stays visible while any of the five conditions in
     * updateInitialSettingCard fails, and each inner box inside it is shown only for its own
     * unfinished step.
     */
    private View initialSettingCard;
    private View miuiFloatWindowBox;
    View miuiAutoLaunchBox;
    private View openSysNotifyBox;
    View disableSysLockerBox;
    private View flymeAutoLaunchBox;
    /**
     * Each switch mirrors one GuideFlagStore flag. createView calls setChecked before attaching
     * the listener, so restoring saved state does not fire onCheckedChanged or write anything
     * back.
     */
    private Switch notificationsSwitch;
    private Switch accelerometerSwitch;
    private Switch proximitySwitch;
    private Switch antiMistakeTouchSwitch;
    Switch doubleTapLockSwitch;
    private Switch immersiveModeSwitch;
    private Switch smartWakeUpSwitch;
    private Switch redPacketWarnSwitch;
    private Switch lockStatusBarSwitch;
    private Switch lockSoundSwitch;
    private Switch lockerNewsLauncherSwitch;
    private TextView checkVersionTitle;
    TextView checkVersionSubTitle;
    ImageView updateArrow;
    /**
     * The scroll view and top bar pieces are driven by the two scroll listeners in bindListeners:
     * the scroll direction swaps the two shadow views, and the scroll offset tints topBar.
     */
    ZMScrollView scrollView;
    ProgressBar updateProgress;
    View topShadow;
    View topShadowStable;
    View lockTitleText;
    View topBar;
    private TextView shareTextView;
    private TextView dynamicActionButton;
    TextView surveyTitleView;
    TextView survey2TitleView;
    private TextView controlPanelStyleText;
    private TextView lockScreenLongPressText;
    private Button shareToFriendsButton;
    private Button shareToOtherButton;
    private Button evaluateGoodButton;
    private Button evaluateBadButton;

    private ImageView shareCardCloseImg;
    private ImageView wxAdImage;
    /**
     * Header card that shows one of three variants (ad, evaluate, share), chosen by a persisted
     * type string. Tapping the close image or any action inside it hides it, and so does a
     * successful WeChat share reported on the bus.
     */
    ViewGroup adEvaluateShareCardBox;
    private ViewGroup shareCardContent;
    private ViewGroup wxAdCardBox;
    private ViewGroup selectNotificationsAppsBox;
    private ViewGroup boosterIgnoreListBox;
    private ViewGroup showQuickLaunchButtonBox;
    private ViewGroup editQuickLaunchAppsBox;
    private ViewGroup showQuickLaunchBox;
    private ViewGroup disableSysLockerContainer;
    private ViewGroup usageAccessBox;
    private ViewGroup redPacketBox;
    private ViewGroup openFloatWindowBox;
    private ViewGroup flyme4AutoLaunchBox;
    private ViewGroup faqBox;
    private ViewGroup uninstallBox;
    private ViewGroup checkUpgradeBox;
    private ViewGroup surveyBox;
    private ViewGroup survey2Box;
    private ViewGroup downloadNiceAppBox;
    private ViewGroup wantUninstallBox;
    private ViewGroup joinUsBox;
    private ViewGroup aboutUsBox;
    private ViewGroup feedbackBox;
    private ViewGroup permissionDescBox;
    private ViewGroup allowAutoLaunchBox;
    private ViewGroup danmakuSettingsBox;
    private ViewGroup showLockerNewsButtonBox;
    private ViewGroup wakeUpScreenBox;
    private ViewGroup lockScreenLongPressBox;
    /**
     * Row check boxes. Their surrounding boxes forward taps to them through performClick, so a tap
     * anywhere on the row toggles the box and reaches onCheckedChanged.
     */
    CheckBox wakeUpScreenCheck;
    CheckBox showLockerNewsButtonCheck;
    CheckBox showQuickLaunchButtonCheck;
    /**
     * Shows either the "close auto lock" text or the formatted auto sleep time. A stored auto
     * sleep time of -1 means auto sleep is off, and the device admin checks elsewhere treat -1 the
     * same way.
     */
    TextView autoSleepTimeText;
    private ViewGroup autoSleepTimeBox;
    Switch lockSwitch;

    /**
     * The persisted card type read in createView; the switch there compares it against "AD",
     * "Evaluate" and "Share".
     */
    String cardType;
    /**
     * Replaced by a new instance on every startDownload call.
     */
    private ZMDownloadManager downloadManager;
    private ViewGroup controlPanelStyleBox;

    /**
     * Takes no arguments, so the fragment carries no argument bundle and reads all of its state
     * from GuideFlagStore and remote config.
     */
    public static SettingsHomeFragment newInstance() {
        SettingsHomeFragment fragment = new SettingsHomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppEventBus.getInstance().register(this);
    }

    /**
     * Unregisters before super.onDestroy, so no bus event is delivered once destruction has begun.
     */
    @Override
    public void onDestroy() {
        AppEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Prepares the state that isn't tied to views: it disables the default system locker, adjusts
     * the launcher component, registers the WeChat API, and loads the version codes and
     * locale-specific survey entries that createView later reads.
     */
    @Override
    protected void initContext() {
        // Passes true and a null view. The click path in bindListeners calls the same helper with
        // false and the setup box instead.
        SystemLockerHelper.disableDefaultLocker(getActivity(), true, null);
        AppHelper.addLockerLauncherComponent(getActivityContext(), false, null);

        wxApi = WXAPIFactory.createWXAPI(getActivityContext(), ShareManager.WECHAT_APP_ID, false);
        wxApi.registerApp(ShareManager.WECHAT_APP_ID);
        currentVersionCode = AppUtils.getVersionCode(getActivity());
        // Any exception while reading version or config values is swallowed. latestVersionCode
        // then stays 0 and the survey fields keep whatever was set before the failure; a survey
        // URL left null counts as empty, so createView hides that row.
        try {
            latestVersionCode = AppHelper.getLatestVersionCode(getActivityContext());
            // Only the country of the current locale picks the key set. CN reads the plain keys
            // and TW the _tw keys. Any other country reads survey_url_en alone, so its title,
            // colour and second survey come only from the fallbacks in createView.
            Locale locale = getResources().getConfiguration().locale;
            if ("CN".equalsIgnoreCase(locale.getCountry())) {
                surveyUrl = MobclickAgent.getConfigParams(getActivity(), "survey_url");
                surveyTitle = MobclickAgent.getConfigParams(getActivity(), "survey_title");
                surveyTitleColor = MobclickAgent.getConfigParams(getActivity(), "survey_title_color");
                survey2Url = MobclickAgent.getConfigParams(getActivity(), "survey2_url");
                survey2Title = MobclickAgent.getConfigParams(getActivity(), "survey2_title");
                survey2TitleColor = MobclickAgent.getConfigParams(getActivity(), "survey2_title_color");
            } else if ("TW".equalsIgnoreCase(locale.getCountry())) {
                surveyUrl = MobclickAgent.getConfigParams(getActivity(), "survey_url_tw");
                surveyTitle = MobclickAgent.getConfigParams(getActivity(), "survey_title_tw");
                surveyTitleColor = MobclickAgent.getConfigParams(getActivity(), "survey_title_color_tw");
                survey2Url = MobclickAgent.getConfigParams(getActivity(), "survey2_url_tw");
                survey2Title = MobclickAgent.getConfigParams(getActivity(), "survey2_title_tw");
                survey2TitleColor = MobclickAgent.getConfigParams(getActivity(), "survey2_title_color_tw");

            } else {
                surveyUrl = MobclickAgent.getConfigParams(getActivity(), "survey_url_en");
            }

            LogUtils.debug("mSurvey2Url = " + survey2Url);
            LogUtils.debug("mSurveyUrl = " + surveyUrl);
            LogUtils.debug("uri is null:" + (surveyUrl == null));
            if (TextUtils.isEmpty(surveyUrl) || !surveyUrl.toLowerCase(Locale.ENGLISH).startsWith("http")) {
                surveyUrl = "";
            }
            LogUtils.debug("uri2 is null:" + (survey2Url == null));
            if (TextUtils.isEmpty(survey2Url) || !survey2Url.toLowerCase(Locale.ENGLISH).startsWith("http")) {
                survey2Url = "";
            }
            LogUtils.debug("mSurvey2Url = " + survey2Url);
        } catch (Exception e) {
        }
    }

    /**
     * Below API 18 (JELLY_BEAN_MR2), access means the accessibility service for
     * SystemNotificationService is on; from API 18 it means the notification listener is enabled.
     * The branch at M differs only in the context passed, since getActivityContext returns
     * getActivity.
     */
    private boolean isNotificationAccessEnabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                NotificationSettingsUtils.isAccessibilityServiceEnabled(getActivity(), new ComponentName(getActivity(), SystemNotificationService.class)) :
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        ? NotificationSettingsUtils.isNotificationListenerEnabled(getActivity())
                        : NotificationSettingsUtils.isNotificationListenerEnabled(getActivityContext());
    }

    /**
     * Recomputes setup completion from four persisted step flags and the live notification access
     * check. It stores the answer with setShowInitialSettingCard and sets the card's visibility to
     * match. It returns true when the card is shown, and it needs initialSettingCard, which
     * createView assigns.
     */
    final boolean updateInitialSettingCard() {
        boolean isShowInitialSettingCard = true;
        if (GuideFlagStore.isMiuiFloatWindowSettingDone() && GuideFlagStore.isMiuiAutoLaunchSettingDone() && isNotificationAccessEnabled() &&
                GuideFlagStore.isSysLockerDisableSettingDone() && GuideFlagStore.isFlymeAutoLaunchSettingDone()) {
            GuideFlagStore.setShowInitialSettingCard(false);
            initialSettingCard.setVisibility(View.GONE);
            isShowInitialSettingCard = false;
        } else {
            GuideFlagStore.setShowInitialSettingCard(true);
            initialSettingCard.setVisibility(View.VISIBLE);
        }
        return isShowInitialSettingCard;
    }

    /**
     * Looks up its own views, because createView calls it right after inflating and before any
     * other lookup. A null ad model hides the card. Otherwise the cover loads through ImageLoader,
     * and a tap opens the ad URL with its title in SettingsItemWebActivity.
     */
    private void loadWxAdCard() {
        NewAdModel wxAdModel = AdManager.getWxAdModel(getActivityContext());

        wxAdCardBox = (ViewGroup) findViewById(R.id.wx_ad_card_box);
        wxAdImage = (ImageView) findViewById(R.id.wx_ad_img);
        if (wxAdModel == null) {
            wxAdCardBox.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(wxAdModel.getCoverUrl(), wxAdImage);
            wxAdImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivityContext(), SettingsItemWebActivity.class);
                    intent.putExtra(SettingsItemWebActivity.EXTRA_URL, wxAdModel.getAdUrl());
                    intent.putExtra(SettingsItemWebActivity.EXTRA_TITLE, wxAdModel.getTitle());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Inflates the layout and restores every piece of saved state before any listener is attached.
     * It also settles which setup steps count as done for this device and whether the setup card
     * shows.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {

        // From Lollipop, the window must be told to draw the system bar background itself before
        // setStatusBarColor has any effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.setting_home_status_bar_color));
        }
        // With a non-null container, this two-argument inflate attaches the layout to container
        // and returns the container, which is the value createView hands back.
        View view = inflater.inflate(R.layout.settings_home_fragment, container);

        loadWxAdCard();

        topBar = findViewById(R.id.box_topbar);
        shareTextView = (TextView) findViewById(R.id.btn_share);
        shareTextView.setVisibility(View.GONE);
        dynamicActionButton = (TextView) findViewById(R.id.btn_dynamic_action);
        scrollView = (ZMScrollView) findViewById(R.id.scroll_view);
        topShadow = findViewById(R.id.img_top_shadow);
        topShadowStable = findViewById(R.id.img_top_shadow_stable);
        lockTitleText = findViewById(R.id.txt_nice_lock);
        lockSwitch = (Switch) findViewById(R.id.swh_lock);
        // The master switch is restored before its listener is attached, so opening the screen
        // does not re-run the start or stop service logic.
        lockSwitch.setChecked(GuideFlagStore.isLockEnabled());
        lockSwitch.setOnCheckedChangeListener(this);
        initialSettingCard = findViewById(R.id.initial_setting_card);
        miuiFloatWindowBox = findViewById(R.id.miui_special_float_window_box);

        miuiAutoLaunchBox = findViewById(R.id.miui_special_auto_launch_box);
        openSysNotifyBox = findViewById(R.id.init_open_sys_notify_box);
        disableSysLockerBox = findViewById(R.id.init_disable_sys_locker_box);
        flymeAutoLaunchBox = findViewById(R.id.flyme_special_auto_lanuch_float_window_box);

        // isFlyme devices skip the system-locker step by marking it done. On isFlyme4 the
        // auto-launch step counts as done only when float-window permission is held and the stored
        // flag was already true. Other isFlyme versions and all non-isFlyme devices mark it done,
        // so only isFlyme4 can leave it pending.
        if (DeviceUtils.isFlyme()) {
            this.flymeDone = true;
            GuideFlagStore.setSysLockerDisableSettingDone(true);
            if (DeviceUtils.isFlyme4()) {
                if (LockScreenStateChecker.hasFloatWindowPermission(getAppContext())
                        && GuideFlagStore.isFlymeAutoLaunchSettingDone()) {
                    this.flymeAutoLaunchDone = true;
                    GuideFlagStore.setFlymeAutoLaunchSettingDone(true);
                } else {
                    this.flymeAutoLaunchDone = false;
                    GuideFlagStore.setFlymeAutoLaunchSettingDone(false);
                }
            } else {
                this.flymeAutoLaunchDone = true;
                GuideFlagStore.setFlymeAutoLaunchSettingDone(true);
            }
            LogUtils.info("isFlymeSpecialAutoLaunchFloatWindowSettingDone = " + this.flymeAutoLaunchDone);
        } else {
            this.flymeAutoLaunchDone = true;
            GuideFlagStore.setFlymeAutoLaunchSettingDone(true);
        }
        // Devices where isMiui is false mark both of its steps done. On isMiui devices from
        // KitKat, the float-window step follows the live permission, while the auto-launch flag
        // keeps its stored value because nothing here can check it.
        if (!DeviceUtils.isMiui(getActivity())) {
            this.miuiFloatWindowDone = true;
            GuideFlagStore.setMiuiFloatWindowSettingDone(true);
            this.miuiAutoLaunchDone = true;
            GuideFlagStore.setMiuiAutoLaunchSettingDone(true);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                miuiFloatWindowDone = LockScreenStateChecker.hasFloatWindowPermission(getAppContext());
                LogUtils.info("isMiUiSpecialFloatWindowSettingDone = " + miuiFloatWindowDone);
                GuideFlagStore.setMiuiFloatWindowSettingDone(miuiFloatWindowDone);
            }
        }

        // The extra from the initial setting screen asks for the card. Without that extra, isMiui
        // devices refresh the float-window flag again from the live permission.
        if (getActivity().getIntent().getBooleanExtra("extra_action_from_initial_setting", false)) {
            GuideFlagStore.setShowInitialSettingCard(true);
        } else if (DeviceUtils.isMiui(getActivityContext())) {
            miuiFloatWindowDone = LockScreenStateChecker.hasFloatWindowPermission(getAppContext());
            GuideFlagStore.setMiuiFloatWindowSettingDone(miuiFloatWindowDone);
        }


        // The final decision: the card shows only when at least one of the five conditions fails.
        // This overwrites whatever the branches above stored, e.g. a true float-window flag with
        // notification access off still stores true for the card.
        if (GuideFlagStore.isMiuiFloatWindowSettingDone() && GuideFlagStore.isMiuiAutoLaunchSettingDone() && isNotificationAccessEnabled() &&
                GuideFlagStore.isSysLockerDisableSettingDone() && GuideFlagStore.isFlymeAutoLaunchSettingDone()) {
            GuideFlagStore.setShowInitialSettingCard(false);
        } else {
            GuideFlagStore.setShowInitialSettingCard(true);
        }

        // Only turns the card on. When setup is complete, the card keeps the visibility given in
        // the layout.
        if (GuideFlagStore.isShowInitialSettingCard()) {
            initialSettingCard.setVisibility(View.VISIBLE);
        }

        // On isMiui devices, each unfinished step shows its own box with a click handler. A
        // finished step only sets the matching field to true, so that box keeps its layout
        // visibility.
        if (DeviceUtils.isMiui(getActivityContext())) {
            if (!GuideFlagStore.isMiuiFloatWindowSettingDone()) {
                miuiFloatWindowBox.setVisibility(View.VISIBLE);
                miuiFloatWindowBox.setOnClickListener(new MiuiFloatWindowSettingClickListener(this));
            } else {
                this.miuiFloatWindowDone = true;
            }

            if (!GuideFlagStore.isMiuiAutoLaunchSettingDone()) {
                miuiAutoLaunchBox.setVisibility(View.VISIBLE);
                miuiAutoLaunchBox.setOnClickListener(new MiuiAutoLaunchClickListener(this));
            } else {
                this.miuiAutoLaunchDone = true;
            }

        }

        // A tap opens the system screen that grants access (notification listener settings from
        // API 18, accessibility settings below) and overlays a guide window laid out for that
        // screen.
        if (!isNotificationAccessEnabled()) {
            openSysNotifyBox.setVisibility(View.VISIBLE);
            openSysNotifyBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        NotificationSettingsUtils.openNotificationListenerSettings(getActivity());
                        GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_notify_gte_18_view);
                    } else {
                        NotificationSettingsUtils.openAccessibilitySettings(getActivity());
                        GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_notify_lt_18_view);
                    }
                }
            });
        }
        // The system-locker box shows on devices where isFlyme is false until its step is done.
        // flymeDone is set to true in every other case, so it ends up false only while that box is
        // showing.
        if ((!DeviceUtils.isFlyme()) && (!GuideFlagStore.isSysLockerDisableSettingDone())) {
            disableSysLockerBox.setVisibility(View.VISIBLE);
            disableSysLockerBox.setOnClickListener(new DisableSysLockerClickListener(this));
        } else {
            flymeDone = true;
        }

        LogUtils.info("(DeviceUtil.isFlyme4() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) " + (DeviceUtils.isFlyme4() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT));
        // The auto-launch box appears only on isFlyme4 from KitKat while its stored step flag is
        // false, which the isFlyme4 branch above sets from the live permission.
        if ((DeviceUtils.isFlyme4() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                && !GuideFlagStore.isFlymeAutoLaunchSettingDone()) {
            flymeAutoLaunchBox.setVisibility(View.VISIBLE);
            flymeAutoLaunchBox.setOnClickListener(new FlymeGuideController(this));
        }

        notificationsSwitch = (Switch) findViewById(R.id.swh_notifications);
        wakeUpScreenBox = (ViewGroup) findViewById(R.id.box_wake_up_screen_when_receive_msg);
        wakeUpScreenCheck = (CheckBox) findViewById(R.id.chk_wake_up_screen_when_receive_msg);
        smartWakeUpSwitch = (Switch) findViewById(R.id.swh_smart_wake_up_screen);
        redPacketWarnSwitch = (Switch) findViewById(R.id.txt_red_packet_warn_tips);
        lockStatusBarSwitch = (Switch) findViewById(R.id.swh_lock_status_bar);
        selectNotificationsAppsBox = (ViewGroup) findViewById(R.id.box_select_notifications_apps);
        // A stored "notifications on" is reset when access has since been revoked, so the switch
        // starts off unless the access behind it is really granted.
        if (GuideFlagStore.isNotificationsEnabled() && !isNotificationAccessEnabled()) {
            GuideFlagStore.setNotificationsEnabled(false);
        }

        notificationsSwitch.setChecked(GuideFlagStore.isNotificationsEnabled());
        smartWakeUpSwitch.setChecked(GuideFlagStore.isSmartWakeUpScreen());
        redPacketWarnSwitch.setChecked(GuideFlagStore.isRedPacketWarnEnabled());
        lockStatusBarSwitch.setChecked(GuideFlagStore.isLockStatusBar());
        wakeUpScreenCheck.setChecked(GuideFlagStore.isWakeUpScreenWhenReceiveMsg());

        notificationsSwitch.setOnCheckedChangeListener(this);
        wakeUpScreenCheck.setOnCheckedChangeListener(this);
        redPacketWarnSwitch.setOnCheckedChangeListener(this);
        lockStatusBarSwitch.setOnCheckedChangeListener(this);


        // The quick launch and news button rows are hidden here, but their check boxes are still
        // restored and wired, so their stored flags keep working.
        editQuickLaunchAppsBox = (ViewGroup) findViewById(R.id.box_edit_quick_launch_apps);
        showQuickLaunchButtonBox = (ViewGroup) findViewById(R.id.box_show_quick_launch_button);
        showQuickLaunchButtonBox.setVisibility(View.GONE);
        showQuickLaunchBox = (ViewGroup) findViewById(R.id.box_show_quick_launch);
        showQuickLaunchBox.setVisibility(View.GONE);
        showQuickLaunchButtonCheck = (CheckBox) findViewById(R.id.chk_show_quick_launch_button);
        boosterIgnoreListBox = (ViewGroup) findViewById(R.id.box_edit_booster_ignore_list);
        showLockerNewsButtonBox = (ViewGroup) findViewById(R.id.box_show_locker_news_button);
        showLockerNewsButtonBox.setVisibility(View.GONE);
        showLockerNewsButtonCheck = (CheckBox) findViewById(R.id.chk_show_locker_news_button);
        showQuickLaunchButtonCheck.setChecked(GuideFlagStore.isShowQuickLaunchButton());
        showLockerNewsButtonCheck.setChecked(GuideFlagStore.isShowLockerNewsButton());

        showLockerNewsButtonCheck.setOnCheckedChangeListener(this);
        showQuickLaunchButtonCheck.setOnCheckedChangeListener(this);

        accelerometerSwitch = (Switch) findViewById(R.id.swh_accelerometer);
        proximitySwitch = (Switch) findViewById(R.id.swh_proximity);
        antiMistakeTouchSwitch = (Switch) findViewById(R.id.swh_anti_mistake_touch_mode);
        lockSoundSwitch = (Switch) findViewById(R.id.swh_lock_sound);
        lockerNewsLauncherSwitch = (Switch) findViewById(R.id.swh_locker_news_launcher);
        immersiveModeSwitch = (Switch) findViewById(R.id.swh_immersive_mode);
        disableSysLockerContainer = (ViewGroup) findViewById(R.id.box_disable_sys_locker);
        usageAccessBox = (ViewGroup) findViewById(R.id.box_enable_usage_access);
        redPacketBox = (ViewGroup) findViewById(R.id.box_enable_red_packet);
        danmakuSettingsBox = (ViewGroup) findViewById(R.id.box_settings_danmaku);

        autoSleepTimeBox = (ViewGroup) findViewById(R.id.box_set_auto_sleep_time);
        autoSleepTimeText = (TextView) findViewById(R.id.sub_txt_set_auto_sleep_time);
        // Auto sleep needs device admin. Without it, the text reads "close auto lock" and the
        // stored time is forced to -1, the value that the admin release checks treat as off.
        if (!NotificationSettingsUtils.isDeviceAdminActive(getActivityContext())) {
            autoSleepTimeText.setText(getString(R.string.close_auto_lock));
            GuideFlagStore.setAutoSleepTime(-1);
        } else {
            autoSleepTimeText.setText(AutoSleepTimeFormatter.format(getActivityContext(), GuideFlagStore.getAutoSleepTime()));
        }


        lockScreenLongPressBox = (ViewGroup) findViewById(R.id.box_lock_screen_long_press);
        lockScreenLongPressText = (TextView) findViewById(R.id.sub_txt_lock_screen_long_press);

        setLongPressText(GuideFlagStore.getLongPressMode());

        controlPanelStyleBox = (ViewGroup) findViewById(R.id.box_control_panel_style_box);
        controlPanelStyleText = (TextView) findViewById(R.id.box_control_panel_style_text_content);

        setControlPanelStyleText(GuideFlagStore.getControlPanelStyle());

        doubleTapLockSwitch = (Switch) findViewById(R.id.swh_double_tap_lock_screen);
        // Double-tap lock also needs device admin, so the stored flag is ANDed with the admin
        // state and written back. If admin is active but none of its three users is on (double tap
        // off, auto sleep -1, proximity off), admin is released here.
        boolean isAdminActive = NotificationSettingsUtils.isDeviceAdminActive(getActivity());
        boolean enable = GuideFlagStore.isDoubleTapLockScreen() && isAdminActive;
        doubleTapLockSwitch.setChecked(enable);
        GuideFlagStore.setDoubleTapLockScreen(enable);
        if (!enable && isAdminActive && GuideFlagStore.getAutoSleepTime() == -1 && !GuideFlagStore.isProximityEnabled()) {
            NotificationSettingsUtils.removeDeviceAdmin(getActivity());
        }
        immersiveModeSwitch.setChecked(GuideFlagStore.isImmersiveMode());
        accelerometerSwitch.setChecked(GuideFlagStore.isAccelerometerEnabled());
        proximitySwitch.setChecked(GuideFlagStore.isProximityEnabled());
        lockSoundSwitch.setChecked(GuideFlagStore.isLockSound());
        lockerNewsLauncherSwitch.setChecked(GuideFlagStore.isLockerNewsLauncher());
        antiMistakeTouchSwitch.setChecked(GuideFlagStore.isAntiMistakeTouchMode());


        // Listeners are attached only after all states are restored. lockStatusBarSwitch already
        // got the same listener above, so attaching it again changes nothing.
        lockSoundSwitch.setOnCheckedChangeListener(this);
        lockerNewsLauncherSwitch.setOnCheckedChangeListener(this);
        immersiveModeSwitch.setOnCheckedChangeListener(this);
        accelerometerSwitch.setOnCheckedChangeListener(this);
        smartWakeUpSwitch.setOnCheckedChangeListener(this);
        proximitySwitch.setOnCheckedChangeListener(this);
        lockStatusBarSwitch.setOnCheckedChangeListener(this);
        antiMistakeTouchSwitch.setOnCheckedChangeListener(this);
        doubleTapLockSwitch.setOnCheckedChangeListener(this);

        // isFlyme devices never show the system-locker row, which matches their system-locker step
        // being marked done earlier.
        if (DeviceUtils.isFlyme()) {
            disableSysLockerContainer.setVisibility(View.GONE);
        }


        openFloatWindowBox = (ViewGroup) findViewById(R.id.box_open_float_window);
        allowAutoLaunchBox = (ViewGroup) findViewById(R.id.box_allow_auto_launch);

        // Shows the isMiui-only section with its float-window and auto-run rows. Their listener
        // classes take this fragment so they can report back.
        if (DeviceUtils.isMiui(getActivity())) {
            findViewById(R.id.txt_miui_setting).setVisibility(View.VISIBLE);
            findViewById(R.id.box_miui_setting).setVisibility(View.VISIBLE);
            openFloatWindowBox.setVisibility(View.VISIBLE);
            openFloatWindowBox.setOnClickListener(new OpenFloatWindowClickListener(this));
            allowAutoLaunchBox.setVisibility(View.VISIBLE);
            allowAutoLaunchBox.setOnClickListener(new EnableAutoRunClickListener(this));
        }

        // isFlyme4 gets its own section, with one combined float-window and auto-launch row
        // handled by AutoLaunchGuideController.
        if (DeviceUtils.isFlyme4()) {
            findViewById(R.id.box_flyme4_setting).setVisibility(View.VISIBLE);
            flyme4AutoLaunchBox = (ViewGroup) findViewById(R.id.flyme4_box_open_float_window_auto_lanuch);
            flyme4AutoLaunchBox.setVisibility(View.VISIBLE);
            findViewById(R.id.txt_flyme4_setting).setVisibility(View.VISIBLE);
            flyme4AutoLaunchBox.setOnClickListener(new AutoLaunchGuideController(this));
        }


        // The immersive mode row needs a navigation bar, KitKat or later, neither isFlyme nor
        // isMiui, and no block from DeviceUtils. Otherwise the next container gets a 10dp top
        // margin instead; on a screen with density 3.0, applyDimension turns that into 30 pixels.
        if (DeviceUtils.hasNavigationBar(getActivity())
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                && !DeviceUtils.isFlyme()
                && !DeviceUtils.isMiui(getActivity())
                && !DeviceUtils.isImmersiveModeBlocked()) {
            findViewById(R.id.box_immersive_mode).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout.LayoutParams) disableSysLockerContainer.getLayoutParams())
                    .topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10,
                    getResources().getDisplayMetrics());
        }


        faqBox = (ViewGroup) findViewById(R.id.box_faq);

        permissionDescBox = (ViewGroup) findViewById(R.id.box_permission_desc);
        feedbackBox = (ViewGroup) findViewById(R.id.box_feedback);
        uninstallBox = (ViewGroup) findViewById(R.id.box_uninstall);
        wantUninstallBox = (ViewGroup) findViewById(R.id.box_want_uninstall);
        downloadNiceAppBox = (ViewGroup) findViewById(R.id.box_download_nice_app);
        downloadNiceAppBox.setVisibility(View.GONE);
        checkUpgradeBox = (ViewGroup) findViewById(R.id.box_check_upgrade);
        checkVersionTitle = (TextView) findViewById(R.id.txt_check_version_title);
        checkVersionSubTitle = (TextView) findViewById(R.id.txt_check_version_sub_title);
        updateProgress = (ProgressBar) findViewById(R.id.update_progress);
        updateArrow = (ImageView) findViewById(R.id.img_update_arrow);
        // The title is the "current version" text followed by the installed version name, e.g. the
        // string resource plus "3.2.1".
        checkVersionTitle.setText(getString(R.string.cur_version)
                + AppUtils.getVersionName(getActivity()));
        if (latestVersionCode > currentVersionCode) {
            checkVersionSubTitle.setText(getString(R.string.has_new_version));
        } else {
            checkVersionSubTitle.setText(getString(R.string.check_new_version));
        }
        surveyBox = (ViewGroup) findViewById(R.id.box_survey);
        surveyTitleView = (TextView) findViewById(R.id.txt_survey_title);

        survey2Box = (ViewGroup) findViewById(R.id.box_survey2);
        survey2TitleView = (TextView) findViewById(R.id.txt_survey2_title);
        joinUsBox = (ViewGroup) findViewById(R.id.box_join_us);
        aboutUsBox = (ViewGroup) findViewById(R.id.box_about_us);
        evaluateGoodButton = (Button) findViewById(R.id.btn_evaluate_good);
        evaluateBadButton = (Button) findViewById(R.id.btn_evaluate_bad);

        // An empty survey URL hides the row, which also makes its click handler unreachable.
        surveyBox.setVisibility(TextUtils.isEmpty(surveyUrl) ? View.GONE : View.VISIBLE);

        // An empty locale-specific title or colour falls back to the plain keys. This fallback is
        // the only source of a title for countries other than CN and TW, because initContext reads
        // no title for them.
        surveyTitle = TextUtils.isEmpty(surveyTitle) ? MobclickAgent.getConfigParams(getActivity(), "survey_title") : surveyTitle;
        if (!TextUtils.isEmpty(surveyTitle)) {
            surveyTitleView.setText(surveyTitle);
        }
        surveyTitleColor = TextUtils.isEmpty(surveyTitleColor) ? MobclickAgent.getConfigParams(getActivity(), "survey_title_color") : surveyTitleColor;
        // Color.parseColor throws on malformed input such as "#12" or an unknown colour name. The
        // exception is ignored, so the view keeps its layout colour.
        if (!TextUtils.isEmpty(surveyTitleColor)) {
            try {
                int color = Color.parseColor(surveyTitleColor);
                surveyTitleView.setTextColor(color);
            } catch (Exception ignored) {
            }
        }


        // The second survey row follows the same rules as the first: it is hidden when the URL is
        // empty, and its title and colour fall back to the plain keys.
        survey2Box.setVisibility(TextUtils.isEmpty(survey2Url) ? View.GONE : View.VISIBLE);

        survey2Title = TextUtils.isEmpty(survey2Title) ? MobclickAgent.getConfigParams(getActivity(), "survey2_title") : survey2Title;
        if (!TextUtils.isEmpty(survey2Title)) {
            survey2TitleView.setText(survey2Title);
        }
        survey2TitleColor = TextUtils.isEmpty(survey2TitleColor) ? MobclickAgent.getConfigParams(getActivity(), "survey2_title_color") : survey2TitleColor;
        if (!TextUtils.isEmpty(survey2TitleColor)) {
            try {
                int color = Color.parseColor(survey2TitleColor);
                survey2TitleView.setTextColor(color);
            } catch (Exception ignored) {
            }
        }

        adEvaluateShareCardBox = (ViewGroup) findViewById(R.id.ad_evaluate_share_card_box);
        shareCardContent = (ViewGroup) findViewById(R.id.ad_evaluate_share_card_content);
        shareCardCloseImg = (ImageView) findViewById(R.id.ad_evaluate_share_card_box_close_img);
        // "AD", "Evaluate" and "Share" each add their own content view to the card. Any other
        // stored type leaves the box visible with only the content its layout already has.
        if (GuideFlagStore.isShowAdEvaluateShareCard()) {

            adEvaluateShareCardBox.setVisibility(View.VISIBLE);

            cardType = GuideFlagStore.getAdEvaluateShareCardType();

            switch (cardType) {
                case "AD":
                    showAdCard();
                    break;
                case "Evaluate":
                    showEvaluateCard();
                    break;
                case "Share":
                    showShareCard();
                    break;
                default:
                    adEvaluateShareCardBox.setVisibility(View.VISIBLE);
                    break;
            }

        } else {
            adEvaluateShareCardBox.setVisibility(View.GONE);
        }

        shareToFriendsButton = (Button) findViewById(R.id.btn_share_to_friends);
        shareToOtherButton = (Button) findViewById(R.id.btn_share_to_other);


        // Runs after every view has been looked up, because setSettingsEnabled touches nearly all
        // of them. The dependent controls start enabled only when the master switch is on.
        setSettingsEnabled(lockSwitch.isChecked());
        // The usage access row shows only when AppUtils reports support, and its click handler
        // also requires Lollipop.
        if (AppUtils.isUsageAccessSupported(getAppContext())) {
            usageAccessBox.setVisibility(View.VISIBLE);
        } else {
            usageAccessBox.setVisibility(View.GONE);
        }
        return view;

    }

    /**
     * Requests recommended apps, then keeps those whose adver id is in the comma-separated list
     * from GuideFlagStore.getShowAdApps. The filter loop reads originApps as it stands when
     * queryRecommendedApps returns, and the card is hidden when no app matched.
     */
    private void showAdCard() {
        ArrayList<RecommendedAppModel> originApps = new ArrayList<>();
        new RequestCacheBuilder()
                .create(getActivityContext(), RestfulEndpoint.create(getActivityContext(), "http://lockscreen.example"), RestfulRequest.class)
                .queryRecommendedApps("app_main", 1, 30, new RequestCallback<List<RecommendedAppModel>>() {
                    @Override
                    public void onSuccess(List<RecommendedAppModel> recommendedAppModels) {
                        originApps.addAll(recommendedAppModels);
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });

        // Splitting "12,34" gives ["12", "34"]. Ids are compared as strings built with "" +
        // getAdverId(), so a stored "12 " with a space would not match id 12.
        List<String> showAdApps = Arrays.asList(GuideFlagStore.getShowAdApps().split(","));

        LogUtils.info("ad", "getShowAdApps = " + showAdApps);

        for (int i = 0; i < originApps.size(); i++) {
            if (showAdApps.contains("" + originApps.get(i).getAdverId())) {
                recommendedApps.add(originApps.get(i));
            }
        }

        if (recommendedApps.isEmpty()) {
            adEvaluateShareCardBox.setVisibility(View.GONE);
        } else {
            // btu2 starts hidden and appears only when a second app matched. Only the first two
            // matches get buttons, and "more" opens RecommendsActivity for the full list. Each
            // button starts startDownload with that app's title, URL and adver id.
            View view = View.inflate(getActivityContext(), R.layout.settings_view_header_item1_ad, null);
            Button btu1 = (Button) view.findViewById(R.id.ad_btu_1);
            Button btu2 = (Button) view.findViewById(R.id.ad_btu_2);
            Button btuMore = (Button) view.findViewById(R.id.ad_btu_more);
            btu2.setVisibility(View.GONE);

            btu1.setText(recommendedApps.get(0).getTitle());
            btu1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startDownload(recommendedApps.get(0).getTitle(), recommendedApps.get(0).getAppUrl(), "" + recommendedApps.get(0).getAdverId());
                }
            });
            if (recommendedApps.size() > 1) {
                btu2.setVisibility(View.VISIBLE);
                btu2.setText(recommendedApps.get(1).getTitle());
                btu1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startDownload(recommendedApps.get(0).getTitle(), recommendedApps.get(0).getAppUrl(), "" + recommendedApps.get(0).getAdverId());
                    }
                });
                btu2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startDownload(recommendedApps.get(1).getTitle(), recommendedApps.get(1).getAppUrl(), "" + recommendedApps.get(1).getAdverId());
                    }
                });
            }
            btuMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivityContext(), RecommendsActivity.class);
                    startActivity(intent);
                }
            });
            shareCardContent.addView(view);
        }

    }

    /**
     * Both answers hide the card first. The positive one goes to openAppStore and the negative one
     * opens AboutZuimeiActivity. getActivity is checked because a click can arrive after the
     * fragment has been detached.
     */
    private void showEvaluateCard() {
        View view = View.inflate(getActivityContext(), R.layout.settings_view_header_item2_evaluate, null);
        View btuGood = view.findViewById(R.id.head_card_btn_evaluate_good);
        View btuBad = view.findViewById(R.id.head_card_btn_evaluate_bad);
        btuGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adEvaluateShareCardBox.setVisibility(View.GONE);
                if (getActivity() != null) {
                    openAppStore();
                }
            }
        });
        btuBad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adEvaluateShareCardBox.setVisibility(View.GONE);
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), AboutZuimeiActivity.class);
                    startActivity(intent);
                }
            }
        });
        shareCardContent.addView(view);
    }

    /**
     * Both buttons hide the card and then share: one to WeChat moments, the other through the
     * system chooser. getActivity is checked because shareApp needs an attached activity for
     * resources and for starting activities.
     */
    private void showShareCard() {
        View view = View.inflate(getActivityContext(), R.layout.settings_view_header_item3_share, null);
        view.findViewById(R.id.head_card_btn_share_to_friends).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adEvaluateShareCardBox.setVisibility(View.GONE);
                if (getActivity() != null) {
                    shareApp(ShareTarget.WECHAT_MOMENT);
                }
            }
        });
        view.findViewById(R.id.head_card_btn_share_to_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adEvaluateShareCardBox.setVisibility(View.GONE);
                if (getActivity() != null) {
                    shareApp(ShareTarget.OTHER);
                }
            }
        });
        shareCardContent.addView(view);
    }

    /**
     * Attaches click handlers to views that createView looked up, so it must run after createView.
     * Rows that open sub-screens with startActivityForResult use codes 4369 to 4371, which
     * onActivityResult matches.
     */
    @Override
    protected void bindListeners(View view) {

        dynamicActionButton.setText(R.string.feedback_to_us);
        dynamicActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    //Go to Feedback Activity
                    Intent intent = new Intent(getActivity(), AboutZuimeiActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Picks the help page by device type: isFlyme first, then isMiui, then the general page.
        // An analytics event is logged before the page opens.
        findViewById(R.id.btu_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivityContext(), "ClickHelpUrl");
                Intent intent = new Intent(getActivityContext(), SettingsItemWebActivity.class);
                if (DeviceUtils.isFlyme()) {
                    intent.putExtra(SettingsItemWebActivity.EXTRA_URL, "http://lockscreen.example/help/flyme");
                } else if (DeviceUtils.isMiui(getActivityContext())) {
                    intent.putExtra(SettingsItemWebActivity.EXTRA_URL, "http://lockscreen.example/help/miui");
                } else {
                    intent.putExtra(SettingsItemWebActivity.EXTRA_URL, "http://lockscreen.example/help");

                }
                startActivity(intent);

            }
        });

        shareCardCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adEvaluateShareCardBox.setVisibility(View.GONE);
            }
        });

        danmakuSettingsBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DanmakuSettingsActivity.class);
                startActivity(intent);
            }
        });
        // The top shadow shows while the top is visible, and the stable shadow takes over once it
        // is hidden, so exactly one of the two is visible after each direction change.
        scrollView.setOnScrollDirectionChangedListener(new ZMScrollView.OnScrollDirectionChangedListener() {
            @Override
            public void onScrollDirectionChanged(boolean topIsShowing) {
                if (topIsShowing) {
                    topShadowStable.setVisibility(View.GONE);
                    topShadow.setVisibility(View.VISIBLE);
                } else {
                    topShadow.setVisibility(View.GONE);
                    topShadowStable.setVisibility(View.VISIBLE);
                }
            }
        });

        scrollView.setOnScrollListener(new ZMScrollView.OnScrollListener() {

            private int previousAlpha = 0;

            @Override
            public void onScrollChanged(ZMScrollView instance, int x, int y, int oldX, int oldY) {
                // Integer arithmetic gives 255 per 100 pixels scrolled, e.g. y = 40 gives 102 and
                // y = 1 gives 2. The result is clamped to 0..255, so overscroll below zero gives
                // 0. Red and blue drop together, taking the bar from white (255,255,255) toward
                // green (0,255,0).
                int alpha = 255 * y / 100;
                if (alpha != previousAlpha) {
                    previousAlpha = alpha;
                    alpha = previousAlpha > 255 ? 255 : alpha;
                    alpha = alpha < 0 ? 0 : alpha;
                    int red = 255 - alpha;
                    int blue = 255 - alpha;
                    int color = Color.argb(255, red, 255, blue);
                    topBar.setBackgroundColor(color);
                }
            }
        });

        // The row forwards to the check box, so a tap anywhere on it toggles the box and reaches
        // onCheckedChanged.
        wakeUpScreenBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wakeUpScreenCheck.performClick();
            }
        });
        // When notifications are off, tapping this row turns the switch on instead. That runs the
        // permission check in onCheckedChanged rather than opening the app picker.
        selectNotificationsAppsBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (notificationsSwitch.isChecked()) {
                    Intent intent = new Intent(getActivity(), SelectNotificationsAppsActivity.class);
                    startActivity(intent);
                } else {
                    notificationsSwitch.setChecked(true);
                }
            }
        });
        showLockerNewsButtonBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLockerNewsButtonCheck.performClick();
            }
        });
        showQuickLaunchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuickLaunchButtonCheck.performClick();
            }
        });

        // The warning shows until the user confirms it once. Confirming stores the flag, so later
        // taps go straight to the ignore list; until then, every tap shows the dialog again.
        boosterIgnoreListBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GuideFlagStore.isBoosterIgnoreWarnShown()) {
                    Intent intent = new Intent(getActivity(), BoosterIgnoreListActivity.class);
                    startActivity(intent);
                } else {
                    final ConfirmDialog dialog = new ConfirmDialog(getActivityContext());
                    dialog.setMessage(R.string.dialog_warn_message);
                    dialog.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GuideFlagStore.setBoosterIgnoreWarnShown(true);
                            dialog.dismiss();
                            Intent intent = new Intent(getActivity(), BoosterIgnoreListActivity.class);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                }
            }
        });
        editQuickLaunchAppsBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EditQuickLaunchAppsActivity.class);
                startActivity(intent);
            }
        });
        // Passes false and the setup box, unlike the call in initContext, so SystemLockerHelper
        // gets the box it can update after this tap.
        disableSysLockerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemLockerHelper.disableDefaultLocker(getActivity(), false, disableSysLockerBox);
            }
        });

        // Settings.ACTION_USAGE_ACCESS_SETTINGS exists only from Lollipop, so on older versions
        // the tap does nothing.
        usageAccessBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivity(intent);
                }
            }
        });
        redPacketBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivityContext(), RedPacketGuideActivity.class);
                startActivity(intent);
            }
        });

        faqBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivityContext(), "ClickFaqUrl");
                Intent intent = new Intent(getActivityContext(), SettingsItemWebActivity.class);
                intent.putExtra(SettingsItemWebActivity.EXTRA_URL, "http://lockscreen.example/faq");
                startActivity(intent);

            }
        });
        uninstallBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivityContext(), "ClickUninstallUrl");
                Intent intent = new Intent(getActivityContext(), SettingsItemWebActivity.class);
                intent.putExtra(SettingsItemWebActivity.EXTRA_URL, "http://lockscreen.example/uninstall");
                startActivity(intent);
            }
        });

        // Confirming turns the lock off in the store and releases device admin. Android requires
        // an active device admin to be released before its app can be uninstalled. Cancel only
        // closes the dialog.
        wantUninstallBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ConfirmDialog dialog = new ConfirmDialog(getActivityContext());
                dialog.setMessage(R.string.dialog_want_uninstall_message);
                dialog.setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GuideFlagStore.setLockEnabled(false);
                        NotificationSettingsUtils.removeDeviceAdmin(getActivity());
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

        evaluateGoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    openAppStore();
                }
            }
        });


        evaluateBadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    //Go to Feedback Activity
                    Intent intent = new Intent(getActivity(), AboutZuimeiActivity.class);
                    startActivity(intent);
                }
            }
        });
        // A URL that contains "campaign" anywhere is treated as a wrapper: the real page URL, the
        // title and the campaign value come from its query parameters named by
        // SettingsItemWebActivity's extra keys. Any other URL is opened as is. The empty check
        // returns before anything starts.
        surveyBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivityContext(), "ClickSurveyUrl");
                Intent intent = new Intent(getActivityContext(), SettingsItemWebActivity.class);
                String url = surveyUrl;
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Uri uri = Uri.parse(url);
                if (url.contains("campaign")) {
                    intent.putExtra(SettingsItemWebActivity.EXTRA_URL, uri.getQueryParameter(SettingsItemWebActivity.EXTRA_URL));
                    String title = uri.getQueryParameter(SettingsItemWebActivity.EXTRA_TITLE);
                    intent.putExtra(SettingsItemWebActivity.EXTRA_TITLE, title);
                    intent.putExtra("campaign", uri.getQueryParameter("campaign"));
                } else {
                    intent.putExtra(SettingsItemWebActivity.EXTRA_URL, uri.toString());
                }
                startActivity(intent);
            }
        });

        // Same rules as the first survey row, with its own analytics event and survey2Url.
        survey2Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivityContext(), "ClickSurvey2Url");
                Intent intent = new Intent(getActivityContext(), SettingsItemWebActivity.class);
                String url = survey2Url;
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Uri uri = Uri.parse(url);
                if (url.contains("campaign")) {
                    intent.putExtra(SettingsItemWebActivity.EXTRA_URL, uri.getQueryParameter(SettingsItemWebActivity.EXTRA_URL));
                    String title = uri.getQueryParameter(SettingsItemWebActivity.EXTRA_TITLE);
                    intent.putExtra(SettingsItemWebActivity.EXTRA_TITLE, title);
                    intent.putExtra("campaign", uri.getQueryParameter("campaign"));
                } else {
                    intent.putExtra(SettingsItemWebActivity.EXTRA_URL, uri.toString());
                }
                startActivity(intent);
            }
        });

        joinUsBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivityContext(), "ClickJoinUsUrl");
                Intent intent = new Intent(getActivityContext(), SettingsItemWebActivity.class);
                intent.putExtra(SettingsItemWebActivity.EXTRA_URL, "http://lockscreen.example/jobs");
                startActivity(intent);
            }
        });
        aboutUsBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivityContext(), "ClickAboutUsUrl");
                Intent intent = new Intent(getActivityContext(), SettingsItemWebActivity.class);
                intent.putExtra(SettingsItemWebActivity.EXTRA_URL, "http://lockscreen.example/page/agreement.html");
                intent.putExtra(SettingsItemWebActivity.EXTRA_TITLE, "隐私协议");
                startActivity(intent);
            }
        });
        feedbackBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivityContext(), "ClickFeedbackActivity");
                Intent intent = new Intent(getActivity(), AboutZuimeiActivity.class);
                startActivity(intent);
            }
        });
        permissionDescBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingsItemWebActivity.class);
                intent.putExtra(SettingsItemWebActivity.EXTRA_URL, "http://lockscreen.example/permissions/");
                intent.putExtra(SettingsItemWebActivity.EXTRA_TITLE,
                        getActivity().getResources().getString(R.string.title_permission_desc));
                startActivity(intent);
            }
        });
        // Shows the spinner, then goes through the executor straight back to the main handler, so
        // the stored upgrade info is read on the main thread a turn later. A newer stored version
        // with a URL opens the dialog and restores the arrow. Otherwise, or on any exception,
        // UpdateChecker is queued on the same executor.
        checkUpgradeBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivityContext(), "ClickCheckUpgradeUrl");
                updateProgress.setVisibility(View.VISIBLE);
                updateArrow.setVisibility(View.GONE);
                if (getActivity() != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    int versionCode = 0;
                                    String change;
                                    String url;
                                    try {
                                        versionCode = UpgradeInfoStore.getVersionCode(getActivityContext());
                                        change = UpgradeInfoStore.getChangeLog(getActivityContext());
                                        url = UpgradeInfoStore.getUpdateUrl(getActivityContext());
                                        // Both conditions must hold, e.g. stored version 120
                                        // against installed 118 with an empty URL still falls
                                        // through to the UpdateChecker path.
                                        if (versionCode > currentVersionCode
                                                && !TextUtils.isEmpty(url)) {
                                            checkVersionSubTitle.setText(getString(R.string.has_new_version));
                                            showUpgradeDialog(versionCode, url, change);
                                            updateProgress.setVisibility(View.GONE);
                                            updateArrow.setVisibility(View.VISIBLE);
                                        } else {
                                            if (checkVersionSubTitle != null) {
                                                checkVersionSubTitle.setText(getString(R.string.check_new_version));
                                            }
                                            if (getActivity() != null) {
                                                executor.execute(new UpdateChecker(SettingsHomeFragment.this));
                                            }
                                        }
                                    } catch (Exception e) {
                                        if (checkVersionSubTitle != null) {
                                            checkVersionSubTitle.setText(getString(R.string.check_new_version));
                                        }
                                        if (getActivity() != null) {
                                            executor.execute(new UpdateChecker(SettingsHomeFragment.this));
                                        }
                                    }
                                }
                            });
                        }
                    });

                }
            }
        });
        shareToFriendsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    shareApp(ShareTarget.WECHAT_MOMENT);
                }
            }
        });
        shareToOtherButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    shareApp(ShareTarget.OTHER);
                }
            }
        });
        // The result comes back with request code 4369, where onActivityResult re-checks device
        // admin and refreshes the auto sleep text.
        autoSleepTimeBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProtectSettingsActivity.class);
                startActivityForResult(intent, 4369);
            }
        });


        // The long-press and control panel rows use codes 4370 and 4371. onActivityResult reads
        // the chosen mode from the "IntentResultCode" extra only on RESULT_OK.
        lockScreenLongPressBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LockScreenLongPressActivity.class);
                startActivityForResult(intent, 4370);
            }
        });

        controlPanelStyleBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ControlPanelStyleActivity.class);
                startActivityForResult(intent, 4371);
            }
        });


    }

    /**
     * The base URL comes from remote config. If that value is empty or the lookup throws, a fixed
     * product page is used instead. Tracking parameters are then appended, so base B becomes
     * B?utm_source=lockscreen&utm_campaign=referral&utm_medium=weixin, and that link goes to both
     * targets.
     */
    private void shareApp(ShareTarget shareTarget) {
        ShareManager shareManager = ShareManager.getInstance(getActivity());
        String title = getResources().getString(R.string.unlock_layout_share_title);
        String summary = getResources().getString(R.string.unlock_layout_share_desc);
        String url = "";
        try {
            url += MobclickAgent.getConfigParams(getActivity(), "share_url_for_weixin");
            if (TextUtils.isEmpty(url)) {
                url += "http://lockscreen.example/products/locker_weixin.html";
            }
        } catch (Throwable e) {
            url += "http://lockscreen.example/products/locker_weixin.html";
        }
        String mediaId = "referral";
        String source = "weixin";
        String shareUrl = url + String.format("?utm_source=lockscreen&utm_campaign=%s&utm_medium=%s",
                mediaId, source);
        // WECHAT_MOMENT shares a web page card through ShareManager with ShareCallbackAdapter.
        // OTHER builds a plain-text send intent with the title and link on two lines and wraps it
        // in a chooser. Both the intent and the chooser carry FLAG_ACTIVITY_NEW_TASK.
        switch (shareTarget) {
            case WECHAT_MOMENT:
                shareManager.shareWebPageToWechatMoments(R.drawable.icon_for_wechat_moments_webpage, title, summary, shareUrl,
                        new ShareCallbackAdapter(this));
                break;
            case OTHER:
                Intent intent = new Intent(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_TEXT, title + "\n" + shareUrl)
                        .putExtra(Intent.EXTRA_SUBJECT,
                                getActivityContext().getResources().getString(R.string.drarivo_sdk_share_subject))
                        .setType("text/plain").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent = Intent.createChooser(intent, getActivityContext().getResources()
                                .getString(R.string.drarivo_sdk_share_please_choose))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);


                break;
        }
    }

    /**
     * The two share routes that shareApp understands.
     */
    enum ShareTarget {
        WECHAT_MOMENT, OTHER
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only when the context is an Application; getActivityContext
     * returns the activity, so that branch is skipped here. SINGLE_TOP stops a repeated tap from
     * stacking a second dialog on top of an open one. The UpgradeModel carries the version,
     * download URL and change log to UpgradeDialog.
     */
    void showUpgradeDialog(int versionCode, String url, String change) {
        Intent intent = new Intent(getActivityContext(), UpgradeDialog.class);
        if (getActivityContext() instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        UpgradeModel model = new UpgradeModel();
        model.versionCode = versionCode;
        model.downloadUrl = url;
        model.changeLog = change;
        model.action = UpgradeModel.Action.NEXT;
        intent.putExtra("model", model);
        getActivityContext().startActivity(intent);
    }

    /**
     * One listener for every switch and check box, dispatched by view id. setChecked(false) inside
     * a permission branch re-enters this method with isChecked false, so the "off" path runs
     * before the outer call breaks out.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // The switch is disabled for 800 ms so rapid toggles can't interleave the start and
            // stop logic. Turning it on starts DaemonService and reapplies the default-locker
            // setting on the next main-loop turn. Turning it off dismisses the lock screen through
            // the application's remote lock service, then stops DaemonService and DmUtil.
            case R.id.swh_lock:
                if (lockSwitch != null) {
                    lockSwitch.setEnabled(false);
                }
                synchronized (lockObject) {
                    MobclickAgent.onEvent(getActivity(), isChecked ? "OpenNiceLock" : "CloseNiceLock");
                    GuideFlagStore.setLockEnabled(isChecked);
                    if (isChecked) {
                        getActivity().startService(new Intent(getActivity(), DaemonService.class));
                        getHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                SystemLockerHelper.disableDefaultLocker(getActivity(), !GuideFlagStore.isSysLockerEnabled(), disableSysLockerBox);
                            }
                        });

                    } else {
                        // The launcher component is re-added, 800 ms later, only when the remote
                        // dismiss call throws RemoteException. The service stop below runs either
                        // way.
                        try {
                            ((NiceLockApplication) getActivity().getApplicationContext()).getLockService().dismissLockScreen();
                        } catch (RemoteException e) {
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppHelper.addLockerLauncherComponent(getActivityContext(), !GuideFlagStore.isLockerNewsLauncher(), lockerNewsLauncherSwitch);
                                }
                            }, 800);
                            e.printStackTrace();
                        }
                        getActivity().stopService(new Intent(getActivity(), DaemonService.class));
                        DmUtil.stop();
                    }
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lockSwitch.setEnabled(true);
                        }
                    }, 800);
                    // Runs inside the synchronized block, so dependent controls change state
                    // together with the stored lock flag.
                    setSettingsEnabled(isChecked);
                }
                break;
            case R.id.swh_notifications:
                if (isChecked) {
                    // Without access the switch is unchecked (re-entering this method with false),
                    // and the matching system screen and guide window open. Access granted there
                    // comes back through onActivityResult or NotificationOpenedEvent, which check
                    // the switch again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !NotificationSettingsUtils.isNotificationListenerEnabled(getActivity())) {
                        notificationsSwitch.setChecked(false);
                        NotificationSettingsUtils.openNotificationListenerSettings(getActivity());
                        GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_notify_gte_18_view);
                        break;
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && !NotificationSettingsUtils.isAccessibilityServiceEnabled(getActivity(), new ComponentName(getActivity(), SystemNotificationService.class))) {
                        notificationsSwitch.setChecked(false);
                        NotificationSettingsUtils.openAccessibilitySettings(getActivity());
                        GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_notify_lt_18_view);
                        break;
                    }

                    // The store write and NotificationSettingChangedEvent run on the executor
                    // thread. The sub-options below are enabled at once on the main thread and
                    // don't wait for that write.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            GuideFlagStore.setNotificationsEnabled(true);
                            AppEventBus.getInstance().post(new NotificationSettingChangedEvent());
                        }
                    });
                    smartWakeUpSwitch.setEnabled(true);
                    redPacketWarnSwitch.setEnabled(true);
                    wakeUpScreenBox.setEnabled(true);
                    wakeUpScreenCheck.setEnabled(true);
                    selectNotificationsAppsBox.setEnabled(true);

                } else {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            GuideFlagStore.setNotificationsEnabled(false);
                            AppEventBus.getInstance().post(new NotificationSettingChangedEvent());
                        }
                    });
                    smartWakeUpSwitch.setEnabled(false);
                    redPacketWarnSwitch.setEnabled(false);
                    wakeUpScreenBox.setEnabled(false);
                    wakeUpScreenCheck.setEnabled(false);
                    selectNotificationsAppsBox.setEnabled(false);
                }
                break;
            case R.id.chk_wake_up_screen_when_receive_msg:
                MobclickAgent.onEvent(getActivity(), isChecked ? "OpenReceiveMsgWakeUpScreen" : "CloseReceiveMsgWakeUpScreen");
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        GuideFlagStore.setWakeUpScreenWhenReceiveMsg(isChecked);
                    }
                });
                break;
            case R.id.swh_smart_wake_up_screen:
                MobclickAgent.onEvent(getActivity(), isChecked ? "EnableSmartWakeUpScreen" : "DisableSmartWakeUpScreen");
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        GuideFlagStore.setSmartWakeUpScreen(isChecked);
                    }
                });
                break;
            case R.id.txt_red_packet_warn_tips:
                MobclickAgent.onEvent(getActivity(), isChecked ? "ShowSmsMessageContent" : "NotShowSmsMessageContent");
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        GuideFlagStore.setRedPacketWarnEnabled(isChecked);
                    }
                });
                break;
            case R.id.swh_lock_status_bar:
                MobclickAgent.onEvent(getActivity(), isChecked ? "DisableExpandStatusBar" : "EnableExpandStatusBar");
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        GuideFlagStore.setLockStatusBar(isChecked);
                    }
                });
                break;
            case R.id.chk_show_quick_launch_button:

                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        GuideFlagStore.setShowQuickLaunchButton(isChecked);
                    }
                });
                break;
            case R.id.chk_show_locker_news_button:
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        GuideFlagStore.setShowLockerNewsButton(isChecked);
                    }
                });
                break;
            // The executor task re-reads the stored flag and acts only when it differs. A repeated
            // toggle to the same value therefore leaves the launcher component alone; otherwise it
            // is added or removed to match the switch.
            case R.id.swh_locker_news_launcher:
                MobclickAgent.onEvent(getActivity(), isChecked ? "OpenLockerNewsLauncher" : "CloseLockerNewsLauncher");
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (GuideFlagStore.isLockerNewsLauncher() != isChecked) {
                            GuideFlagStore.setLockerNewsLauncher(isChecked);
                            AppHelper.addLockerLauncherComponent(getActivityContext(), isChecked, lockerNewsLauncherSwitch);
                        }
                    }
                });

                break;
            case R.id.swh_accelerometer:
                MobclickAgent.onEvent(getActivity(), isChecked ? "OpenAccelerometer" : "CloseAccelerometer");
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        GuideFlagStore.setAccelerometerEnabled(isChecked);
                    }
                });
                break;

            // Device admin is shared by double tap, proximity and auto sleep. Turning either
            // switch on without admin unchecks it, records which switch asked in adminForProximity
            // and starts the admin request. The 1002 result re-checks that switch. Turning one off
            // releases admin only when the other is off and auto sleep is -1.
            case R.id.swh_double_tap_lock_screen:
                if (isChecked) {
                    if (!NotificationSettingsUtils.isDeviceAdminActive(getActivity())) {
                        doubleTapLockSwitch.setChecked(false);
                        adminForProximity = false;
                        NotificationSettingsUtils.requestDeviceAdmin(getActivity());
                        break;
                    }
                } else {
                    if (GuideFlagStore.getAutoSleepTime() == -1 && !proximitySwitch.isChecked()) {
                        NotificationSettingsUtils.removeDeviceAdmin(getActivity());
                    }
                }
                // isFlyme devices sync their device admin record after every double-tap change
                // that gets this far.
                if (DeviceUtils.isFlyme()) {
                    FlymeHelper.syncDeviceAdmin(getActivityContext());
                }
                MobclickAgent.onEvent(getActivityContext(), isChecked ? "OpenDoubleTapLockScreen" : "CloseDoubleTapLockScreen");
                executor.execute(new Runnable() {

                    @Override
                    public void run() {
                        GuideFlagStore.setDoubleTapLockScreen(isChecked);
                    }
                });

                break;

            // Mirrors the double-tap rules: the release check here looks at the double-tap switch,
            // and adminForProximity = true makes the 1002 result re-check this switch.
            case R.id.swh_proximity:
                if (isChecked) {
                    if (!NotificationSettingsUtils.isDeviceAdminActive(getActivity())) {
                        proximitySwitch.setChecked(false);
                        adminForProximity = true;
                        NotificationSettingsUtils.requestDeviceAdmin(getActivity());
                        break;
                    }
                } else {
                    if (GuideFlagStore.getAutoSleepTime() == -1 && !doubleTapLockSwitch.isChecked()) {
                        NotificationSettingsUtils.removeDeviceAdmin(getActivity());
                    }
                }
                MobclickAgent.onEvent(getActivity(), isChecked ? "OpenProximity" : "CloseProximity");
                executor.execute(new Runnable() {

                    @Override
                    public void run() {
                        GuideFlagStore.setProximityEnabled(isChecked);
                    }
                });

                break;

            case R.id.swh_anti_mistake_touch_mode:
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        GuideFlagStore.setAntiMistakeTouchMode(isChecked);
                    }
                });
                break;
            case R.id.swh_immersive_mode:
                MobclickAgent.onEvent(getActivity(), isChecked ? "OpenImmersiveMode" : "CloseImmersiveMode");
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        GuideFlagStore.setImmersiveMode(isChecked);
                    }
                });
                break;
            case R.id.swh_lock_sound:
                MobclickAgent.onEvent(getActivity(), isChecked ? "OpenLockSound" : "CloseLockSound");
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        GuideFlagStore.setLockSound(isChecked);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The notification sub-options need the master lock and notifications both on, e.g. lock on
     * with notifications off leaves wake-up, app selection and smart wake-up disabled. Everything
     * else follows the master lock alone, including redPacketWarnSwitch, which onCheckedChanged
     * otherwise ties to notifications.
     */
    private void setSettingsEnabled(boolean enabled) {

        notificationsSwitch.setEnabled(enabled);
        boolean setShow = notificationsSwitch.isEnabled() && notificationsSwitch.isChecked();
        wakeUpScreenBox.setEnabled(setShow);
        wakeUpScreenCheck.setEnabled(setShow);
        selectNotificationsAppsBox.setEnabled(setShow);
        smartWakeUpSwitch.setEnabled(setShow);


        redPacketWarnSwitch.setEnabled(enabled);
        lockStatusBarSwitch.setEnabled(enabled);

        showQuickLaunchButtonBox.setEnabled(enabled);
        showQuickLaunchButtonCheck.setEnabled(enabled);

        editQuickLaunchAppsBox.setEnabled(enabled);
        showQuickLaunchBox.setEnabled(enabled);

        showLockerNewsButtonBox.setEnabled(enabled);
        showLockerNewsButtonCheck.setEnabled(enabled);

        immersiveModeSwitch.setEnabled(enabled);
        accelerometerSwitch.setEnabled(enabled);
        lockSoundSwitch.setEnabled(enabled);
        lockerNewsLauncherSwitch.setEnabled(enabled);
        proximitySwitch.setEnabled(enabled);
        danmakuSettingsBox.setEnabled(enabled);
        antiMistakeTouchSwitch.setEnabled(enabled);
        disableSysLockerContainer.setEnabled(enabled);

        allowAutoLaunchBox.setEnabled(enabled);
        openFloatWindowBox.setEnabled(enabled);

        doubleTapLockSwitch.setEnabled(enabled);
        autoSleepTimeBox.setEnabled(enabled);

    }

    /**
     * Creates a home-screen shortcut whose intent is an action string naming the one-key lock
     * activity. onActivityResult calls this only for request code 100 with RESULT_OK.
     */
    private void addLockScreenShortcut() {
        Intent i = new Intent(
                "com.drarivo.suite.lockscreen.OneKeyLockScreenActivity");

        ShortcutUtils.addShortcut(getActivity().getApplicationContext(),
                getString(R.string.lock_screen_shortcut_name), i, com.xinmei365.fontsdk.R.drawable.ic_launcher);
    }

    /**
     * Each request code re-checks live system state rather than trusting resultCode. Only 100,
     * 4370 and 4371 require RESULT_OK, because the settings screens behind the other codes return
     * no meaningful result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                addLockScreenShortcut();
            }
        } else if (requestCode == 1000) {
            // Code 1000 is the accessibility route used below API 18. When the service is now on,
            // the switch is checked, the setup box hidden and the card recomputed. isFlyme devices
            // also get the settings-changed event.
            if (NotificationSettingsUtils
                    .isAccessibilityServiceEnabled(getActivity(), new ComponentName(getActivity(),
                            SystemNotificationService.class))) {
                GuideFlagStore.setNotificationsEnabled(true);
                notificationsSwitch.setChecked(true);
                openSysNotifyBox.setVisibility(View.GONE);
                updateInitialSettingCard();
                if (DeviceUtils.isFlyme()) {
                    AppEventBus.getInstance().post(new NotificationSettingChangedEvent());
                }
            }
        } else if (requestCode == 1001) {
            // Code 1001 is the notification listener route, handled exactly like 1000 but with the
            // listener check.
            if (NotificationSettingsUtils.isNotificationListenerEnabled(getActivity())) {
                GuideFlagStore.setNotificationsEnabled(true);
                notificationsSwitch.setChecked(true);
                openSysNotifyBox.setVisibility(View.GONE);
                updateInitialSettingCard();

                if (DeviceUtils.isFlyme()) {
                    AppEventBus.getInstance().post(new NotificationSettingChangedEvent());
                }

            }
        } else if (requestCode == 1002) {
            // Code 1002 is the device admin request. On success, adminForProximity picks the
            // switch to re-check, and that setChecked(true) runs the normal onCheckedChanged path,
            // which now finds admin active.
            if (NotificationSettingsUtils.isDeviceAdminActive(getActivity())) {
                MobclickAgent.onEvent(getActivityContext(), "OpenDevicePolicyManager");

                if (DeviceUtils.isFlyme()) {
                    FlymeHelper.syncDeviceAdmin(getActivityContext());
                }

                (adminForProximity ? proximitySwitch : doubleTapLockSwitch).setChecked(true);
            }
        } else if (requestCode == 1003) {
            // Code 1003 is the float-window step. From KitKat, the live permission decides whether
            // the box hides; below KitKat the step counts as done whatever the check said. The
            // result is stored before the card is recomputed.
            miuiFloatWindowDone = LockScreenStateChecker.hasFloatWindowPermission(getAppContext());
            LogUtils.info("onActivityResult isMiUiSpecialFloatWindowSettingDone = " + miuiFloatWindowDone);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (miuiFloatWindowDone) {
                    miuiFloatWindowBox.setVisibility(View.GONE);
                }
            } else {
                miuiFloatWindowDone = true;
                miuiFloatWindowBox.setVisibility(View.GONE);
            }
            GuideFlagStore.setMiuiFloatWindowSettingDone(miuiFloatWindowDone);
            updateInitialSettingCard();
            miuiSettingReturned = true;

        } else if (requestCode == 1004) {
            // Code 1004 matters only on isFlyme4 from KitKat: a granted float-window permission
            // hides the auto-launch box and recomputes the card.
            if (DeviceUtils.isFlyme4() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flymeAutoLaunchDone = LockScreenStateChecker.hasFloatWindowPermission(getAppContext());
                LogUtils.info("onActivityResult isFlymeSpecialAutoLaunchFloatWindowSettingDone = " + flymeAutoLaunchDone);
                if (flymeAutoLaunchDone) {
                    this.flymeAutoLaunchDone = true;
                    updateInitialSettingCard();
                    flymeAutoLaunchBox.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 4369) {
            // Code 4369: ProtectSettingsActivity may have changed admin state. Without admin, auto
            // sleep is forced to -1 and isFlyme devices sync their admin record; with admin, the
            // stored time is formatted again.
            if (!NotificationSettingsUtils.isDeviceAdminActive(getActivityContext())) {
                autoSleepTimeText.setText(getString(R.string.close_auto_lock));
                if (DeviceUtils.isFlyme()) {
                    FlymeHelper.syncDeviceAdmin(getActivityContext());
                }
                GuideFlagStore.setAutoSleepTime(-1);
            } else {
                autoSleepTimeText.setText(AutoSleepTimeFormatter.format(getActivityContext(), GuideFlagStore.getAutoSleepTime()));
            }
        } else if (requestCode == 4370 && resultCode == Activity.RESULT_OK) {
            // A missing extra defaults to 1, which shows the wallpaper-list text, because only 0
            // selects the circular menu.
            int mode = intent.getIntExtra("IntentResultCode", 1);
            setLongPressText(mode);
        } else if (requestCode == 4371 && resultCode == Activity.RESULT_OK) {
            int mode = intent.getIntExtra("IntentResultCode", 1);
            setControlPanelStyleText(mode);
        }
    }

    /**
     * Tries stores in a fixed order and starts the first intent that resolves: the store named by
     * the build's channel, the device vendor store on isMiui or isFlyme devices, three other
     * stores if they are installed, any handler of the market URI, and finally an in-app web page.
     */
    final void openAppStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("market://details?id=" + AppUtils
                .getPackageName(getActivityContext()));
        intent.setData(uri);
        // The channel comes from the UMENG_CHANNEL manifest metadata, mapped to a store package by
        // MarketChannelUtils. An empty mapping skips straight to the device checks.
        String channel = MarketChannelUtils.getMarketPackage(AppUtils.getMetaData(getActivityContext(), "UMENG_CHANNEL"));
        if (!TextUtils.isEmpty(channel)) {
            // One channel package uses its own URI scheme. If that intent doesn't resolve, the
            // data is reset to the market URI so later steps use it; the package stays set until a
            // later step replaces it.
            if ("com.amazon.venezia".equals(channel)) {
                uri = Uri.parse("amzn://apps/android?p=" + AppUtils.getPackageName(getActivityContext()));
                intent.setData(uri);
                intent.setPackage("com.amazon.venezia");
                if (IntentUtils.isIntentAvailable(getActivityContext(), intent)) {
                    startActivity(intent);
                    return;
                }
                uri = Uri.parse("market://details?id=" + AppUtils
                        .getPackageName(getActivityContext()));
                intent.setData(uri);
            }
            if (AppUtils.isAppInstalled(getAppContext(), channel)) {
                intent.setPackage(channel);
                if (IntentUtils.isIntentAvailable(getActivityContext(), intent)) {
                    startActivity(intent);
                    return;
                }
            }
        }
        if (DeviceUtils.isMiui(getActivityContext())) {
            intent.setPackage("com.xiaomi.market");
            if (IntentUtils.isIntentAvailable(getActivityContext(), intent)) {
                startActivity(intent);
                return;
            }
        }
        // isFlyme devices try the vendor store's own URI form first and reset to the market URI if
        // it doesn't resolve.
        if (DeviceUtils.isFlyme()) {
            uri = Uri.parse("mstore:http://app.meizu.com/phone/apps/" + AppUtils
                    .getPackageName(getActivityContext()));
            intent.setData(uri);
            intent.setPackage("com.meizu.mstore");
            if (IntentUtils.isIntentAvailable(getActivityContext(), intent)) {
                startActivity(intent);
                return;
            }
            uri = Uri.parse("market://details?id=" + AppUtils
                    .getPackageName(getActivityContext()));
            intent.setData(uri);
        }
        // Any failure in this chain, including startActivity throwing, ends silently without
        // opening anything.
        try {
            if (AppUtils.isAppInstalled(getAppContext(), "com.xiaomi.market")) {
                intent.setPackage("com.xiaomi.market");
                if (IntentUtils.isIntentAvailable(getActivityContext(), intent)) {
                    startActivity(intent);
                    return;
                }
            }
            if (AppUtils.isAppInstalled(getAppContext(), "com.wandoujia.phoenix2")) {
                intent.setPackage("com.wandoujia.phoenix2");
                if (IntentUtils.isIntentAvailable(getActivityContext(), intent)) {
                    startActivity(intent);
                    return;
                }
            }
            if (AppUtils.isAppInstalled(getAppContext(),
                    "com.tencent.android.qqdownloader")) {
                intent.setPackage("com.tencent.android.qqdownloader");
                if (IntentUtils.isIntentAvailable(getActivityContext(), intent)) {
                    startActivity(intent);
                    return;
                }
            }
            // Clearing the package lets any installed market handler take the URI. The web page is
            // the last resort when none exists.
            intent.setPackage(null);
            if (IntentUtils.isIntentAvailable(getActivityContext(), intent)) {
                startActivity(intent);
            } else {
                intent = new Intent(getActivityContext(), WebViewActivity.class);
                intent.putExtra("URL",
                        "http://lockscreen.example/app/1808/?platform=2");
                startActivity(intent);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Both context helpers dereference or return getActivity, so they are only meaningful while
     * the fragment is attached; the click handlers check getActivity() != null for that reason.
     */
    public Context getAppContext() {
        return getActivity().getApplicationContext();
    }

    /**
     * Returns the hosting activity itself, so startActivity from this context needs no NEW_TASK
     * flag.
     */
    public Context getActivityContext() {
        return getActivity();
    }

    /**
     * Builds a fresh ZMDownloadManager and enqueues a request for the URL. The request is titled
     * with the app name, keyed by the ad id, visible in the downloads UI, allowed over mobile or
     * Wi-Fi and saved to the public Downloads directory.
     */
    private void startDownload(final String appName, String url, String id) {
        downloadManager = new ZMDownloadManager(getActivityContext(), getActivityContext().getContentResolver(), getActivityContext().getPackageName());

        ZMDownloadManager.Request request = new ZMDownloadManager.Request(Uri.parse(url));

        request.setVisibleInDownloadsUi(true);
        request.setTitle(appName);
        request.setPrimaryKey(id);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, "/");
        request.setIsPostData(true);
        downloadManager.handleEnqueue(getActivityContext(), request);


    }


    /**
     * Off Wi-Fi, the user must confirm first in a dialog whose message names the app and whose
     * description is the text passed in; cancel only closes it. On Wi-Fi the download starts at
     * once.
     */
    private void downloadAppWithConfirm(final String appName, final String url, final String id,
                                        String downloadDesc) {
        if (!NetworkUtils.isWifiConnected(getActivityContext())) {
            final ConfirmDialog dialog = new ConfirmDialog(getActivityContext());
            dialog.setMessage(getString(R.string.dialog_download_app_message, appName));
            dialog.setDescription(downloadDesc);
            dialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startDownload(appName, url, id);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            startDownload(appName, url, id);
        }
    }

    /**
     * Only a successful WeChat share hides the card; a failed one leaves it for another try.
     */
    @Subscribe
    public void onWeixinShareStateResult(WeixinShareStateEvent event) {
        if (event.isSuccess()) {
            adEvaluateShareCardBox.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while float-window permission is held. The generic title and message are
     * overridden for isFlyme4 first, then isMiui. Those two get cancel and "go to open" buttons,
     * others a plain confirm. Confirming marks the setup card for showing and overlays the
     * float-window guide.
     */
    public void showSpecialFloatWindowDialog() {
        if (!LockScreenStateChecker.hasFloatWindowPermission(getActivityContext())) {
            final ConfirmDialog dialog = new ConfirmDialog(getActivityContext());
            dialog.setCancelable(false);
            dialog.setTitle(R.string.special_float_window_dialog_title);
            dialog.setMessage(R.string.special_float_window_dialog_desc);

            if (DeviceUtils.isFlyme4()) {
                dialog.setTitle(R.string.flyme4_special_float_window_dialog_title);
                dialog.setMessage(R.string.flyme4_special_float_window_dialog_desc);
            } else if (DeviceUtils.isMiui(getActivityContext())) {
                dialog.setTitle(R.string.miui_special_float_window_dialog_title);
                dialog.setMessage(R.string.miui_special_float_window_dialog_desc);
            }
            if (DeviceUtils.isFlyme4() || DeviceUtils.isMiui(getActivityContext())) {
                dialog.setCancelText(R.string.cancel);
                dialog.setConfirmText(R.string.goto_opne);

            } else {
                dialog.setCancelText("");
                dialog.setConfirmText(R.string.confirm);
            }
            dialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GuideFlagStore.setShowInitialSettingCard(true);
                    dialog.dismiss();
                    GuideWindowUtils.showGuideWindow(R.layout.guide_setting_miui_float_window_permission_view);
                }
            });
            dialog.show();
        }
    }

    /**
     * LockScreenLongPressActivity can also report its choice on the bus, so the label stays
     * current even without an activity result.
     */
    @Subscribe
    public void setLockScreenLongPressEvent(LockScreenLongPressEvent event) {
        if (event != null) {
            int mode = event.getMode();
            setLongPressText(mode);
        }
    }

    /**
     * Mirrors the long-press handler for the control panel style label.
     */
    @Subscribe
    public void setSettingControlPanelEvent(ControlPanelStyleEvent event) {
        if (event != null) {
            int mode = event.getStyle();
            setControlPanelStyleText(mode);
        }
    }

    /**
     * Does what the 1000 and 1001 results do when access arrives by event: the switch is checked,
     * which runs onCheckedChanged and stores the flag on the executor.
     */
    @Subscribe
    public void setNotificationOpenedEvent(NotificationOpenedEvent event) {
        if (event != null) {
            notificationsSwitch.setChecked(true);
            openSysNotifyBox.setVisibility(View.GONE);
            updateInitialSettingCard();
            if (DeviceUtils.isFlyme()) {
                AppEventBus.getInstance().post(new NotificationSettingChangedEvent());
            }
        }
    }

    /**
     * Style 0 is the default panel. Every other value, including unexpected ones, shows the
     * rainbow label.
     */
    private void setControlPanelStyleText(int style) {
        if (style == 0) {
            controlPanelStyleText.setText(getString(R.string.settings_control_panel_default));
        } else {
            controlPanelStyleText.setText(getString(R.string.settings_control_panel_rainbow));
        }
    }

    /**
     * Mode 0 shows the circular menu label. Any other value, including the default 1 used by
     * onActivityResult, shows the wallpaper list label.
     */
    private void setLongPressText(int mode) {
        if (mode == 0) {
            lockScreenLongPressText.setText(getString(R.string.lock_screen_long_press_circular_menu));
        } else {
            lockScreenLongPressText.setText(getString(R.string.lock_screen_long_press_wallpaper_list));
        }
    }

}
