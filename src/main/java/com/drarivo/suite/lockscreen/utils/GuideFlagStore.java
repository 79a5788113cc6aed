/*
 * Wraps one private SharedPreferences file behind typed static getters and setters. Each getter
 * carries its own default, used only while its key was never written. Every setter writes with
 * apply, so later reads see the value at once and the disk write happens in the background. Lists
 * are stored as comma-joined text and objects as JSON text. A few values come from MobclickAgent
 * online parameters rather than the file. prefs and appContext start null, so any call before init
 * throws.
 */
package com.drarivo.suite.lockscreen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drarivo.suite.lockscreen.model.RecommendApp;
import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Every setting and guide flag of the app, one SharedPreferences key per value; the operator's
 * flags (settings home cards, random-wallpaper tip) are online parameters instead. The application
 * calls {@link #init} once; after that every method may run on any thread.
 * <p>
 * A value written under one name and read under another is one key: the guide's step flags are the
 * settings card's "done" flags (auto start = MIUI auto launch, Flyme auto launch guide = Flyme auto
 * launch setting, disable-system-locker guide/started = system locker setting done), the downloaded
 * VIP app is the theme's ad package, and the recommended app is the wallpaper app.
 */
public final class GuideFlagStore {

    /**
     * The name of the preferences file; renaming it loses every stored setting.
     */
    private static final String PREFS = "guide_flags";
    /**
     * Shared by setMiuiAutoLaunchSettingDone and setAutoStartGuideDone, so finishing that guide
     * step also marks the settings card done.
     */
    private static final String MIUI_AUTO_LAUNCH_DONE = "miui_auto_launch_setting_done";
    /**
     * Shared by setFlymeAutoLaunchSettingDone and setFlymeAutoLaunchGuideDone in the same way.
     */
    private static final String FLYME_AUTO_LAUNCH_DONE = "flyme_auto_launch_setting_done";
    /**
     * Three setters write here: the settings card, the guide's done flag and its started flag.
     * Starting the guide therefore already counts as done, and clearing any one of them clears the
     * card.
     */
    private static final String SYS_LOCKER_DISABLE_DONE = "sys_locker_disable_setting_done";
    /**
     * Read by both getWallpaperApp and getRecommendApp, so the two always return the same app.
     */
    private static final String WALLPAPER_APP = "wallpaper_app";

    /**
     * Set only by init; every method below dereferences it.
     */
    private static SharedPreferences prefs;
    /**
     * Used only for the MobclickAgent online parameters; taken from getApplicationContext, so the
     * store never holds an activity.
     */
    private static Context appContext;

    private GuideFlagStore() {
    }

