/*
 * Builds and runs a lock-screen control panel of quick setting tiles (Wi-Fi, mobile data,
 * Bluetooth, flashlight, ringer, auto brightness, airplane, GPS), a brightness seek bar, a
 * fast-launch app row and a memory booster gauge. createView finds the views and seeds each tile
 * from a helper read. bindListeners then wires clicks and calls the subclass hooks, so it needs
 * the views from createView and an adapter assigned by the subclass. Broadcasts reach
 * dispatchBroadcast, which rereads the setting and, in most branches, redraws and toasts only when
 * the cached state changed; onSystemEvent feeds synthetic intents into the same path. Background
 * tasks share one single-thread executor, while the booster score ticks through messages on a
 * main-looper handler that holds the fragment weakly.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zuiapps.suite.utils.app.AppUtils;
import com.zuiapps.suite.utils.device.AirplaneHelper;
import com.zuiapps.suite.utils.device.BluetoothHelper;
import com.zuiapps.suite.utils.device.BrightnessHelper;
import com.zuiapps.suite.utils.device.ClickGuard;
import com.zuiapps.suite.utils.device.DeviceUtils;
import com.zuiapps.suite.utils.device.GpsHelper;
import com.zuiapps.suite.utils.device.MobileDataHelper;
import com.zuiapps.suite.utils.device.RingerHelper;
import com.zuiapps.suite.utils.device.WifiHelper;
import com.zuiapps.suite.utils.device.flashlight.FlashlightListener;
import com.zuiapps.suite.utils.format.FileSizeUtils;
import com.zuiapps.suite.utils.process.AppInfo;
import com.zuiapps.suite.utils.resource.ResourceHelper;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.NiceLockApplication;
import com.drarivo.suite.lockscreen.activity.SettingSmartStartAppsActivity;
import com.drarivo.suite.lockscreen.adapter.fastlaunch.FastLaunchAdapter;
import com.drarivo.suite.lockscreen.event.AppEventBus;
import com.drarivo.suite.lockscreen.utils.CameraLauncher;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.zuiapps.suite.utils.intent.IntentUtils;
import com.drarivo.suite.lockscreen.utils.SmartStartUtils;
import com.drarivo.suite.lockscreen.view.controlpanel.ControlPanelBrightnessView;
import com.drarivo.suite.lockscreen.view.controlpanel.ControlPanelTouchView;
import com.drarivo.suite.lockscreen.view.custom.FlashlightView;
import com.drarivo.suite.lockscreen.view.custom.SlidingPanel;
import com.drarivo.suite.lockscreen.view.custom.WallpaperTipPopup;
import com.drarivo.ui.arcview.ArcFullView;
import com.drarivo.ui.base.BaseFragment;
import com.drarivo.ui.circularprogressbar.CircularProgressBar;
import com.drarivo.ui.rippleview.ZMRippleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class ControlPanelFragment extends BaseFragment {

    public static final String TAG = ControlPanelFragment.class.getSimpleName();

    /**
     * Created on whichever thread constructs the fragment; getHandler only replaces it with a
     * main-looper handler if the field has become null.
     */
    private Handler handler = new Handler();
    protected LinearLayout promoteBox;
    protected ImageView promoteImage;
    public ControlPanelTouchView.OnTouchStateListener touchListener;

    private final int STATE_CHANGE_TIMEOUT = 5000;
    /**
     * dispatchBroadcast and updateBrightnessState remove pending MSG_WIFI, MSG_BLUETOOTH,
     * MSG_AIRPLANE, MSG_RINGER or MSG_BRIGHTNESS messages from this handler once the matching
     * change is handled, so a queued event of that kind is dropped.
     */
    Handler messageHandler = new SwitchStateHandler(this);

    // Switches
    public RelativeLayout switchBox;
    public RelativeLayout brightnessBox;
    public RelativeLayout airplaneBox;
    public RelativeLayout gpsBox;
    public RelativeLayout bluetoothBox;

    //first row and second row
    public LinearLayout firstRow;
    public LinearLayout secondRow;
    public int firstRowCount;
    public int secondRowCount;
    public int totalCount;
    public int spanCount;

    protected boolean flagOne;
    protected boolean flagTwo;
    protected boolean flagThree;
    protected boolean flagFour;

    // general
    private ControlPanelBrightnessView brightnessPanel;
    private TextView wallpaperRandomText, noteText;
    private WallpaperTipPopup wallpaperTip;

    // wifi
    ZMRippleView wifiRipple;
    ImageView wifiImage;
    WifiHelper wifiHelper;
    /**
     * Each cached switch state (wifiOn, mobileDataEnabled, bluetoothState, brightnessMode,
     * airplaneOn, gpsOn) is seeded in createView and compared with a fresh helper read to tell a
     * real change from a repeated or synthetic event.
     */
    boolean wifiOn;
    long wifiTimestamp = 0;

    // mobile data
    ZMRippleView mobileRipple;
    ImageView mobileImage;
    MobileDataHelper mobileHelper;
    /**
     * Cleared in initData and set true as the first step of releaseResources.
     */
    boolean destroyed;
    boolean mobileDataEnabled;
    long mobileTimestamp = 0;

    // bluetooth
    ImageView bluetoothImage;
    ZMRippleView bluetoothRipple;
    BluetoothHelper bluetoothHelper;
    int bluetoothState;
    long bluetoothTimestamp = 0;

    // flashlight
    ImageView flashlightImage;
    ZMRippleView flashlightRipple;
    protected FlashlightView flashlightView;
    /**
     * Kept in a field so the very instance added in setFlashlightView can be removed again in
     * releaseResources.
     */
    private FlashlightListener flashlightListener = new FlashlightStateListener(this);

    // silence
    ImageView silentImage;
    ZMRippleView silentRipple;
    RingerHelper ringerHelper;
    protected RelativeLayout silentBox;

    // auto brightness
    ImageView autoBrightnessImage;
    ZMRippleView autoBrightnessRipple;
    BrightnessHelper brightnessHelper;
    /**
     * While true, the next auto-brightness mode change updates the tile but skips its toast, and
     * updateBrightnessState clears the flag again.
     */
    boolean brightnessSuppressed;
    private BrightnessObserver brightnessObserver;
    int brightnessMode;
    long brightnessTimestamp = 0;

    // airplane
    private ImageView airplaneImage;
    ZMRippleView airplaneRipple;
    AirplaneHelper airplaneHelper;
    boolean airplaneOn;

    // gps
    private ImageView gpsImage;
    ZMRippleView gpsRipple;
    GpsHelper gpsHelper;
    boolean gpsOn;

    // brightness
    protected SeekBar brightnessSeekBar;

    // external link
    protected TextView wallpaperText, layoutText, boosterText, settingsText, promoteText;

    // fast launch
    protected RelativeLayout shadowBottomBox, virtualRoomBox;
    public RelativeLayout fastLaunchRootBox;
    public LinearLayout fastLaunchBox;
    protected LinearLayout fastLaunchContentBox;
    protected LinearLayout fastLaunchClickBox;
    public FastLaunchAdapter fastLaunchAdapter;
    /**
     * Package names in display order, plus the literal markers "camera" and "dial" and at most one
     * trailing "add"; rebuilt by loadFastLaunchApps.
     */
    protected List<String> fastLaunchApps = new ArrayList<String>();

    private ObjectAnimator progressAnimator;
    ValueAnimator rotationAnimator;

    // booster
    private RelativeLayout boosterBox;
    ArcFullView arcView;
    CircularProgressBar progressBar;
    boolean boosterRunning;
    TextView scoreText;
    ImageView rotationImage;

    // utils
    protected PanelCallback listener;
    SlidingPanel slidingPanel;
    /**
     * A single worker thread: scanMemory, refreshBooster and the camera task queue here and run
     * one at a time in submission order, off the UI thread.
     */
    Executor executor = Executors.newSingleThreadExecutor();

    // booster
    float boosterTarget, boosterBase;
    /**
     * boosterTotal is the denominator used by calcRatio.
     */
    long boosterTotal, boosterStartTime, boosterEndTime;
    /**
     * Fraction shown as the booster score, so 0.74 displays as 74%; changed only on booster ticks
     * and by setBoosterValue.
     */
    private float boosterValue;
    /**
     * Per-tick increment for upward ticks, set by animateBooster from the remaining distance to
     * boosterTarget.
     */
    private float boosterStep;

    /**
     * Message codes for boosterHandler: DOWN ticks lower boosterValue by 0.01, UP ticks raise it
     * by boosterStep.
     */
    private final int MSG_BOOSTER_DOWN = 8, MSG_BOOSTER_UP = 16;
    private MessageHandler boosterHandler;

    // smart start
    int unusedCounter;
    /**
     * unusedCounter and startTime feed shouldPrompt; both are reset in initData, which starts the
     * one-minute window.
     */
    long startTime;
    /**
     * Number of unused counts shouldPrompt needs, together with the one-minute window.
     */
    private final int minCount = 2;
    BoosterLevel boosterLevel;

    /**
     * Returns the existing handler when set; otherwise lazily creates one bound to the main looper
     * and keeps it.
     */
    protected Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @Override
    protected void initData() {
        destroyed = false;
        loadFastLaunchApps();
        // Thread.start may run only once per thread object, so this relies on initData running
        // once per instance; after releaseResources the worker is null and this does nothing.
        startWorker();
        // Matched by the unregister call in releaseResources; skipping either side would leave the
        // fragment registered on the shared bus.
        AppEventBus.getInstance().register(this);
        boosterRunning = false;
        unusedCounter = 0;
        startTime = System.currentTimeMillis();
        resetFlags();
        // Subclass hook runs last, after the booster and smart-start state above are reset.
        onBoosterReady();
    }

    /**
     * Rebuilds fastLaunchApps from the stored list, keeping the "camera" and "dial" markers
     * unconditionally and real packages only if still installed, so uninstalled apps disappear
     * without the stored list being edited.
     */
    private void loadFastLaunchApps() {
        fastLaunchApps.clear();
        List<String> list = GuideFlagStore.getFastLaunchApps();
        for (int i = 0; i < list.size(); i++) {
            String packageName = list.get(i);
            if ("camera".equals(packageName) || "dial".equals(packageName) || AppUtils.isAppInstalled(getContext(), packageName)) {
                fastLaunchApps.add(list.get(i));
            }
        }
        // Example: 12 stored entries with one uninstalled leave 11, so "add" is appended as the
        // 12th; if all 12 remain, no "add" slot is shown.
        if (fastLaunchApps.size() < 12) {
            fastLaunchApps.add("add");
        }
    }

    /**
     * Subclasses may override to inflate another layout; every lookup in createView then expects
     * the same view ids to exist in it.
     */
    protected int getLayoutId() {
        return R.layout.keyguard_control_panel_view;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // With a non-null container, LayoutInflater.inflate attaches the layout to it and returns
        // the container itself, so the lookups below search the container.
        View rootView = inflater.inflate(getLayoutId(), container);

        brightnessPanel = (ControlPanelBrightnessView) rootView.findViewById(R.id.control_panel_brightness_seekBar_box);
        silentBox = (RelativeLayout) rootView.findViewById(R.id.control_panel_silent_box);
        silentBox.setVisibility(View.VISIBLE);
        bluetoothBox = (RelativeLayout) rootView.findViewById(R.id.control_panel_bluetooth_box);
        bluetoothBox.setVisibility(View.VISIBLE);

        firstRow = (LinearLayout) rootView.findViewById(R.id.control_panel_first_row_view);
        secondRow = (LinearLayout) rootView.findViewById(R.id.control_panel_second_row_view);

        shadowBottomBox = (RelativeLayout) rootView.findViewById(R.id.control_panel_shadow_bottom_box);
        fastLaunchRootBox = (RelativeLayout) rootView.findViewById(R.id.control_panel_fast_launch_root_box);
        fastLaunchBox = (LinearLayout) rootView.findViewById(R.id.control_panel_fast_launch_box);
        fastLaunchContentBox = (LinearLayout) rootView.findViewById(R.id.control_panel_fast_launch_content_box);
        switchBox = (RelativeLayout) rootView.findViewById(R.id.control_panel_switch_box);
        fastLaunchClickBox = (LinearLayout) rootView.findViewById(R.id.control_panel_fast_launch_click_box);

        wallpaperRandomText = (TextView) rootView.findViewById(R.id.control_panel_wallpaper_random_text);
        noteText = (TextView) rootView.findViewById(R.id.control_panel_note_text);

        // wifi
        wifiRipple = (ZMRippleView) rootView.findViewById(R.id.control_panel_wifi_rippleView);
        wifiImage = (ImageView) rootView.findViewById(R.id.control_panel_wifi_imgView);
        wifiImage.setSelected(false);
        // Each tile below follows the same pattern: create its helper, cache the current state,
        // then pick the on drawable directly or the style-aware off drawable through
        // getDrawableRes, and set the ripple to match.
        wifiHelper = new WifiHelper(getContext());
        wifiOn = wifiHelper.isWifiEnabled();
        if (wifiHelper.isWifiEnabled()) {
            wifiImage.setImageResource(R.drawable.control_wifi_on);
            wifiRipple.turnOn();
        } else {
            wifiImage.setImageResource(getDrawableRes("control_wifi_off"));
            wifiRipple.turnOff();
        }

        //airplane mode
        airplaneBox = (RelativeLayout) rootView.findViewById(R.id.control_panel_airplane_box);
        virtualRoomBox = (RelativeLayout) rootView.findViewById(R.id.control_panel_virtual_room_first_box);
        airplaneImage = (ImageView) rootView.findViewById(R.id.control_panel_airplane_imgView);
        airplaneRipple = (ZMRippleView) rootView.findViewById(R.id.control_panel_airplane_rippleView);
        // Must be created before the mobile-data block, whose initial icon also checks airplane
        // mode.
        airplaneHelper = new AirplaneHelper(getContext());
        airplaneOn = airplaneHelper.isAirplaneModeOn();
        if (airplaneHelper.isAirplaneModeOn()) {
            airplaneImage.setImageResource(R.drawable.control_airplanemode_on);
            airplaneRipple.turnOn();
        } else {
            airplaneImage.setImageResource(getDrawableRes("control_airplanemode_off"));
            airplaneRipple.turnOff();
        }

        // On SDK 17 and above with virtual room support, the virtual room tile replaces the
        // airplane tile; otherwise only the virtual room tile is hidden and the airplane tile
        // keeps its layout visibility.
        if (DeviceUtils.supportsVirtualRoom() && Build.VERSION.SDK_INT > 16) {
            airplaneBox.setVisibility(View.GONE);
            virtualRoomBox.setVisibility(View.VISIBLE);
        } else {
            virtualRoomBox.setVisibility(View.GONE);
        }

        // mobile data
        mobileRipple = (ZMRippleView) rootView.findViewById(R.id.control_panel_ripple_mobile_data_rippleView);
        mobileImage = (ImageView) rootView.findViewById(R.id.control_panel_ripple_mobile_data_imgView);
        mobileImage.setSelected(false);
        mobileHelper = new MobileDataHelper(getContext());
        mobileDataEnabled = mobileHelper.isMobileDataEnabled();
        // Drawn on only when data is enabled, airplane mode is off and the SIM is ready;
        // mobileDataEnabled above still caches the raw flag, so data enabled with airplane mode on
        // is cached true but drawn off.
        if (mobileHelper.isMobileDataEnabled() && !airplaneHelper.isAirplaneModeOn() && mobileHelper.isSimReady()) {
            mobileImage.setImageResource(R.drawable.control_data_flow_on);
            mobileRipple.turnOn();
        } else {
            mobileImage.setImageResource(getDrawableRes("control_data_flow_off"));
            mobileRipple.turnOff();
        }

        // flashlight
        flashlightImage = (ImageView) rootView.findViewById(R.id.control_panel_flashlight_imgView);
        flashlightImage.setSelected(false);
        flashlightRipple = (ZMRippleView) rootView.findViewById(R.id.control_panel_flashlight_rippleView);
        // The flashlight tile always starts off here; setFlashlightView later redraws it from the
        // flashlight view's real state.
        flashlightImage.setImageResource(getDrawableRes("control_flashlight_off"));
        flashlightRipple.turnOff();

        bluetoothImage = (ImageView) rootView.findViewById(R.id.control_panel_bluetooth_imgView);
        bluetoothImage.setSelected(false);
        bluetoothRipple = (ZMRippleView) rootView.findViewById(R.id.control_panel_ripple_bluetooth_rippleView);
        bluetoothHelper = new BluetoothHelper(getContext());
        bluetoothState = bluetoothHelper.getState();
        // Any state other than STATE_OFF, including the turning-on and turning-off states, is
        // drawn as on.
        if (bluetoothHelper.getState() == BluetoothAdapter.STATE_OFF) {
            bluetoothImage.setImageResource(getDrawableRes("control_bluetooth_off"));
            bluetoothRipple.turnOff();
        } else {
            bluetoothImage.setImageResource(R.drawable.control_bluetooth_on);
            bluetoothRipple.turnOn();
        }

        brightnessBox = (RelativeLayout) rootView.findViewById(R.id.control_panel_brightness_box);
        autoBrightnessImage = (ImageView) rootView.findViewById(R.id.control_panel_auto_brightness_imageView);
        autoBrightnessRipple = (ZMRippleView) rootView.findViewById(R.id.control_panel_auto_brightness_rippleView);
        brightnessHelper = new BrightnessHelper(getContext());
        brightnessSuppressed = false;
        brightnessMode = brightnessHelper.getBrightnessMode();
        // Only manual mode counts as off; any other mode value is drawn as auto brightness on.
        if (brightnessHelper.getBrightnessMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
            autoBrightnessImage.setImageResource(getDrawableRes("control_autoluminance_off"));
            autoBrightnessRipple.turnOff();
        } else {
            autoBrightnessImage.setImageResource(R.drawable.control_autoluminance_on);
            autoBrightnessRipple.turnOn();
        }
		// Callbacks arrive on the handler from getHandler; the observer stays registered until
		// releaseResources unregisters it.
		brightnessObserver = new BrightnessObserver(getHandler());
        brightnessObserver.register();

        //brightness
        brightnessSeekBar = (SeekBar) rootView.findViewById(R.id.control_panel_brightness_seekBar);
        // Posted so the seek bar setup runs later on the UI thread, after createView has returned,
        // instead of during inflation.
        brightnessSeekBar.post(new SeekBarPostRunnable(this));

        silentImage = (ImageView) rootView.findViewById(R.id.control_panel_silent_imgView);
        silentRipple = (ZMRippleView) rootView.findViewById(R.id.control_panel_silent_rippleView);
        ringerHelper = new RingerHelper(getContext());
        // The ringer ripple is always in its on state; the ringer mode is shown through the icon
        // and the ripple colour instead.
        silentRipple.turnOn();
        // Devices without a vibrate mode or vibrate setting get two states: normal shows the sound
        // icon, any other mode shows silence.
        if (DeviceUtils.hasNoVibrateMode(getContext()) || DeviceUtils.hasNoVibrateSetting(getContext())) {
            if (ringerHelper.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                silentImage.setImageResource(R.drawable.control_phonesound);
                silentRipple.setRippleColor(getColorRes("control_panel_phone_sound_color"));
            } else {
                silentImage.setImageResource(R.drawable.control_silence);
                silentRipple.setRippleColor(getColorRes("control_panel_silent_color"));
            }
        } else if (Build.VERSION.SDK_INT >= 21 && !DeviceUtils.supportsSilentMode()) {
            if (ringerHelper.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                silentImage.setImageResource(R.drawable.control_phonesound);
                silentRipple.setRippleColor(getColorRes("control_panel_phone_sound_color"));
            } else {
                silentImage.setImageResource(R.drawable.control_shake_on);
                silentRipple.setRippleColor(getColorRes("control_panel_shake_color"));
            }
        } else {
            // Otherwise all three modes map one to one: silent, normal, and anything else as
            // vibrate.
            if (ringerHelper.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                silentImage.setImageResource(R.drawable.control_silence);
                silentRipple.setRippleColor(getColorRes("control_panel_silent_color"));
            } else if (ringerHelper.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                silentImage.setImageResource(R.drawable.control_phonesound);
                silentRipple.setRippleColor(getColorRes("control_panel_phone_sound_color"));
            } else {
                silentImage.setImageResource(R.drawable.control_shake_on);
                silentRipple.setRippleColor(getColorRes("control_panel_shake_color"));
            }
        }

        // Gps
        gpsBox = (RelativeLayout) rootView.findViewById(R.id.control_panel_gps_box);
        gpsImage = (ImageView) rootView.findViewById(R.id.control_panel_gps_imgView);
        gpsRipple = (ZMRippleView) rootView.findViewById(R.id.control_panel_gps_rippleView);
        gpsHelper = new GpsHelper(getContext());
        gpsOn = gpsHelper.isGpsEnabled();
        if (gpsHelper.isGpsEnabled()) {
            gpsImage.setImageResource(R.drawable.control_gps_on);
            gpsRipple.turnOn();
        } else {
            gpsImage.setImageResource(getDrawableRes("control_gps_off"));
            gpsRipple.turnOff();
        }

        // texts
        wallpaperText = (TextView) rootView.findViewById(R.id.control_panel_wallpaper);
        layoutText = (TextView) rootView.findViewById(R.id.control_panel_layout);
        boosterText = (TextView) rootView.findViewById(R.id.control_panel_booster);
        settingsText = (TextView) rootView.findViewById(R.id.control_panel_settings);
        promoteText = (TextView) rootView.findViewById(R.id.control_panel_promote_text);

        promoteImage = (ImageView) rootView.findViewById(R.id.control_panel_promote_img);
        promoteBox = (LinearLayout) rootView.findViewById(R.id.control_panel_promote_box);
        promoteBox.setVisibility(View.GONE);

        // booster
        boosterBox = (RelativeLayout) rootView.findViewById(R.id.control_panel_booster_box);
        progressBar = (CircularProgressBar) rootView.findViewById(R.id.control_panel_booster_circular_progressBar);
        // The booster ring shows only its progress arc, with marker, thumb and background track
        // turned off.
        progressBar.setMarkerEnabled(false);
        progressBar.setThumbEnabled(false);
        progressBar.setProgressBackgroundColor(Color.TRANSPARENT);

        arcView = (ArcFullView) rootView.findViewById(R.id.control_panel_booster_arc_view);
        // The arc stays hidden until the booster runs; startRotation swaps it for the spinning
        // image.
        arcView.setVisibility(View.INVISIBLE);
        scoreText = (TextView) rootView.findViewById(R.id.control_panel_score);
        rotationImage = (ImageView) rootView.findViewById(R.id.control_panel_booster_rotation_img);
        rotationImage.setVisibility(View.GONE);

		promoteBox.setVisibility(View.VISIBLE);
        promoteImage.setImageResource(getDrawableRes("control_promote_zuiapp_selector"));
        promoteText.setText(R.string.control_panel_promote_zuiapp);
        // Queues the first memory scan on the executor before the subclass binds its views; the
        // scan itself runs off the UI thread.
        scanMemory();
        // Subclass hook runs last, so every field found above is already assigned.
        bindViews(rootView);
        return rootView;
    }

    protected abstract void bindViews(View container);

    @Override
    protected void bindListeners(View container) {
        wallpaperRandomText.setOnClickListener(new WallpaperRandomClickListener(this));
        noteText.setOnClickListener(new NoteClickListener(this));

        boosterBox.setOnClickListener(new BoosterClickListener(this, container));

        promoteBox.setOnClickListener(new PromoteClickListener(this));

        wallpaperText.setOnClickListener(new WallpaperClickListener(this));
        layoutText.setOnClickListener(new LayoutClickListener(this));
        settingsText.setOnClickListener(new SettingsClickListener(this));

        // fastLaunchAdapter must already be non-null here, assigned by the subclass, or this call
        // throws a NullPointerException.
        fastLaunchAdapter.setOnItemClickListener(new FastLaunchCallback(this));
        brightnessPanel.setOnDispatchTouchListener(new BrightnessTouchListener(this));
        wifiRipple.setOnViewClickListener(new WifiClickListener(this));
        mobileRipple.setOnViewClickListener(new MobileDataClickListener(this));
        bluetoothRipple.setOnViewClickListener(new BluetoothClickListener(this));
        flashlightRipple.setOnViewClickListener(new FlashlightClickListener(this));
        autoBrightnessRipple.setOnViewClickListener(new AutoBrightnessClickListener(this));
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
        silentRipple.setOnClickListener(new SilentClickListener(this));
        airplaneRipple.setOnViewClickListener(new AirplaneClickListener(this));
        gpsRipple.setOnViewClickListener(new GpsClickListener(this));
        // All listeners are attached before onPanelReady runs, so the subclass hook sees a fully
        // wired panel.
        setupLayoutListener();
        onPanelReady();
    }

    /**
     * Protected so subclasses can replace how layout passes of the first row are observed.
     */
    protected void setupLayoutListener() {
        firstRow.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    /**
     * Handles a tap on a fast-launch slot: "add" opens the smart-start app settings in add mode,
     * "dial" opens the dialer, "camera" has its own path, and any other value is treated as a
     * package name and its launch intent is forwarded.
     */
    public void launchApp(String packageName) {
        // Taps ClickGuard reports as a fast double click are dropped entirely, including the
        // analytics event.
        if (!ClickGuard.isFastDoubleClick()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("packageName", packageName);
            MobclickAgent.onEvent(getContext(), "ControlPanelClickFastLaunch", params);
            // Both settings and dialer intents get NEW_TASK, since they may start from a
            // non-activity context, and NO_ANIMATION, and are prepared by IntentUtils before going
            // to the listener.
            if ("add".equals(packageName)) {
                Intent intent = new Intent(getContext(), SettingSmartStartAppsActivity.class);
                intent.putExtra("extra_add", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                IntentUtils.prepareLaunch(getContext(), intent);
                forwardIntent(intent);
            } else if ("dial".equals(packageName)) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                IntentUtils.prepareLaunch(getContext(), intent);
                forwardIntent(intent);
            } else if ("camera".equals(packageName)) {
                // The camera task is queued on the worker thread before the launch decision below,
                // so it never holds up the tap.
                executor.execute(new CameraRunnable(this));

                CameraLauncher launcher = new CameraLauncher(getContext());
                // When no secret is set and direct start is allowed, the camera is started here
                // and the lock screen dismissed before the panel. Otherwise the panel is dismissed
                // first and the intent is left to the listener (which checks the secret).
                if (GuideFlagStore.getSecurityType() == 0 && AppUtils.canStartDirectly(getContext(), false)) {
                    Intent intent = launcher.getCameraIntent();
                    getContext().startActivity(intent);
                    launcher.onCameraStarted();
                    launcher.recordLaunch(intent);
                    ((NiceLockApplication) getContext().getApplicationContext()).getLockScreenController().dismissLockScreen();
                    if (listener != null) {
                        listener.onPanelDismiss();
                    }
                } else {
                    if (listener != null) {
                        listener.onPanelDismiss();
                    }
                    forwardIntent(launcher.getCameraIntent());
                }
            } else {
                // getLaunchIntentForPackage returns null for a package with no launcher entry, and
                // that null is forwarded as is.
                forwardIntent(getContext().getPackageManager().getLaunchIntentForPackage(packageName));
            }
        }
    }

    /**
     * Must be called after createView because it redraws flashlightImage and flashlightRipple;
     * null draws the off state and registers no listener.
     */
    public void setFlashlightView(FlashlightView flashlightView) {
        this.flashlightView = flashlightView;
        if (this.flashlightView != null && this.flashlightView.isFlashOn()) {
            flashlightImage.setImageResource(R.drawable.control_flashlight_on);
            flashlightRipple.turnOn();
        } else {
            flashlightImage.setImageResource(getDrawableRes("control_flashlight_off"));
            flashlightRipple.turnOff();
        }
        // releaseResources removes the listener only from the view set most recently.
        if (flashlightView != null) {
            flashlightView.addFlashlightListener(flashlightListener);
        }
    }

    public void setTouchListener(ControlPanelTouchView.OnTouchStateListener touchListener) {
        this.touchListener = touchListener;
    }

    protected void resetFlags() {
        flagOne = false;
        flagTwo = false;
        flagThree = false;
        flagFour = false;
    }

    /**
     * The null check covers a call after releaseResources, which clears worker.
     */
    private void startWorker() {
        if (worker != null) {
            worker.start();
        }
    }

    /**
     * Redraws the mobile tile from a fresh read and always toasts; unlike dispatchBroadcast it
     * neither compares with nor updates mobileDataEnabled. Any exception, such as an unset view,
     * is swallowed.
     */
    final void updateMobileData() {
        try {
            if (mobileHelper != null) {
                if (mobileHelper.isMobileDataEnabled()) {
                    mobileImage.setImageResource(R.drawable.control_data_flow_on);
                    mobileImage.setSelected(false);
                    mobileRipple.turnOn();
                    GuideWindowUtils.showToast(R.string.control_panel_mobile_data_opened);
                } else {
                    mobileImage.setImageResource(getDrawableRes("control_data_flow_off"));
                    mobileRipple.turnOffAnimated();
                    mobileImage.setSelected(false);
                    GuideWindowUtils.showToast(R.string.control_panel_mobile_data_closed);
                }
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Plain getters over counts set elsewhere; both span getters return secondRowCount.
     */
    public int getSecondRowSpan() {
        return secondRowCount;
    }

    public int getRowSpan() {
        return secondRowCount;
    }

    public int getFirstRowCount() {
        return firstRowCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Turns a system event code into the same handling a real broadcast gets, with messaged true
     * so the ringer toast also shows on SDK 16 and below.
     */
    void onSystemEvent(int event) {
        if (event == MSG_WIFI) {
            dispatchBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION), true);
        } else if (event == MSG_RINGER) {
            dispatchBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION), true);
        } else if (event == MSG_LOCATION) {
        } else if (event == MSG_BLUETOOTH) {
            dispatchBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED), true);
        } else if (event == MSG_BRIGHTNESS) {
            updateBrightnessState();
        } else if (event == MSG_AIRPLANE) {
            dispatchBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED), true);
        }
    }

    /**
     * Entry for real broadcasts; messaged false means that on SDK 16 and below a ringer change is
     * redrawn without a toast.
     */
    public void handleBroadcast(Intent intent) {
        dispatchBroadcast(intent, false);
    }

    /**
     * Branches on the intent action, rereads the live value through the helper rather than the
     * intent extras, and returns early when it matches the cached value, so duplicate broadcasts
     * or a synthetic event after a real one show nothing twice.
     */
    private void dispatchBroadcast(Intent intent, boolean messaged) {
        // Both an adapter state change and an A2DP connection change lead to a fresh read of the
        // adapter state.
        if (intent.getAction().matches(BluetoothAdapter.ACTION_STATE_CHANGED) || intent.getAction().matches(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
            if (bluetoothHelper != null) {
                // Transitional states match neither branch below, so bluetoothState and the icon
                // stay put and the later STATE_ON or STATE_OFF still differs from the cache and is
                // shown.
                int state = bluetoothHelper.getState();
                messageHandler.removeMessages(MSG_BLUETOOTH);
                // ensure the current state has changed since we received the intent
                if (bluetoothState == state) {
                    return;
                }
                // update the state field
                if (state == BluetoothAdapter.STATE_ON) {
                    bluetoothState = state;
                    bluetoothImage.setImageResource(R.drawable.control_bluetooth_on);
                    bluetoothImage.setSelected(false);
                    bluetoothRipple.turnOn();
                    GuideWindowUtils.showToast(R.string.control_panel_bluetooth_opened);
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    bluetoothState = state;
                    bluetoothImage.setImageResource(getDrawableRes("control_bluetooth_off"));
                    bluetoothImage.setSelected(false);
                    GuideWindowUtils.showToast(R.string.control_panel_bluetooth_closed);
                    bluetoothRipple.turnOffAnimated();
                }
            }
        } else if (intent.getAction().matches(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            if (wifiHelper != null) {
                boolean enabled = wifiHelper.isWifiEnabled();
                messageHandler.removeMessages(MSG_WIFI);
                // ensure the current state has changed since we received the intent
                if (wifiOn == enabled) {
                    return;
                }
                wifiOn = enabled;
                if (enabled) {
                    wifiImage.setImageResource(R.drawable.control_wifi_on);
                    wifiRipple.turnOn();
                    wifiImage.setSelected(false);
                    GuideWindowUtils.showToast(R.string.control_panel_wifi_opened);
                } else {
                    wifiImage.setImageResource(getDrawableRes("control_wifi_off"));
                    wifiRipple.turnOffAnimated();
                    wifiImage.setSelected(false);
                    GuideWindowUtils.showToast(R.string.control_panel_wifi_closed);
                }
            }
        } else if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
            // This branch removes no pending message and turns the ripple off without animation.
            if (gpsHelper != null) {
                boolean enabled = gpsHelper.isGpsEnabled();
                // ensure the current state has changed since we received the intent
                if (gpsOn == enabled) {
                    return;
                }
                // update the state field
                gpsOn = enabled;
                if (enabled) {
                    gpsImage.setImageResource(R.drawable.control_gps_on);
                    gpsRipple.turnOn();
                    GuideWindowUtils.showToast(R.string.control_panel_gps_opened);
                } else {
                    gpsImage.setImageResource(getDrawableRes("control_gps_off"));
                    gpsRipple.turnOff();
                    GuideWindowUtils.showToast(R.string.control_panel_gps_closed);
                }
            }
        } else if (intent.getAction().matches(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
            if (airplaneHelper != null) {
                boolean enabled = airplaneHelper.isAirplaneModeOn();
                messageHandler.removeMessages(MSG_AIRPLANE);
                // ensure the current state has changed since we received the intent
                if (airplaneOn == enabled) {
                    return;
                }
                airplaneOn = enabled;
                // Airplane mode on forces the mobile tile off when data is enabled, and off
                // restores it; mobileDataEnabled is not changed either way.
                if (enabled) {
                    airplaneImage.setImageResource(R.drawable.control_airplanemode_on);
                    airplaneRipple.turnOn();
                    GuideWindowUtils.showToast(R.string.control_panel_airplane_opened);
                    if (mobileHelper.isMobileDataEnabled()) {
                        mobileImage.setImageResource(getDrawableRes("control_data_flow_off"));
                        mobileRipple.turnOff();
                    }
                } else {
                    // On SDK 16 and below the animated off runs first and is followed by the plain
                    // turnOff.
                    if (Build.VERSION.SDK_INT <= 16) {
                        airplaneRipple.turnOffAnimated();
                    }
                    airplaneRipple.turnOff();
                    GuideWindowUtils.showToast(R.string.control_panel_airplane_closed);
                    airplaneImage.setImageResource(getDrawableRes("control_airplanemode_off"));
                    if (mobileHelper.isMobileDataEnabled()) {
                        mobileImage.setImageResource(R.drawable.control_data_flow_on);
                        mobileRipple.turnOn();
                    }
                }
            }
        } else if (intent.getAction().matches(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
            // This branch has no unchanged check: every ringer broadcast redraws the tile and, on
            // SDK 17 and above, toasts even if the mode did not change.
            if (ringerHelper != null) {
                int mode = ringerHelper.getRingerMode();
                messageHandler.removeMessages(MSG_RINGER);
                // Ringer modes other than these three leave the tile as it is.
                switch (mode) {
                    case AudioManager.RINGER_MODE_NORMAL:
                        silentImage.setImageResource(R.drawable.control_phonesound);
                        silentRipple.setRippleColor(getColorRes("control_panel_phone_sound_color"));
                        if (Build.VERSION.SDK_INT > 16) {
                            GuideWindowUtils.showToast(R.string.control_panel_phone_sound_opened);
                        } else {
                            if (messaged) {
                                GuideWindowUtils.showToast(R.string.control_panel_phone_sound_opened);
                            }
                        }
                        break;
                    case AudioManager.RINGER_MODE_SILENT:
                        silentImage.setImageResource(R.drawable.control_silence);
                        silentRipple.setRippleColor(getColorRes("control_panel_silent_color"));
                        if (Build.VERSION.SDK_INT > 16) {
                            GuideWindowUtils.showToast(R.string.control_panel_silent_opened);
                        } else {
                            if (messaged) {
                                GuideWindowUtils.showToast(R.string.control_panel_silent_opened);
                            }
                        }
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        silentImage.setImageResource(R.drawable.control_shake_on);
                        silentRipple.setRippleColor(getColorRes("control_panel_shake_color"));
                        if (Build.VERSION.SDK_INT > 16) {
                            GuideWindowUtils.showToast(R.string.control_panel_shake_opened);
                        } else {
                            if (messaged) {
                                GuideWindowUtils.showToast(R.string.control_panel_shake_opened);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Same pattern as the broadcast branches: reread the mode, cancel any pending brightness
     * event, and return unless it differs from brightnessMode.
     */
    private void updateBrightnessState() {
    	if (brightnessHelper == null) {
    		return;
    	}
        int mode = brightnessHelper.getBrightnessMode();
        messageHandler.removeMessages(MSG_BRIGHTNESS);
        // ensure the current state has changed since we received the intent
        if (brightnessMode == mode) {
            return;
        }
        // update the state field
        brightnessMode = mode;
        if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            autoBrightnessImage.setImageResource(R.drawable.control_autoluminance_on);
            autoBrightnessImage.setSelected(false);
            autoBrightnessRipple.turnOn();
            // A suppressed change is drawn but not announced, and only one toast is skipped per
            // set.
            if (brightnessSuppressed) {
                brightnessSuppressed = false;
            } else {
                GuideWindowUtils.showToast(R.string.control_panel_brightness_opened);
            }
        } else {
            autoBrightnessImage.setSelected(false);
            autoBrightnessImage.setImageResource(getDrawableRes("control_autoluminance_off"));
            autoBrightnessRipple.turnOffAnimated();
            // Converts the 0 to 255 brightness level to a truncated percentage; for example 128
            // gives 128 / 255 × 100 = 50.19, shown as 50.
            int brightness = (int) (brightnessHelper.getBrightness() * 1.0f / 255 * 100);
            if (brightnessSuppressed) {
                brightnessSuppressed = false;
            } else {
                GuideWindowUtils.showToast(String.format(getContext().getString(R.string.control_panel_brightness_closed), brightness));
            }
        }
    }

    public void setListener(PanelCallback listener) {
        this.listener = listener;
    }

    /**
     * Host hooks: this class calls onIntentLaunch from forwardIntent, onPanelDismiss on the camera
     * path, and getPlayingMusicPackageName from excludeRunningApps.
     */
    public interface PanelCallback {
        void onPanelShow();

        void onPanelHide();

        void onPanelDismiss();

        void onIntentLaunch(Intent intent);

        void onBrightnessChanged(float progress);

        String getPlayingMusicPackageName();
    }

    /**
     * Intents are never started here; they go to the listener and are dropped silently when no
     * listener is set.
     */
    public void forwardIntent(Intent intent) {
        if (listener != null) {
            listener.onIntentLaunch(intent);
        }
    }

    /**
     * Default hooks: onShow does nothing and isSupported reports false unless a subclass overrides
     * them.
     */
    public void onShow() {
    }

    public boolean isSupported() {
        return false;
    }

    /**
     * Reports 0 until a subclass assigns fastLaunchAdapter.
     */
    public int getFastLaunchCount() {
        return fastLaunchAdapter != null ? fastLaunchAdapter.getAppCount() : 0;
    }

    /**
     * Holds the fragment weakly so queued booster ticks do not keep it alive; once it has been
     * collected, messages are dropped and the tick loop stops.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<ControlPanelFragment> owner;

        public MessageHandler(Looper looper, ControlPanelFragment owner) {
            super(looper);
            this.owner = new WeakReference<ControlPanelFragment>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (owner == null) {
                return;
            }

            ControlPanelFragment fragment = owner.get();
            if (fragment == null) {
                return;
            }

            fragment.updateBoosterView(msg);
        }
    }

    /**
     * Three score bands chosen by levelOf; they select the colours and rotation image in
     * updateBoosterView.
     */
    private enum BoosterLevel {
        GOOD,
        WARNING,
        POOR
    }

    /**
     * Only queues the scan; results arrive through ScanMemoryRunnable on the worker thread.
     */
    private void scanMemory() {
        executor.execute(new ScanMemoryRunnable(this));
    }

    /**
     * Any Throwable from queuing the task, such as a rejected submission, is swallowed so the
     * caller is not affected.
     */
    public void refreshBooster() {
        try {
            executor.execute(new RefreshBoosterRunnable(this));
        } catch (Throwable ignored) {
        }
    }


    /**
     * ObjectAnimator drives the bar's "progress" property from its current value to progress;
     * spring adds a 1.2 overshoot. The internal listener is added before the caller's. Each call
     * replaces progressAnimator without cancelling an earlier one.
     */
    final void animateProgress(final CircularProgressBar progressBar, float progress, int duration,
                               boolean spring, Animator.AnimatorListener listener) {
        progressAnimator = ObjectAnimator.ofFloat(progressBar, "progress", progress);
        progressAnimator.setDuration(duration);
        if (spring) {
            progressAnimator.setInterpolator(new OvershootInterpolator(1.2f));
        }
        progressAnimator.addListener(new ProgressAnimatorListener(this, progressBar, progress));
        if (listener != null) {
            progressAnimator.addListener(listener);
        }
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this, progressBar));
        progressAnimator.start();
    }

    /**
     * Runs a linear spin of 3,600,000 degrees over 3,500,000 ms, about 10,000 turns or roughly 2.9
     * per second for nearly an hour, so it acts as endless until cancelled; a running spin is
     * cancelled first so two never overlap.
     */
    final void startRotation() {
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
        }
        rotationAnimator = ValueAnimator.ofFloat(360, 3600 * 1000 + 360);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(3500 * 1000);
        rotationAnimator.addUpdateListener(new RotationUpdateListener(this));
        rotationAnimator.addListener(new RotationEndListener(this));
        arcView.setVisibility(View.GONE);
        rotationImage.setVisibility(View.VISIBLE);
        rotationAnimator.start();
    }

    /**
     * Bands by fraction: 0 to 0.8 is GOOD, up to 0.9 is WARNING, above is POOR; for example 0.85
     * gives WARNING and 0.95 gives POOR.
     */
    private BoosterLevel levelOf(float progress) {
        if (progress >= 0 && progress <= 0.8f) {
            return BoosterLevel.GOOD;
        } else if (progress <= 0.9f) {
            return BoosterLevel.WARNING;
        } else {
            return BoosterLevel.POOR;
        }
    }

    /**
     * True only when at least two unused counts have built up and the window from startTime is
     * under a minute old.
     */
    private boolean shouldPrompt(int unusedCounter, long startTime) {
        return unusedCounter >= minCount && isWithinMinute(startTime);
    }

    /**
     * The bound is inclusive: exactly 60,000 ms after startTime still counts as within the minute.
     */
    private boolean isWithinMinute(long startTime) {
        return System.currentTimeMillis() - startTime <= 60 * 1000;
    }

    // the end time is not used; the ratio is taken against the total
    private float calcRatio(long startTime, long endTime) {
        // Example: boosterTotal 4000 and startTime 1000 give 3000 / 4000 = 0.75; with boosterTotal
        // 0 the float division yields Infinity or NaN instead of throwing.
        return (boosterTotal - startTime) * 1.0f / boosterTotal;
    }

    /**
     * nextInt(7) gives 0 to 6, so the result is one of 0.82 to 0.88 in steps of 0.01.
     */
    final float randomHigh() {
        int max = 88;
        int min = 82;
        Random random = new Random();
        return (random.nextInt(max - min + 1) + min) / 100.0f;
    }

    /**
     * nextInt(5) gives 0 to 4, so the result is one of 0.74 to 0.78.
     */
    final float randomLow() {
        int max = 78;
        int min = 74;
        Random random = new Random();
        return (random.nextInt(max - min + 1) + min) / 100.0f;
    }

    /**
     * One tick of the score loop: it draws the current value first and then moves it, so each
     * change is shown on the following tick, 300 ms later. Each tick reposts itself, so the loop
     * runs until messages are removed or the fragment is collected.
     */
    private void updateBoosterView(Message msg) {
        // 按百分比值区分loading颜色
        if (levelOf(boosterValue) == BoosterLevel.GOOD) {
            scoreText.setTextColor(getContext().getResources().getColor(R.color.booster_good));
            arcView.setProgressBackgroundColor(getContext().getResources().getColor(R.color.booster_good));
            arcView.setProgressBackgroundShaderColor(getContext().getResources().getColor(R.color.booster_good), getContext().getResources().getColor(R.color.booster_good_50), getContext().getResources().getColor(R.color.booster_good_1));
            rotationImage.setImageResource(R.drawable.boost_rotation_green);
        } else if (levelOf(boosterValue) == BoosterLevel.WARNING) {
            scoreText.setTextColor(getContext().getResources().getColor(R.color.booster_warning));
            arcView.setProgressBackgroundColor(getContext().getResources().getColor(R.color.booster_warning));
            arcView.setProgressBackgroundShaderColor(getContext().getResources().getColor(R.color.booster_warning), getContext().getResources().getColor(R.color.booster_warning_50), getContext().getResources().getColor(R.color.booster_warning_1));
            rotationImage.setImageResource(R.drawable.boost_rotation_orange);
        } else {
            scoreText.setTextColor(getContext().getResources().getColor(R.color.booster_poor));
            arcView.setProgressBackgroundColor(getContext().getResources().getColor(R.color.booster_poor));
            arcView.setProgressBackgroundShaderColor(getContext().getResources().getColor(R.color.booster_poor), getContext().getResources().getColor(R.color.booster_poor_50), getContext().getResources().getColor(R.color.booster_poor_1));
            rotationImage.setImageResource(R.drawable.boost_rotation_red);
        }
        // Math.round gives the nearest whole percent, for example 0.745 shows as 75%.
        int progress = Math.round(boosterValue * 100);
        scoreText.setText(progress + "%");
        // Downward ticks subtract 0.01 until the value reaches 0.1 and then hold it there; for
        // example 0.85 is drawn as 85% and becomes 0.84.
        if (msg.what == MSG_BOOSTER_DOWN) {
            if (boosterValue <= 0.1f) {
                boosterValue = 0.1f;
            } else {
                boosterValue -= 0.01f;
            }
            getBoosterHandler().sendEmptyMessageDelayed(MSG_BOOSTER_DOWN, 300);
        } else {
            if (boosterValue >= boosterTarget) {
                boosterValue = boosterTarget;
            } else {
                boosterValue += boosterStep;
            }
            getBoosterHandler().removeMessages(MSG_BOOSTER_DOWN);
            getBoosterHandler().sendEmptyMessageDelayed(MSG_BOOSTER_UP, 300);
        }
    }

    /**
     * Lazily bound to the main looper, so booster ticks always run on the UI thread whatever
     * thread starts them.
     */
    private Handler getBoosterHandler() {
        if (boosterHandler == null) {
            boosterHandler = new MessageHandler(Looper.getMainLooper(), this);
        }
        return boosterHandler;
    }

    /**
     * Sets the starting score and starts the downward tick loop right away.
     */
    void setBoosterValue(float boosterValue) {
        this.boosterValue = boosterValue;
        getBoosterHandler().sendEmptyMessage(MSG_BOOSTER_DOWN);
    }

    /**
     * Splits the distance to the target into steps: for example target 0.8 from 0.4 gives 0.1 per
     * tick, reaching 0.8 after four ticks; full divides by 1.5 instead, so fewer and larger steps,
     * with any step past the target clamped on the next tick.
     */
    void animateBooster(boolean full) {
        if (!full) {
            boosterStep = (boosterTarget - boosterValue) / 4.0f;
        } else {
            boosterStep = (boosterTarget - boosterValue) / 1.5f;
        }
        getBoosterHandler().removeMessages(MSG_BOOSTER_DOWN);
        getBoosterHandler().sendEmptyMessage(MSG_BOOSTER_UP);
    }

    /**
     * Only upward ticks are cancelled; a downward loop keeps running.
     */
    final void stopBoosterAnimation() {
        getBoosterHandler().removeMessages(MSG_BOOSTER_UP);
    }

    // excludeRunningApps
    List<AppInfo> excludeRunningApps(List<AppInfo> list) {
        // Removes, in place, every entry whose package is in the excluded list or is the
        // listener's playing-music package, and returns the same list object it was given.
        List<AppInfo> toRemove = new LinkedList<AppInfo>();
        String playingMusicPackageName = "";
        if (listener != null) {
            playingMusicPackageName = listener.getPlayingMusicPackageName();
        }
        List<String> excludedPackages = SmartStartUtils.getExcludedPackages();
        if (!TextUtils.isEmpty(playingMusicPackageName)) {
            // An empty or null playing package is not added, so only a real package name is
            // excluded.
            excludedPackages.add(playingMusicPackageName);
        }
        int listLength = list.size();
        for (int i = 0; i < listLength; i++) {
            if (excludedPackages.contains(list.get(i).packageName)) {
                toRemove.add(list.get(i));
            }
        }
        list.removeAll(toRemove);
        return list;
    }

    /**
     * Sizes above 2 × 1024 × 1024 are shown as passed to formatFileSize; otherwise a random 2 to 5
     * (nextInt(4) + 2) times 1024 × 1024 is shown, for example 3 gives 3,145,728.
     */
    protected void showCleanupTips(long kSize) {
        if (kSize > 0 && Math.abs(kSize) > 2 * 1024 * 1024) {
            GuideWindowUtils.showToast(String.format(getContext().getString(R.string.booster_cleanup_tips), FileSizeUtils.formatFileSize(getContext(), kSize, false, false)));
        } else {
            int MB = new Random().nextInt(5 - 2 + 1) + 2;
            GuideWindowUtils.showToast(String.format(getContext().getString(R.string.booster_cleanup_tips), FileSizeUtils.formatFileSize(getContext(), MB * 1024 * 1024, false, false)));
        }
    }

    /**
     * Empty default hook for subclasses.
     */
    public void onStateChanged(int state, boolean enabled) {
    }

    /**
     * Built with the fragment and started once from initData; releaseResources interrupts it and
     * clears the field.
     */
    private Thread worker = new WorkerThread(this);

    /**
     * Codes for system events handled by onSystemEvent and removed from messageHandler by
     * dispatchBroadcast.
     */
    final int MSG_WIFI = 11, MSG_BLUETOOTH = 13, MSG_LOCATION = 14, MSG_RINGER = 15,
            MSG_BRIGHTNESS = 16, MSG_AIRPLANE = 17;

    /**
     * Looks a drawable up by name through ResourceHelper; variant 0 uses the base name, any other
     * variant appends its number, so variant 2 turns "control_wifi_off" into "control_wifi_off2".
     */
    int getDrawableRes(String resName) {
        int styleId = getStyleVariant();
        return styleId == 0 ? ResourceHelper.getInstance(getContext()).getDrawableId(resName) : ResourceHelper.getInstance(getContext()).getDrawableId(resName + styleId);
    }

    /**
     * Same naming rule as getDrawableRes, applied to colour resources.
     */
    private int getColorRes(String resName) {
        int styleId = getStyleVariant();
        return styleId == 0 ? ResourceHelper.getInstance(getContext()).getColorId(resName) : ResourceHelper.getInstance(getContext()).getColorId(resName + styleId);
    }

    /**
     * Subclasses override this to switch every off drawable and ripple colour to a numbered
     * resource set.
     */
    protected int getStyleVariant() {
        return 0;
    }

    /**
     * Last step of releaseResources; closes the sliding panel when one is set.
     */
    public void onRelease() {
        if (slidingPanel != null) {
            slidingPanel.close();
        }
    }
	
	/**
	 * Places the bubble one full bubble height above the wallpaper button.
	 */
	protected void showWallpaperTips() {
        showWallpaperTipBubble(1f);
    }

    /**
     * Shown at most once: only when random wallpaper is on and its tip has not been shown, and the
     * shown flag is set at the end.
     */
    protected void showWallpaperTipBubble(float offsetY) {
        if (GuideFlagStore.isRandomWallpaperEnabled() && !GuideFlagStore.isRandomWallpaperTipShown()) {
            int[] location = new int[2];
            wallpaperRandomText.getLocationInWindow(location);
            TextView textView = new TextView(getContext());
            textView.setText(R.string.control_panel_wallpaper_random_tips);
            textView.setTextSize(13);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, wallpaperRandomText.getResources().getDisplayMetrics()));
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_airplane, 0, 0, 0);
            textView.setBackgroundResource(R.drawable.remind_bubble);
            // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the text view's
            // natural size, which the positioning below needs before it is shown.
            textView.measure(0, 0);

            // Centres the bubble over the button: at x 100 with width 200 and bubble width 120, x
            // is 100 + (200 − 120) / 2 = 140.
            int x = location[0] + (wallpaperRandomText.getWidth() - textView.getMeasuredWidth()) / 2;
            int y = (int) (location[1] - textView.getMeasuredHeight() * offsetY);
            wallpaperTip = new WallpaperTipPopup(getContext());
            wallpaperTip.setContentView(textView);
            wallpaperTip.showAt(x, y);
            // Fades in while sliding up from two thirds of its height below its final place, over
            // 450 ms.
            ObjectAnimator objAnim = ObjectAnimator.ofPropertyValuesHolder(textView, PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, textView.getMeasuredHeight() * 2 / 3, 0f));
            objAnim.setDuration(450);
            objAnim.start();
            GuideFlagStore.setRandomWallpaperTipShown(true);
        }
    }

    protected void hideWallpaperTip() {
        if (wallpaperTip != null && wallpaperTip.isShowing()) {
            wallpaperTip.dismiss();
        }
    }

    /**
     * Subclass hook called as the last step of initData.
     */
    protected abstract void onBoosterReady();

    /**
     * Subclass hook called as the last step of bindListeners, after every listener is attached.
     */
    protected abstract void onPanelReady();

    /**
     * Tears down in one pass: marks destroyed, stops the worker, unregisters the brightness
     * observer, flashlight listener and event bus, releases every ripple and calls onRelease. Null
     * checks let it run even if createView never did.
     */
    @Override
    public void releaseResources() {
        super.releaseResources();
        try {
            destroyed = true;
            if (worker != null) {
                // interrupt only asks the worker to stop; clearing the field also keeps
                // startWorker from starting it again.
                worker.interrupt();
                worker = null;
            }
            if (brightnessObserver != null) {
                brightnessObserver.unregister();
            }
            if (flashlightListener != null && flashlightView != null) {
                flashlightView.removeFlashlightListener(flashlightListener);
            }
            if (wifiRipple != null) {
                wifiRipple.release();
            }
            if (mobileRipple != null) {
                mobileRipple.release();
            }
            if (bluetoothRipple != null) {
                bluetoothRipple.release();
            }
            if (flashlightRipple != null) {
                flashlightRipple.release();
            }
            if (silentRipple != null) {
                silentRipple.release();
            }
            if (autoBrightnessRipple != null) {
                autoBrightnessRipple.release();
            }
            if (airplaneRipple != null) {
                airplaneRipple.release();
            }
            if (gpsRipple != null) {
                gpsRipple.release();
            }

            AppEventBus.getInstance().unregister(this);
            onRelease();
        } catch (Throwable e) {
            // Any Throwable during teardown is reported to analytics and not rethrown, so the
            // later steps in the try block are skipped after a failure.
            MobclickAgent.reportError(getContext(), "Don't worry,Test:ControlPanelFragment onDestroy error =" + e.getMessage());
        }
    }

    /**
     * Watches the brightness level and brightness mode settings; mode changes go to
     * updateBrightnessState, level changes move the seek bar.
     */
    private class BrightnessObserver extends ContentObserver {
        /**
         * Initialised when the observer is constructed, so it must be created while getContext
         * returns a context, as createView does.
         */
        ContentResolver resolver = getContext().getContentResolver();

        public BrightnessObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            if (uri != null) {
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    // Tests for the longer mode key, because the mode key name contains the level
                    // key name; any other non-empty path, such as the level, updates the seek bar.
                    if (path.contains(Settings.System.SCREEN_BRIGHTNESS_MODE)) {
                        updateBrightnessState();
                    } else {
                        if (brightnessHelper != null) {
                            // Sets the seek bar directly from the helper's brightness reading,
                            // with no conversion.
                            brightnessSeekBar.setProgress(brightnessHelper.getBrightness());
                        }
                    }
                }
            }
        }

        /**
         * Registers this one observer on both settings without descendants, so one unregister call
         * removes both.
         */
        public void register() {
            resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, this);
            resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), false, this);
        }

        public void unregister() {
            resolver.unregisterContentObserver(this);
        }
    }

}
