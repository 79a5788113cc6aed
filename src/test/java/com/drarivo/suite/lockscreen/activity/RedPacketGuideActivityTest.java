/*
 * Drives the red-packet guide, its step and raiders screens, and QuickLockActivity under
 * Robolectric. Each test checks which intents a tap starts, which toast or overlay text appears,
 * and what the download-manager and device-policy shadows record. The helpers register fake
 * launchable packages, pop started intents newest first, and read the newest view added to the
 * window manager. A started intent is used up once read, so each started() call must follow the
 * action that produced it.
 */
package com.drarivo.suite.lockscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.stubserver.StubServer;
import com.drarivo.suite.lockscreen.model.RecommendApp;
import com.drarivo.suite.lockscreen.receiver.LockAdminReceiver;
import com.drarivo.suite.lockscreen.restful.ServerConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The red-packet guide with its steps and tips, and the quick-lock screen the lock shortcut opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketGuideActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Registers pkg with a ".Main" activity that has a MAIN/LAUNCHER filter, so package-manager
     * lookups treat it as an installed, launchable app.
     */
    private void install(String pkg) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // addActivityIfNotPresent makes a second install of the same package harmless.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Removes and returns the most recently started activity intent, or null when none are left.
     */
    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String overlayText() {
        // The overlay hint is taken to be the last view added to the window manager; if that view
        // is not a TextView, the cast throws.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return ((TextView) views.get(views.size() - 1)).getText().toString();
    }

    private SettingRedPacketStepActivity openSteps() {
        // The step screen is built from the intent that the guide's button started, so it gets the
        // same extras a real launch would.
        Activity guide = Robolectric.buildActivity(RedPacketGuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_red_packet_steps).performClick();
        return Robolectric.buildActivity(SettingRedPacketStepActivity.class, started()).setup().get();
    }

    /** Taps the step; whether it shows finished 800 ms later (and not before). */
    private boolean tapStep(View step, View.OnClickListener listener) {
        // The listener is called directly rather than through performClick, so this exact listener
        // is tested whatever listener the view holds.
        listener.onClick(step);
        View number = step.findViewById(R.id.txt_step);
        // Idling 799 ms and then 1 ms pins the change to 800 ms. A BitmapDrawable background at
        // 799 ms means it came too early; none at 800 ms means too late.
        ShadowLooper.idleMainLooper(799, TimeUnit.MILLISECONDS);
        boolean early = number.getBackground() instanceof BitmapDrawable;
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        return !early && number.getBackground() instanceof BitmapDrawable;
    }

    private View step(SettingRedPacketStepActivity activity, int i) {
        // Step rows are children of red_packet_step_box in display order: 0 is the notify step, 1
        // notification, 2 disturb, 3 the last com.tencent.mm step.
        return ((ViewGroup) activity.findViewById(R.id.red_packet_step_box)).getChildAt(i);
    }

    @Test
    public void stepsOpenTheirScreensWithOverlaysAndFinish() {
        SettingRedPacketStepActivity activity = openSteps();
        // stepViews holds the unfinished steps; it starts at four, and a finished step leaves it.
        assertEquals(4, activity.stepViews.size());
        View notify = step(activity, 0);
        // With com.tencent.mm absent, step 0 is driven by RedPacketNotifyLt18ClickListener, which
        // opens notification-listener settings and shows the lt_18 overlay text.
        assertTrue(tapStep(notify, new RedPacketNotifyLt18ClickListener(activity, notify)));
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", started().getAction());
        assertEquals(context.getString(R.string.guide_window_notify_lt_18), overlayText());
        assertFalse(activity.stepViews.contains(notify));

        // Without WeChat: the toast, and the WeChat steps stay unfinished.
        for (int i = 1; i < 4; i++) {
            // Each of steps 1 to 3 only shows the not-installed toast when com.tencent.mm is
            // missing.
            step(activity, i).performClick();
            assertEquals(context.getString(R.string.settings_red_we_chat_no_install), ShadowToast.getTextOfLatestToast());
        }
        // One second is longer than the 800 ms delay, so if step 2 still lacks the finished
        // background here, the toast path never finishes it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(step(activity, 2).findViewById(R.id.txt_step).getBackground() instanceof BitmapDrawable);
        // After the toast taps the list is empty all the same; the check above is on the row's
        // background, not on stepViews.
        assertTrue(activity.stepViews.isEmpty());

        install("com.tencent.mm");
        // A new step activity is built after the install, so the earlier stepViews list does not
        // carry over.
        activity = openSteps();
        notify = step(activity, 0);
        // With com.tencent.mm installed, step 0 is driven by the accessibility listener and opens
        // accessibility settings instead.
        assertTrue(tapStep(notify, new RedPacketAccessibilityStepClickListener(activity, notify)));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started().getAction());
        assertEquals(context.getString(R.string.guide_window_notify), overlayText());
        View disturb = step(activity, 2);
        assertTrue(tapStep(disturb, new RedPacketWeChatDisturbClickListener(activity, disturb)));
        assertEquals("com.tencent.mm", started().getComponent().getPackageName());
        // For these steps the overlay shows only after a further 200 ms, so about 1 s after the
        // tap; the settings steps above already show it at 800 ms.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(context.getString(R.string.guide_window_we_chat_disturb), overlayText());
        View notification = step(activity, 1);
        assertTrue(tapStep(notification, new RedPacketWeChatNotificationClickListener(activity, notification)));
        // This step's intent names com.tencent.mm through EXTRA_APP_PACKAGE.
        assertEquals("com.tencent.mm", started().getStringExtra(Settings.EXTRA_APP_PACKAGE));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(context.getString(R.string.guide_window_we_chat_notification), overlayText());
        View weChat = step(activity, 3);
        assertTrue(tapStep(weChat, new RedPacketWeChatStepClickListener(activity, weChat)));
        // The last step names the app through a package: data URI.
        assertEquals("package:com.tencent.mm", started().getDataString());
    }

    @Test
    public void qrLongPressSharesTheAppTextAndOpensWeChat() {
        Activity guide = Robolectric.buildActivity(RedPacketGuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_red_packet_raiders).performClick();
        Intent raiders = started();
        Activity activity = Robolectric.buildActivity(SettingRedPacketRaidersActivity.class, raiders).setup().get();
        activity.findViewById(R.id.img_qr).performLongClick();
        // The long press starts a chooser; the share intent wrapped in EXTRA_INTENT carries
        // settings_red_nice_app as its text.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(context.getString(R.string.settings_red_nice_app), share.getStringExtra(Intent.EXTRA_TEXT));
        // Without com.tencent.mm, only the chooser is started, and a toast reports the app
        // missing.
        assertNull(started());
        assertEquals(context.getString(R.string.settings_red_we_chat_no_install), ShadowToast.getTextOfLatestToast());

        install("com.tencent.mm");
        // The same activity is reused; after the install one long press starts both the chooser
        // and the app.
        activity.findViewById(R.id.img_qr).performLongClick();
        // The latest first: WeChat, then the share sheet.
        assertEquals("com.tencent.mm", started().getComponent().getPackageName());
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        // With the app present, the toast shows the copy_right text rather than the not-installed
        // one.
        assertEquals(context.getString(R.string.settings_red_nice_app_copy_right), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickLockLocksWithDeviceAdmin() {
        Intent shortcut = new Intent("com.drarivo.suite.lockscreen.OneKeyLockScreenActivity");
        assertEquals(QuickLockActivity.class.getName(),
                context.getPackageManager().resolveActivity(shortcut, 0).activityInfo.name);
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Making LockAdminReceiver an active admin beforehand lets the activity lock at once
        // rather than ask for admin rights, as the next test does.
        shadowOf(dpm).setActiveAdmin(new ComponentName(context, LockAdminReceiver.class));
        Activity activity = Robolectric.buildActivity(QuickLockActivity.class, shortcut).setup().get();
        // The lock is seen through the keyguard state, and the activity finishes itself after
        // locking.
        assertTrue(((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quickLockOffersItsRecommendedApp() throws Exception {
        // The stub server is started here, not in @Before, since only this test needs it; the
        // finally block stops it even when an assertion fails.
        System.setProperty(ServerConfig.PROPERTY, StubServer.start());
        try {
            QuickLockActivity activity = Robolectric.buildActivity(QuickLockActivity.class).setup().get();
            // No admin is active, so the activity first asks for device-admin rights; this intent
            // is kept so a result can be returned at the end.
            Intent admin = started();
            assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
            View button = activity.findViewById(R.id.btn_recommended_app);
            // The recommended app arrives asynchronously from the stub server, so this polls up to
            // 100 times every 50 ms, about 5 s, running main-looper tasks until the button shows.
            for (int i = 0; i < 100 && button.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            button.performClick();
            // Confirming the download dialog should queue exactly one request.
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
            DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(downloads).getRequestCount());
            DownloadManager.Request request = null;
            // The test cannot know the request id, so it tries ids 0 to 99 and takes the first
            // recorded request.
            for (long id = 0; request == null && id < 100; id++) {
                request = shadowOf(downloads).getRequest(id);
            }
            assertTrue(shadowOf(request).getUri().toString().endsWith("/com.example.quicklock.apk"));
            // The dialog message is formatted with "Quick Lock", the app name the stub supplies.
            assertEquals(context.getString(R.string.dialog_download_app_message, "Quick Lock"), message());

            // Once the package is installed, the same button launches the app instead of offering
            // a download.
            install("com.example.quicklock");
            button.performClick();
            assertEquals("com.example.quicklock", started().getComponent().getPackageName());

            // A RecommendApp built from JSON with only package_name and download_url gives a
            // dialog that names R.string.magic_locker in the message.
            new RecommendedAppClickListener(activity, new RecommendApp(new JSONObject()
                    .put("package_name", "com.example.other").put("download_url", "http://x/a.apk"))).onClick(button);
            assertEquals(context.getString(R.string.dialog_download_app_message, context.getString(R.string.magic_locker)), message());

            // Returning RESULT_OK for the admin request makes the activity finish.
            shadowOf(activity).receiveResult(admin, Activity.RESULT_OK, null);
            assertTrue(activity.isFinishing());
        } finally {
            StubServer.stop();
            System.clearProperty(ServerConfig.PROPERTY);
        }
    }

    private static String message() {
        // Reads the message text of the most recently shown dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_message)).getText().toString();
    }
}