    /** Opens the store on the application's preferences; call once before any other method. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        // MODE_PRIVATE keeps the file to this app.
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The default applies only while the key is absent; a stored false is returned as false even
     * where the default is true.
     */
    private static boolean bool(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    private static void put(String key, boolean value) {
        // apply updates the in-memory values at once, so a read right after a write sees the new
        // value even before it reaches the disk.
        prefs.edit().putBoolean(key, value).apply();
    }

    private static void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private static void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Returns null for a missing value, an empty value, and text that is not a JSON object, so
     * callers only need to check for null.
     */
    private static JSONObject json(String key) {
        String value = prefs.getString(key, null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    // Lock screen and its switches.

    /** On by default: the app locks once set up. */
    public static boolean isLockEnabled() {
        // DaemonService's screen-off receiver reads this on every screen-off, so a change takes
        // effect at the next one.
        return bool("lock_enabled", true);
    }

    public static void setLockEnabled(boolean value) {
        put("lock_enabled", value);
    }

    public static boolean isSysLockerEnabled() {
        return bool("sys_locker_enabled", false);
    }

    public static boolean isNotificationsEnabled() {
        return bool("notifications_enabled", true);
    }

    public static void setNotificationsEnabled(boolean value) {
        put("notifications_enabled", value);
    }

    public static boolean isWakeUpScreenWhenReceiveMsg() {
        return bool("wake_up_screen_when_receive_msg", true);
    }

    public static void setWakeUpScreenWhenReceiveMsg(boolean value) {
        put("wake_up_screen_when_receive_msg", value);
    }

    public static boolean isSmartWakeUpScreen() {
        return bool("smart_wake_up_screen", false);
    }

    public static void setSmartWakeUpScreen(boolean value) {
        put("smart_wake_up_screen", value);
    }

    public static boolean isRedPacketWarnEnabled() {
        return bool("red_packet_warn", false);
    }

    public static void setRedPacketWarnEnabled(boolean value) {
        put("red_packet_warn", value);
    }

    public static boolean isLockStatusBar() {
        return bool("lock_status_bar", false);
    }

    public static void setLockStatusBar(boolean value) {
        put("lock_status_bar", value);
    }

    public static boolean isShowQuickLaunchButton() {
        return bool("show_quick_launch_button", false);
    }

    public static void setShowQuickLaunchButton(boolean value) {
        put("show_quick_launch_button", value);
    }

    public static boolean isShowLockerNewsButton() {
        return bool("show_locker_news_button", false);
    }

    public static void setShowLockerNewsButton(boolean value) {
        put("show_locker_news_button", value);
    }

    public static boolean isLockerNewsLauncher() {
        return bool("locker_news_launcher", false);
    }

    public static void setLockerNewsLauncher(boolean value) {
        put("locker_news_launcher", value);
    }

    public static boolean isAccelerometerEnabled() {
        return bool("accelerometer", false);
    }

    public static void setAccelerometerEnabled(boolean value) {
        put("accelerometer", value);
    }

    public static boolean isProximityEnabled() {
        return bool("proximity", false);
    }

    public static void setProximityEnabled(boolean value) {
        put("proximity", value);
    }

    public static boolean isDoubleTapLockScreen() {
        // FlymeHelper.syncDeviceAdmin turns this off whenever device admin is not active.
        return bool("double_tap_lock_screen", false);
    }

    public static void setDoubleTapLockScreen(boolean value) {
        put("double_tap_lock_screen", value);
    }

    public static boolean isAntiMistakeTouchMode() {
        return bool("anti_mistake_touch", false);
    }

    public static void setAntiMistakeTouchMode(boolean value) {
        put("anti_mistake_touch", value);
    }

    public static boolean isImmersiveMode() {
        return bool("immersive_mode", false);
    }

    public static void setImmersiveMode(boolean value) {
        put("immersive_mode", value);
    }

    public static boolean isLockSound() {
        return bool("lock_sound", true);
    }

    public static void setLockSound(boolean value) {
        put("lock_sound", value);
    }

    /** Minutes until the screen locks itself; -1 is off (it needs device admin). */
    public static int getAutoSleepTime() {
        // FlymeHelper writes -1 when device admin is gone; AutoSleepTimeFormatter shows any value
        // not above 0 as off.
        return prefs.getInt("auto_sleep_time", -1);
    }

    public static void setAutoSleepTime(int value) {
        put("auto_sleep_time", value);
    }

    public static int getControlPanelStyle() {
        return prefs.getInt("control_panel_style", 0);
    }

    /** Packages of the control panel's fast launch row; "camera" and "dial" are built in. */
    public static List<String> getFastLaunchApps() {
        // The built-in pair is used only while the key is absent. Once setFastLaunchApps has
        // stored an empty list the key exists, and an empty list comes back instead of the
        // defaults.
        return prefs.contains("fast_launch_apps") ? apps("fast_launch_apps") : Arrays.asList("camera", "dial");
    }

    public static boolean isBoosterIgnoreWarnShown() {
        return bool("booster_ignore_warn_shown", false);
    }

    public static void setBoosterIgnoreWarnShown(boolean value) {
        put("booster_ignore_warn_shown", value);
    }

    // Security.

    /** 0 none, 1 pattern, 2 password, 3/4 with photo, 4096/4097 DIY photo passwords. */
    public static int getSecurityType() {
        return prefs.getInt("security_type", 0);
    }

    public static int getRequirePasswordTime() {
        return prefs.getInt("require_password_time", 0);
    }

    public static boolean isHapticFeedbackEnabled() {
        return bool("haptic_feedback", true);
    }

    public static boolean isPatternVisible() {
        return bool("pattern_visible", true);
    }

    // First-run guide and the settings card of initial settings.

    public static void setSetupComplete(boolean value) {
        put("setup_complete", value);
    }

    public static void setDaemonEnabled(boolean value) {
        // DmUtil.stop writes false here.
        put("daemon_enabled", value);
    }

    public static void setNotifyGuideNeeded(boolean value) {
        put("notify_guide_needed", value);
    }

    public static void setDisableLockerGuideNeeded(boolean value) {
        put("disable_locker_guide_needed", value);
    }

    public static void setAutoLaunchGuideNeeded(boolean value) {
        put("auto_launch_guide_needed", value);
    }

    public static boolean isShowInitialSettingCard() {
        return bool("show_initial_setting_card", false);
    }

    public static void setShowInitialSettingCard(boolean value) {
        put("show_initial_setting_card", value);
    }

    public static boolean isMiuiFloatWindowSettingDone() {
        return bool("miui_float_window_setting_done", false);
    }

    public static void setMiuiFloatWindowSettingDone(boolean value) {
        put("miui_float_window_setting_done", value);
    }

    public static boolean isMiuiAutoLaunchSettingDone() {
        // Also written by setAutoStartGuideDone.
        return bool(MIUI_AUTO_LAUNCH_DONE, false);
    }

    public static void setMiuiAutoLaunchSettingDone(boolean value) {
        put(MIUI_AUTO_LAUNCH_DONE, value);
    }

    public static void setAutoStartGuideDone(boolean value) {
        // Writes the settings card's MIUI auto-launch flag.
        put(MIUI_AUTO_LAUNCH_DONE, value);
    }

    public static boolean isFlymeAutoLaunchSettingDone() {
        return bool(FLYME_AUTO_LAUNCH_DONE, false);
    }

    public static void setFlymeAutoLaunchSettingDone(boolean value) {
        put(FLYME_AUTO_LAUNCH_DONE, value);
    }

    public static void setFlymeAutoLaunchGuideDone(boolean value) {
        // Writes the settings card's Flyme auto-launch flag.
        put(FLYME_AUTO_LAUNCH_DONE, value);
    }

    public static boolean isSysLockerDisableSettingDone() {
        return bool(SYS_LOCKER_DISABLE_DONE, false);
    }

    public static void setSysLockerDisableSettingDone(boolean value) {
        put(SYS_LOCKER_DISABLE_DONE, value);
    }

    public static void setDisableSysLockGuideDone(boolean value) {
        // Writes the settings card's system-locker flag; false here also unmarks the card.
        put(SYS_LOCKER_DISABLE_DONE, value);
    }

    public static void setDisableLockerStarted(boolean value) {
        // The same key again: marking the guide as started sets the card's done flag.
        put(SYS_LOCKER_DISABLE_DONE, value);
    }

    // Layouts (themes) and sharing.

    public static int getLayoutThemeId() {
        return prefs.getInt("layout_theme_id", 0);
    }

    public static void setLayoutThemeId(int value) {
        put("layout_theme_id", value);
    }

    public static boolean isTheme1Unlocked() {
        return bool("theme1_unlocked", false);
    }

    public static void unlockTheme1() {
        // The unlock methods only ever store true; nothing in this class locks a theme again.
        put("theme1_unlocked", true);
    }

    public static boolean isTheme5Unlocked() {
        return bool("theme5_unlocked", false);
    }

    public static void unlockTheme5() {
        put("theme5_unlocked", true);
    }

    public static boolean isTheme12Unlocked() {
        return bool("theme12_unlocked", false);
    }

    public static void unlockTheme12() {
        put("theme12_unlocked", true);
    }

    public static boolean isTheme13Unlocked() {
        return bool("theme13_unlocked", false);
    }

    public static void unlockTheme13() {
        put("theme13_unlocked", true);
    }

    public static void unlockTheme14() {
        put("theme14_unlocked", true);
    }

    public static void unlockTheme15() {
        put("theme15_unlocked", true);
    }

    public static boolean isTheme16Unlocked() {
        return bool("theme16_unlocked", false);
    }

    public static void unlockTheme16() {
        put("theme16_unlocked", true);
    }

    /** The package of the app downloaded to unlock theme 1; null until one is. */
    public static String getTheme1AdPackage() {
        return prefs.getString("theme1_ad_package", null);
    }

    public static void setVipTheme1DownloadedApp(String value) {
        // Writes the key that getTheme1AdPackage reads, so the downloaded VIP app and the theme's
        // ad package are one value.
        put("theme1_ad_package", value);
    }

    public static String getTheme16AdPackage() {
        return prefs.getString("theme16_ad_package", null);
    }

    public static void setVipTheme16DownloadedApp(String value) {
        // Writes the key that getTheme16AdPackage reads.
        put("theme16_ad_package", value);
    }

    /** The share channel last chosen, a LayoutUnlockFragment.ShareChannel name; "None" at first. */
    public static String getShareChannel() {
        return prefs.getString("share_channel", "None");
    }

    public static void setShareChannel(String value) {
        put("share_channel", value);
    }

    public static String getWeixinShareTransaction() {
        // "" until a share stores its transaction.
        return prefs.getString("weixin_share_transaction", "");
    }

    public static void setWeixinShareTransaction(String value) {
        put("weixin_share_transaction", value);
    }

    // Cards of the settings home: the operator's online parameters of the same names.

    public static boolean isShowAdEvaluateShareCard() {
        // Boolean.parseBoolean gives false for null and for any text other than "true" in any
        // letter case, so a parameter that is not set hides the card.
        return Boolean.parseBoolean(MobclickAgent.getConfigParams(appContext, "show_ad_evaluate_share_card"));
    }

    /** "AD", "Evaluate" or "Share". */
    public static String getAdEvaluateShareCardType() {
        return MobclickAgent.getConfigParams(appContext, "ad_evaluate_share_card_type");
    }

    /** Comma-separated ad ids of the recommended apps to show. */
    public static String getShowAdApps() {
        return MobclickAgent.getConfigParams(appContext, "show_ad_apps");
    }

    // Wallpapers.

    public static boolean isChangeWallpaperDaily() {
        return bool("change_wallpaper_daily", false);
    }

    public static boolean isChangeWallpaperDailyWifiOnly() {
        return bool("change_wallpaper_daily_wifi_only", true);
    }

    public static boolean isAutoChangeDescription() {
        return bool("auto_change_description", false);
    }

    /** The operator's online parameter of the same name. */
    public static boolean isRandomWallpaperEnabled() {
        // The same parseBoolean rule applies: only "true", in any case, enables it.
        return Boolean.parseBoolean(MobclickAgent.getConfigParams(appContext, "random_wallpaper"));
    }

    public static boolean isRandomWallpaperTipShown() {
        return bool("random_wallpaper_tip_shown", false);
    }

    public static void setRandomWallpaperTipShown(boolean value) {
        put("random_wallpaper_tip_shown", value);
    }

    public static boolean hasAcceptedImageUpload() {
        return bool("image_upload_accepted", false);
    }

    public static void setAcceptedImageUpload(boolean value) {
        put("image_upload_accepted", value);
    }

    /** The wallpaper set last, or null when none was saved. */
    public static Wallpaper getWallpaper() {
        JSONObject json = json("wallpaper");
        // A stored value that is missing, empty or not JSON gives null here rather than an
        // exception.
        return json == null ? null : new Wallpaper(json);
    }

    public static void saveWallpaper(Wallpaper wallpaper) {
        // Stored as the wallpaper's JSON text, which getWallpaper turns back through Wallpaper's
        // JSONObject constructor, so toJson and that constructor must agree.
        put("wallpaper", wallpaper.toJson().toString());
    }

    public static void saveLastContributeTime(Date time) {
        // Kept as milliseconds since the epoch, from Date.getTime.
        prefs.edit().putLong("last_contribute_time", time.getTime()).apply();
    }

    /** The promoted wallpaper app, as the web API gave it; empty fields until one is stored. */
    public static RecommendApp getWallpaperApp() {
        JSONObject json = json(WALLPAPER_APP);
        // Never null: a missing or unreadable value gives a RecommendApp built from an empty
        // JSONObject.
        return new RecommendApp(json == null ? new JSONObject() : json);
    }

    public static RecommendApp getRecommendApp() {
        // Same key and same construction as getWallpaperApp.
        return getWallpaperApp();
    }

    /** False until the first-run guide is completed; the launcher shows the guide till then. */
    public static boolean isSetupComplete() {
        return bool("setup_complete", false);
    }

    public static void setControlPanelStyle(int value) {
        put("control_panel_style", value);
    }

    /** What a long press on the lock screen opens: 0 the circular menu, 1 the wallpaper list. */
    public static int getLongPressMode() {
        return prefs.getInt("long_press_mode", 1);
    }

    public static void setLongPressMode(int value) {
        put("long_press_mode", value);
    }

    // Security (set by the security tab and its screens).

    public static void setSecurityType(int value) {
        put("security_type", value);
    }

    /** Seconds after the screen goes off before the secret is asked again; 0 is immediately. */
    public static void setRequirePasswordTime(int value) {
        put("require_password_time", value);
    }

    public static void setHapticFeedbackEnabled(boolean value) {
        put("haptic_feedback", value);
    }

    public static void setPatternVisible(boolean value) {
        put("pattern_visible", value);
    }

    /** The secret of the security type, as "salt:SHA-256 hex"; null when none is set. */
    public static String getSecuritySecret() {
        return prefs.getString("security_secret", null);
    }

    public static void setSecuritySecret(String value) {
        // Stored exactly as given; this class does no hashing.
        put("security_secret", value);
    }

    // Chosen apps, comma-separated packages.

    public static void setFastLaunchApps(List<String> value) {
        // Joined with ","; an empty list stores "", which apps reads back as an empty list.
        put("fast_launch_apps", TextUtils.join(",", value));
    }

    /** Apps whose notifications the lock screen shows. */
    public static List<String> getNotificationApps() {
        return apps("notification_apps");
    }

    public static void setNotificationApps(List<String> value) {
        put("notification_apps", TextUtils.join(",", value));
    }

    /** Apps of the lock screen's quick launch button. */
    public static List<String> getQuickLaunchApps() {
        return apps("quick_launch_apps");
    }

    public static void setQuickLaunchApps(List<String> value) {
        put("quick_launch_apps", TextUtils.join(",", value));
    }

    /** Apps the booster leaves running. */
    public static List<String> getBoosterIgnoreApps() {
        return apps("booster_ignore_apps");
    }

    public static void setBoosterIgnoreApps(List<String> value) {
        put("booster_ignore_apps", TextUtils.join(",", value));
    }

    private static List<String> apps(String key) {
        String value = prefs.getString(key, "");
        // Empty text gives an empty list, never null. Arrays.asList lists are fixed in size, so a
        // caller must copy one before adding or removing items.
        return value.isEmpty() ? Arrays.<String>asList() : Arrays.asList(value.split(","));
    }

    /** The key of the wallpaper description's font; "" for the default font. */
    public static String getDescriptionFontKey() {
        return prefs.getString("description_font_key", "");
    }

    public static void setDescriptionFontKey(String key) {
        put("description_font_key", key);
    }

    public static void setChangeWallpaperDaily(boolean value) {
        put("change_wallpaper_daily", value);
    }

    public static void setChangeWallpaperDailyWifiOnly(boolean value) {
        put("change_wallpaper_daily_wifi_only", value);
    }

    public static void setAutoChangeDescription(boolean value) {
        put("auto_change_description", value);
    }

    public static void setWallpaperApp(JSONObject app) {
        // Stored as the object's JSON text, which getWallpaperApp parses back.
        put(WALLPAPER_APP, app.toString());
    }

    /** Keeps a wallpaper loved on the lock screen's cards. */
    public static void addLovedWallpaper(Wallpaper wallpaper) {
        // One key per wallpaper id, so loving the same wallpaper twice overwrites one entry
        // instead of adding another.
        put("loved_wallpaper_" + wallpaper.getId(), wallpaper.toJson().toString());
    }
}
