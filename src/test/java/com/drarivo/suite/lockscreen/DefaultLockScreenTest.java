/*
 * Robolectric tests drive the lock screen activity and its control panel end to end against
 * shadowed system services. Each test first sets system state or stored preferences. showPanel
 * then asks the application's lock-screen controller to show the lock screen, builds the started
 * activity and opens the panel. click, broadcast and idle push clicks, system broadcasts and
 * posted work through the main looper before the assertions run. release destroys the activity
 * after each test, so every test must call showPanel.
 */
package com.drarivo.suite.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.activity.SettingLockNumberActivity;
import com.drarivo.suite.lockscreen.activity.SettingSmartStartAppsActivity;
import com.drarivo.suite.lockscreen.fragment.SecuritySettingsFragment.SecurityMode;
import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The lock screen and its control panel, shown by the lock-screen controller.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultLockScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    /**
     * Set by showPanel and destroyed in release; a test that never shows the panel would leave it
     * null there.
     */
    private ActivityController<DefaultLockScreen> controller;
    private DefaultLockScreen lock;

    private void showPanel() {
        ((NiceLockApplication) context).getLockScreenController().showLockScreen();
        controller = Robolectric.buildActivity(DefaultLockScreen.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        lock = controller.get();
        // Clicking the handle opens the panel; idle then runs the work the panel posted to the
        // main looper.
        lock.findViewById(R.id.lock_screen_panel_handle).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, including handler posts and broadcast
        // deliveries.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int icon(int id) {
        // The resource id the shown drawable was created from, so tests compare icons by resource
        // rather than by pixels.
        return shadowOf(((ImageView) lock.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private Intent click(View view) {
        // A second on the shadow clock puts consecutive clicks further apart than ClickGuard's
        // half-second window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
        // The activity the lock screen started after the click, or null when it started none.
        return shadowOf(lock).getNextStartedActivity();
    }

    private Intent click(int id) {
        return click(lock.findViewById(id));
    }

    private void broadcast(String action) {
        // Draining the looper delivers the broadcast to registered receivers before the caller
        // asserts.
        context.sendBroadcast(new Intent(action));
        idle();
    }

    private SharedPreferences.Editor flags() {
        // Mode 0 is the private mode; callers commit the edits themselves before showPanel reads
        // them.
        return context.getSharedPreferences("guide_flags", 0).edit();
    }

    /** The number screen of intent, after each entry was typed and submitted. */
    private static Activity enter(Intent intent, String... entries) {
        // Each entry is typed and confirmed with the OK button in turn; the first test passes the
        // same code twice in ADD mode.
        Activity screen = Robolectric.buildActivity(SettingLockNumberActivity.class, intent).setup().get();
        for (String digits : entries) {
            ((EditText) screen.findViewById(R.id.edt_lock_number)).setText(digits);
            screen.findViewById(R.id.btn_lock_ok).performClick();
        }
        return screen;
    }

    @After
    public void release() {
        controller.destroy();
        // The random-tip test sets this property; clearing it keeps it out of later tests.
        System.clearProperty("mobclick.random_wallpaper");
    }

    @Test
    public void showsWallpaperOpensPanelAndUnlocksThroughTheSecretCheck() throws Exception {
        // An 8x8 PNG in the app's files directory becomes the stored wallpaper, so the lock screen
        // has a real image to decode.
        File file = new File(context.getFilesDir(), "wallpaper.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setOriginImageUrl(file.getPath());
        GuideFlagStore.saveWallpaper(wallpaper);
        // Stores the code 1234 through the number screen, so unlocking has to ask for it.
        enter(new Intent().putExtra("extra_mode", SecurityMode.ADD), "1234", "1234");
        showPanel();
        assertNotNull(((ImageView) lock.findViewById(R.id.lock_screen_wallpaper)).getDrawable());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.lock_screen_panel).getVisibility());

        click(R.id.lock_screen_unlock);
        // The unlock button starts the number check for a result, in VERIFY mode.
        Intent verify = shadowOf(lock).getNextStartedActivityForResult().intent;
        assertEquals(SettingLockNumberActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(SecurityMode.VERIFY, verify.getSerializableExtra("extra_mode"));
        // A wrong code leaves the check screen open, and handing back a cancelled result keeps the
        // lock screen up.
        assertFalse(enter(verify, "0000").isFinishing());
        shadowOf(lock).receiveResult(verify, Activity.RESULT_CANCELED, null);
        assertFalse(lock.isFinishing());
        // A fast-launch camera shortcut also goes through the number check while a code is set.
        click(lock.findViewById(R.id.control_panel_fast_launch_content_box).findViewWithTag("camera"));
        assertEquals(SecurityMode.VERIFY, shadowOf(lock).getNextStartedActivityForResult().intent.getSerializableExtra("extra_mode"));
        assertFalse(lock.isFinishing());

        click(R.id.lock_screen_unlock);
        verify = shadowOf(lock).getNextStartedActivityForResult().intent;
        // The right code makes the check screen return RESULT_OK; handing that result back
        // finishes the lock screen.
        assertEquals(Activity.RESULT_OK, shadowOf(enter(verify, "1234")).getResultCode());
        shadowOf(lock).receiveResult(verify, Activity.RESULT_OK, null);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void tilesSwitchTheSystemOrOpenItsScreen() {
        // Wi-Fi and Bluetooth start off, a vibrator exists, the ringer is normal and camera 0 has
        // a flash unit, so each tile has a known state to switch from.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        BluetoothAdapter.getDefaultAdapter().disable();
        shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).setHasVibrator(true);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);
        showPanel();

        assertEquals(R.drawable.control_wifi_off, icon(R.id.control_panel_wifi_imgView));
        // The click switches Wi-Fi on, but the icon and the toast follow only the state broadcast.
        click(R.id.control_panel_wifi_rippleView);
        assertTrue(wifi.isWifiEnabled());
        broadcast(WifiManager.WIFI_STATE_CHANGED_ACTION);
        assertEquals(R.drawable.control_wifi_on, icon(R.id.control_panel_wifi_imgView));
        assertEquals(context.getString(R.string.control_panel_wifi_opened), ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // A second broadcast with the state unchanged shows no further toast.
        broadcast(WifiManager.WIFI_STATE_CHANGED_ACTION);
        assertEquals(toasts, ShadowToast.shownToastCount());

        click(R.id.control_panel_ripple_bluetooth_rippleView);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        click(R.id.control_panel_flashlight_rippleView);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.control_flashlight_on, icon(R.id.control_panel_flashlight_imgView));
        // With a vibrator present, the silent tile moves the ringer from normal to vibrate, and
        // the icon follows the ringer broadcast.
        click(R.id.control_panel_silent_rippleView);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        broadcast(AudioManager.RINGER_MODE_CHANGED_ACTION);
        assertEquals(R.drawable.control_shake_on, icon(R.id.control_panel_silent_imgView));
        click(R.id.control_panel_auto_brightness_rippleView);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0));

        // The airplane and GPS tiles open the system settings screens instead of switching, and
        // the lock screen is finishing afterwards.
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, click(R.id.control_panel_airplane_rippleView).getAction());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, click(R.id.control_panel_gps_rippleView).getAction());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void brightnessBarSetsBrightnessAndBoosterCleansUp() throws Exception {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB total and 1 GiB free: 4L << 30 is 4 x 1073741824 bytes.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(manager).setMemoryInfo(memory);
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        // One background process holds two packages, and the second is on the booster's ignore
        // list.
        other.pkgList = new String[]{"com.example.music", "com.example.kept"};
        GuideFlagStore.setBoosterIgnoreApps(Arrays.asList("com.example.kept"));
        shadowOf(manager).setProcesses(Arrays.asList(other));
        showPanel();

        SeekBar bar = (SeekBar) lock.findViewById(R.id.control_panel_brightness_seekBar);
        // A tap three quarters along the bar sets the brightness. The test expects a value above
        // 128, the same value in the system setting, and the window brightness as progress / 255
        // within 0.01.
        float x = bar.getWidth() * 0.75f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        assertTrue(bar.getProgress() > 128);
        assertEquals(bar.getProgress(), Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(bar.getProgress() / 255f, lock.getWindow().getAttributes().screenBrightness, 0.01f);

        int toasts = ShadowToast.shownToastCount();
        lock.findViewById(R.id.control_panel_booster_box).performClick();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.control_panel_booster_rotation_img).getVisibility());
        // The cleanup's toast arrives after the click, so the loop sleeps and drains the looper up
        // to 100 times at 20 ms, about two seconds, until a new toast appears.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(20);
            idle();
        }
        // Only the package that is not on the ignore list was killed as a background package.
        assertEquals("com.example.music", shadowOf(manager).getBackgroundPackage());
        String tips = context.getString(R.string.booster_cleanup_tips);
        // The toast text is a format string, so only its part before the first % is compared.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(tips.substring(0, tips.indexOf('%'))));
        assertEquals(View.GONE, lock.findViewById(R.id.control_panel_booster_rotation_img).getVisibility());
    }

    @Test
    public void fastLaunchStartsStoredAppsDialCameraAndAdd() {
        // Registers a launcher activity for com.example.app, so it counts as installed and
        // launchable; com.example.gone is stored but not installed.
        ComponentName app = new ComponentName("com.example.app", "com.example.app.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, filter);
        flags().putString("fast_launch_apps", "camera,dial,com.example.app,com.example.gone").commit();
        showPanel();

        View row = lock.findViewById(R.id.control_panel_fast_launch_content_box);
        // Four children carry the tags camera, dial, the installed app and add; the uninstalled
        // package takes no slot.
        assertEquals(4, ((ViewGroup) row).getChildCount());
        assertEquals("com.example.app", click(row.findViewWithTag("com.example.app")).getComponent().getPackageName());
        assertEquals(Intent.ACTION_DIAL, click(row.findViewWithTag("dial")).getAction());
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, click(row.findViewWithTag("camera")).getAction());
        Intent add = click(row.findViewWithTag("add"));
        assertEquals(SettingSmartStartAppsActivity.class.getName(), add.getComponent().getClassName());
        // The add slot opens the app choice screen with extra_add set.
        assertTrue(add.getBooleanExtra("extra_add", false));
    }

    @Test
    public void linksOpenTheirScreensAndTheRandomTipShowsOnce() {
        // This property turns on the random wallpaper tip for the lock screen built next.
        System.setProperty("mobclick.random_wallpaper", "true");
        showPanel();
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        // Each link starts the settings screen with the tab it should show in extra_tab.
        assertEquals("WallpaperSettingsFragment", click(R.id.control_panel_wallpaper).getStringExtra("extra_tab"));
        assertEquals("LayoutUnlockFragment", click(R.id.control_panel_layout).getStringExtra("extra_tab"));
        assertEquals("RecommendationTabFragment", click(R.id.control_panel_promote_box).getStringExtra("extra_tab"));
        assertNotNull(click(R.id.control_panel_settings).getComponent());
        assertEquals("com.google.android.gms.actions.CREATE_NOTE", click(R.id.control_panel_note_text).getAction());
        // Tapping the random wallpaper text dismisses the tip.
        click(R.id.control_panel_wallpaper_random_text);
        assertFalse(tip.isShowing());

        controller.destroy();
        showPanel();
        // After the lock screen is built again, the latest popup is still the old one, so the tip
        // was not shown a second time.
        assertSame(tip, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void panelFollowsTheChosenStyle() {
        // Style 1 switches the panel icons to their variants with the 1 suffix; Wi-Fi is off, so
        // its icon is the off variant.
        flags().putInt("control_panel_style", 1).commit();
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        showPanel();
        assertEquals(R.drawable.control_wifi_off1, icon(R.id.control_panel_wifi_imgView));
        assertEquals(R.drawable.control_flashlight_off1, icon(R.id.control_panel_flashlight_imgView));
        assertEquals(R.drawable.control_promote_zuiapp_selector1, icon(R.id.control_panel_promote_img));
    }
}
