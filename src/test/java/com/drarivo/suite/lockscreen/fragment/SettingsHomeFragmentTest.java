/*
 * Exercises the settings home tab of SettingsActivity under Robolectric: the switches, the
 * initial-setting card, feedback, the web rows, upgrade checks, the header card and the survey
 * row. Remote parameters are supplied as mobclick.* system properties, and the server address as
 * ServerConfig.PROPERTY pointing at StubServer. tearDown stops the server and clears every such
 * key so no test sees another's values. Work that completes off the main thread is waited for with
 * await, which polls a condition while idling the main looper so posted callbacks run.
 */
package com.drarivo.suite.lockscreen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.bl.lockscreen.wxapi.WXEntryActivity;
import com.drarivo.stubserver.StubServer;
import com.drarivo.suite.lockscreen.DefaultLockScreen;
import com.drarivo.suite.lockscreen.activity.AboutZuimeiActivity;
import com.drarivo.suite.lockscreen.activity.BoosterIgnoreListActivity;
import com.drarivo.suite.lockscreen.activity.LockScreenLongPressActivity;
import com.drarivo.suite.lockscreen.activity.SettingsActivity;
import com.drarivo.suite.lockscreen.activity.SettingsItemWebActivity;
import com.drarivo.suite.lockscreen.receiver.LockAdminReceiver;
import com.drarivo.suite.lockscreen.restful.ServerConfig;
import com.drarivo.suite.lockscreen.service.DaemonService;
import com.drarivo.suite.lockscreen.service.SystemNotificationService;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.ui.webview.WebViewActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zuiapps.library.model.UpgradeModel;
import com.zuiapps.library.ui.UpgradeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The settings home tab of the launcher: each job of the screen, from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsHomeFragmentTest {

    /**
     * This is the same application context the activity uses, so the system services, secure
     * settings and preferences read here are the ones the activity wrote.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Assigned by launch(). Tests that launch twice replace it, and every helper then acts on the
     * newest instance.
     */
    private SettingsActivity activity;

    /**
     * The key list must name every property any test sets; a key missing from it would carry its
     * value into later tests in the same JVM.
     */
    @After
    public void tearDown() {
        StubServer.stop();
        for (String key : new String[]{ServerConfig.PROPERTY, "mobclick.latest_version_code", "mobclick.update_url",
                "mobclick.survey_url_en", "mobclick.show_ad_evaluate_share_card", "mobclick.ad_evaluate_share_card_type",
                "mobclick.show_ad_apps"}) {
            System.clearProperty(key);
        }
    }

    private void launch() {
        GuideFlagStore.setSetupComplete(true);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Unchecked cast to whatever type the caller assigns to, so a wrong view type fails at the
     * caller's assignment, not here.
     */
    private <T extends View> T find(int id) {
        return (T) activity.findViewById(id);
    }

    /**
     * Clicks, idles the main looper so posted handlers run, then pops the next started intent. It
     * returns null when the click started nothing, which the booster-list check relies on.
     */
    private Intent click(int id) {
        find(id).performClick();
        idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    private boolean shown(int id) {
        return find(id).getVisibility() == View.VISIBLE;
    }

    private String str(int id) {
        return context.getString(id);
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Polls at most 800 times with 20 ms sleeps, about 16 seconds, idling the main looper after
     * each sleep. The final assert turns a timeout into a test failure instead of returning
     * quietly.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 800 && !condition.call(); i++) {
            Thread.sleep(20);
            idleMainLooper();
        }
        assertTrue(condition.call());
    }

    /**
     * Sets the header-card parameters for the given type, with app id 102, then relaunches. Later
     * calls overwrite the same keys, so each launch sees only the latest card type.
     */
    private void card(String type) {
        System.setProperty("mobclick.show_ad_evaluate_share_card", "true");
        System.setProperty("mobclick.ad_evaluate_share_card_type", type);
        System.setProperty("mobclick.show_ad_apps", "102");
        launch();
    }

    /**
     * Registers a bare PackageInfo under the SDK's package constant so the package manager reports
     * that client as installed.
     */
    private void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = WXAPIFactory.WECHAT_PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Switching the lock off must clear the flag, stop DaemonService and disable the sound switch;
     * switching it on reverses all three. With the service created, a screen-off broadcast must
     * start DefaultLockScreen only while the lock flag is on.
     */
    @Test
    public void lockSwitchStartsAndStopsTheLock() {
        launch();
        Switch lock = find(R.id.swh_lock);
        lock.setChecked(false);
        assertFalse(GuideFlagStore.isLockEnabled());
        assertEquals(DaemonService.class.getName(), name(shadowOf(activity).getNextStoppedService()));
        assertFalse(find(R.id.swh_lock_sound).isEnabled());
        lock.setChecked(true);
        assertTrue(GuideFlagStore.isLockEnabled());
        assertEquals(DaemonService.class.getName(), name(shadowOf(activity).getNextStartedService()));
        assertTrue(find(R.id.swh_lock_sound).isEnabled());
        // Created directly because a startService call here is only recorded, not run; the
        // screen-off checks below depend on this created instance.
        Robolectric.buildService(DaemonService.class).create();
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleMainLooper();
        assertEquals(DefaultLockScreen.class.getName(), name(shadowOf(activity).getNextStartedActivity()));
        GuideFlagStore.setLockEnabled(false);
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The sound and accelerometer switches persist on their own, and await covers any delay in the
     * writes. The notification and double-tap switches must refuse to turn on: each springs back
     * unchecked and starts its system grant screen instead.
     */
    @Test
    public void switchesPersistAndGrantsComeFirst() throws Exception {
        GuideFlagStore.setProximityEnabled(true);
        launch();
        assertTrue(((Switch) find(R.id.swh_proximity)).isChecked());
        ((Switch) find(R.id.swh_lock_sound)).setChecked(false);
        ((Switch) find(R.id.swh_accelerometer)).setChecked(true);
        await(() -> !GuideFlagStore.isLockSound() && GuideFlagStore.isAccelerometerEnabled());
        Switch notifications = find(R.id.swh_notifications);
        notifications.setChecked(true);
        assertFalse(notifications.isChecked());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        Switch doubleTap = find(R.id.swh_double_tap_lock_screen);
        doubleTap.setChecked(true);
        assertFalse(doubleTap.isChecked());
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(activity).getNextStartedActivity().getAction());

        // Turning proximity back on starts a request. Once device admin is active and that request
        // returns OK, proximity must stay checked while double tap, never clicked again, stays
        // off. Admin must still be active after proximity goes off while double tap is on.
        Switch proximity = find(R.id.swh_proximity);
        proximity.setChecked(false);
        proximity.setChecked(true);
        Intent request = shadowOf(activity).getNextStartedActivity();
        DevicePolicyManager dpm = context.getSystemService(DevicePolicyManager.class);
        ComponentName admin = new ComponentName(context, LockAdminReceiver.class);
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(proximity.isChecked());
        assertFalse(doubleTap.isChecked());
        doubleTap.setChecked(true);
        proximity.setChecked(false);
        assertTrue(dpm.isAdminActive(admin));
    }

    /**
     * A secure keyguard and a registered system lock-settings activity make the card list its
     * steps, including the disable-system-locker step, whose click must start that component.
     */
    @Test
    public void initialSettingCardListsStepsUntilAllAreDone() throws Exception {
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        ComponentName lockSettings = new ComponentName("com.android.settings", "com.android.settings.Settings$LockSettingsActivity");
        IntentFilter filter = new IntentFilter("/");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(lockSettings);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(lockSettings, filter);
        launch();
        assertTrue(shown(R.id.initial_setting_card));
        Intent notify = click(R.id.init_open_sys_notify_box);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", notify.getAction());
        // The last view added to the window manager must be a text view showing the notification
        // guide.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertEquals(str(R.string.guide_window_notify), ((TextView) windows.get(windows.size() - 1)).getText().toString());
        assertEquals(lockSettings, click(R.id.init_disable_sys_locker_box).getComponent());
        // Advances the looper clock by 800 ms; by then the locker step must be hidden while the
        // card is still shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertFalse(shown(R.id.init_disable_sys_locker_box));
        assertTrue(shown(R.id.initial_setting_card));
        // Enabling this package's accessibility service and a notification-listener entry, then
        // returning the notify result, must turn the notification switch on and hide the card.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(context, SystemNotificationService.class).flattenToString());
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners", context.getPackageName() + "/.L");
        shadowOf(activity).receiveResult(notify, Activity.RESULT_OK, null);
        assertTrue(((Switch) find(R.id.swh_notifications)).isChecked());
        assertFalse(shown(R.id.initial_setting_card));
    }

    /**
     * The first email click records a mailto intent for the configured address. After
     * checkActivities(true), starting an activity that nothing handles throws, and the same click
     * must then copy the address to the clipboard instead.
     */
    @Test
    public void feedbackMailsOrCopiesAndOffersWeChat() {
        launch();
        Intent feedback = click(R.id.box_feedback);
        AboutZuimeiActivity about = Robolectric.buildActivity(AboutZuimeiActivity.class, feedback).setup().get();
        String email = str(R.string.nice_lock_screen_email);
        about.findViewById(R.id.about_email).performClick();
        assertEquals("mailto:" + email, shadowOf(about).getNextStartedActivity().getDataString());
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        shadowOf(about.getApplication()).checkActivities(true);
        about.findViewById(R.id.about_email).performClick();
        assertEquals(email, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // With the client installed, the account row must copy the account name and show a dialog.
        installWeChat();
        about.findViewById(R.id.about_weixin).performClick();
        assertEquals(str(R.string.weixin_account), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Each row must open SettingsItemWebActivity with its own path; the rows and paths arrays pair
     * by index, so their order must match.
     */
    @Test
    public void rowsOpenTheirScreensAndFollowTheResult() {
        launch();
        int[] rows = {R.id.btu_help, R.id.box_faq, R.id.box_join_us, R.id.box_about_us, R.id.box_permission_desc, R.id.box_uninstall};
        String[] paths = {"help", "faq", "jobs", "page/agreement.html", "permissions/", "uninstall"};
        for (int i = 0; i < rows.length; i++) {
            Intent web = click(rows[i]);
            assertEquals(SettingsItemWebActivity.class.getName(), name(web));
            assertEquals("http://lockscreen.example/" + paths[i], web.getStringExtra(SettingsItemWebActivity.EXTRA_URL));
        }
        // The first booster-list click only shows a confirm dialog, and confirming starts the
        // list. A second click goes straight to the list, so the confirmation is asked only once.
        assertNull(click(R.id.box_edit_booster_ignore_list));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        assertEquals(BoosterIgnoreListActivity.class.getName(), name(shadowOf(activity).getNextStartedActivity()));
        assertEquals(BoosterIgnoreListActivity.class.getName(), name(click(R.id.box_edit_booster_ignore_list)));
        // Confirming the uninstall dialog must turn the lock flag off.
        click(R.id.box_want_uninstall);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        assertFalse(GuideFlagStore.isLockEnabled());

        // Choosing item 0 in the long-press chooser and returning its result intent must change
        // the row's subtitle to the circular-menu label.
        Intent open = click(R.id.box_lock_screen_long_press);
        LockScreenLongPressActivity chooser = Robolectric.buildActivity(LockScreenLongPressActivity.class, open).setup().get();
        ((ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals(str(R.string.lock_screen_long_press_circular_menu),
                ((TextView) find(R.id.sub_txt_lock_screen_long_press)).getText().toString());
    }

    /**
     * The upgrade endpoint answers with errors, so the first check must rely only on
     * latest_version_code 99 and start the upgrade screen with a model carrying 99. Once that
     * parameter is cleared, the server error must appear as a network-error toast and never as "no
     * new version". The progress view hides after each check.
     */
    @Test
    public void upgradeAnswersOnceFromTheParametersOrTheServer() throws Exception {
        System.setProperty(ServerConfig.PROPERTY, StubServer.start());
        StubServer.setMode("/api/upgrade", StubServer.Mode.ERROR);
        System.setProperty("mobclick.latest_version_code", "99");
        System.setProperty("mobclick.update_url", "http://lockscreen.example/new.apk");
        launch();
        find(R.id.box_check_upgrade).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent upgrade = shadowOf(activity).getNextStartedActivity();
        assertEquals(99, ((UpgradeModel) upgrade.getSerializableExtra("model")).versionCode);
        await(() -> !shown(R.id.update_progress));
        System.clearProperty("mobclick.latest_version_code");
        click(R.id.box_check_upgrade);
        await(() -> ShadowToast.showedToast(str(R.string.network_error)));
        await(() -> !shown(R.id.update_progress));
        assertFalse(ShadowToast.showedToast(str(R.string.no_new_version)));
    }

    /**
     * The ad card is filled from the request_cache preferences. The first launch fills them from
     * the server and the second reads them, showing "Notes", and a click on that app must queue
     * exactly one download.
     */
    @Test
    public void headerCardAdvertisesEvaluatesAndShares() throws Exception {
        System.setProperty(ServerConfig.PROPERTY, StubServer.start());
        card("AD");
        await(() -> !context.getSharedPreferences("request_cache", 0).getAll().isEmpty());
        launch();
        TextView app = find(R.id.ad_btu_1);
        assertEquals("Notes", app.getText().toString());
        app.performClick();
        assertEquals(1, shadowOf(context.getSystemService(DownloadManager.class)).getRequestCount());

        // Evaluate must open WebViewActivity and hide the header card.
        card("Evaluate");
        assertEquals(WebViewActivity.class.getName(), name(click(R.id.head_card_btn_evaluate_good)));
        assertFalse(shown(R.id.ad_evaluate_share_card_box));

        // Share to others must start a chooser. Share to friends sends an SDK request, and echoing
        // its transaction back to WXEntryActivity with error code 0 must hide the card.
        card("Share");
        assertEquals(Intent.ACTION_CHOOSER, click(R.id.btn_share_to_other).getAction());
        installWeChat();
        // Taking the count first identifies the request this click adds as the one at index sent.
        int sent = WXAPIFactory.getSentRequests().size();
        find(R.id.btn_share_to_friends).performClick();
        Intent answer = new Intent(context, WXEntryActivity.class).putExtra("_wxapi_command_type", SendMessageToWX.COMMAND_TYPE)
                .putExtra("_wxapi_baseresp_errcode", 0)
                .putExtra("_wxapi_baseresp_transaction", WXAPIFactory.getSentRequests().get(sent).transaction);
        Robolectric.buildActivity(WXEntryActivity.class, answer).create();
        idleMainLooper();
        assertFalse(shown(R.id.ad_evaluate_share_card_box));
    }

    /**
     * The parameter's url, title and campaign query values must reach the web intent as its URL,
     * title and campaign extras, with url percent-decoded, while box_survey2 stays hidden. An ftp
     * URL must hide box_survey entirely.
     */
    @Test
    public void surveyShowsForAnHttpUrlAndPassesTheCampaignOn() {
        System.setProperty("mobclick.survey_url_en",
                "http://lockscreen.example/c?campaign=spring&url=http%3A%2F%2Flockscreen.example%2Fs&title=Spring");
        launch();
        assertFalse(shown(R.id.box_survey2));
        Intent survey = click(R.id.box_survey);
        assertEquals("http://lockscreen.example/s", survey.getStringExtra(SettingsItemWebActivity.EXTRA_URL));
        assertEquals("Spring", survey.getStringExtra(SettingsItemWebActivity.EXTRA_TITLE));
        assertEquals("spring", survey.getStringExtra("campaign"));
        System.setProperty("mobclick.survey_url_en", "ftp://lockscreen.example/s");
        launch();
        assertFalse(shown(R.id.box_survey));
    }
}
