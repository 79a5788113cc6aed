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
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.activity.SettingLockNumberActivity;
import com.drarivo.suite.lockscreen.activity.SettingSmartStartAppsActivity;
import com.drarivo.suite.lockscreen.fragment.SecuritySettingsFragment.SecurityMode;
import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.zuiapps.suite.utils.format.FileSizeUtils;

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
 * The lock screen and its control panel (issue 13), shown through the lock-screen controller.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultLockScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<DefaultLockScreen> controller;

    private DefaultLockScreen show() {
        ((NiceLockApplication) context).getLockScreenController().showLockScreen();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(DefaultLockScreen.class, intent).setup();
        return controller.get();
    }

    private DefaultLockScreen showPanel() {
        DefaultLockScreen lock = show();
        lock.findViewById(R.id.lock_screen_panel_handle).performClick();
        idle();
        return lock;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Intent click(Activity activity, View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent click(Activity activity, int id) {
        return click(activity, activity.findViewById(id));
    }

    private void broadcast(String action) {
        context.sendBroadcast(new Intent(action));
        idle();
    }

    private void prefs(String key, String value) {
        context.getSharedPreferences("guide_flags", 0).edit().putString(key, value).commit();
    }

    private static void enter(Activity screen, String digits) {
        ((EditText) screen.findViewById(R.id.edt_lock_number)).setText(digits);
        screen.findViewById(R.id.btn_lock_ok).performClick();
    }

    @After
    public void release() {
        controller.destroy();
    }

    @Test
    public void showsWallpaperOpensPanelAndUnlocksThroughTheSecretCheck() throws Exception {
        File file = new File(context.getFilesDir(), "wallpaper.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setOriginImageUrl(file.getPath());
        GuideFlagStore.saveWallpaper(wallpaper);
        Activity add = Robolectric.buildActivity(SettingLockNumberActivity.class,
                new Intent().putExtra("extra_mode", SecurityMode.ADD)).setup().get();
        enter(add, "1234");
        enter(add, "1234");

        DefaultLockScreen lock = showPanel();
        assertNotNull(((ImageView) lock.findViewById(R.id.lock_screen_wallpaper)).getDrawable());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.lock_screen_panel).getVisibility());
        assertNotNull(lock.findViewById(R.id.control_panel_wifi_rippleView));

        lock.findViewById(R.id.lock_screen_unlock).performClick();
        Intent verify = shadowOf(lock).getNextStartedActivityForResult().intent;
        assertEquals(SettingLockNumberActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(SecurityMode.VERIFY, verify.getSerializableExtra("extra_mode"));
        Activity wrong = Robolectric.buildActivity(SettingLockNumberActivity.class, verify).setup().get();
        enter(wrong, "0000");
        assertFalse(wrong.isFinishing());
        shadowOf(lock).receiveResult(verify, Activity.RESULT_CANCELED, null);
        assertFalse(lock.isFinishing());

        lock.findViewById(R.id.lock_screen_unlock).performClick();
        verify = shadowOf(lock).getNextStartedActivityForResult().intent;
        Activity right = Robolectric.buildActivity(SettingLockNumberActivity.class, verify).setup().get();
        enter(right, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(right).getResultCode());
        shadowOf(lock).receiveResult(verify, Activity.RESULT_OK, null);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void tilesSwitchTheSystemOrOpenItsScreen() {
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
        DefaultLockScreen lock = showPanel();

        assertEquals(R.drawable.control_wifi_off, icon(lock, R.id.control_panel_wifi_imgView));
        click(lock, R.id.control_panel_wifi_rippleView);
        assertTrue(wifi.isWifiEnabled());
        broadcast(WifiManager.WIFI_STATE_CHANGED_ACTION);
        assertEquals(R.drawable.control_wifi_on, icon(lock, R.id.control_panel_wifi_imgView));
        assertEquals(context.getString(R.string.control_panel_wifi_opened), ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        broadcast(WifiManager.WIFI_STATE_CHANGED_ACTION);
        assertEquals(toasts, ShadowToast.shownToastCount());

        click(lock, R.id.control_panel_ripple_bluetooth_rippleView);
        broadcast(BluetoothAdapter.ACTION_STATE_CHANGED);
        assertEquals(R.drawable.control_bluetooth_on, icon(lock, R.id.control_panel_bluetooth_imgView));

        click(lock, R.id.control_panel_flashlight_rippleView);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.control_flashlight_on, icon(lock, R.id.control_panel_flashlight_imgView));

        click(lock, R.id.control_panel_silent_rippleView);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        broadcast(AudioManager.RINGER_MODE_CHANGED_ACTION);
        assertEquals(R.drawable.control_shake_on, icon(lock, R.id.control_panel_silent_imgView));
        assertEquals(context.getString(R.string.control_panel_shake_opened), ShadowToast.getTextOfLatestToast());

        click(lock, R.id.control_panel_auto_brightness_rippleView);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0));

        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, click(lock, R.id.control_panel_airplane_rippleView).getAction());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, click(lock, R.id.control_panel_gps_rippleView).getAction());
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS,
                click(lock, R.id.control_panel_ripple_mobile_data_rippleView).getAction());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void brightnessBarSetsBrightnessAndBoosterCleansUp() throws Exception {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(manager).setMemoryInfo(memory);
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.pkgList = new String[]{"com.example.music"};
        shadowOf(manager).setProcesses(Arrays.asList(other));
        DefaultLockScreen lock = showPanel();

        SeekBar bar = (SeekBar) lock.findViewById(R.id.control_panel_brightness_seekBar);
        float x = bar.getWidth() * 0.75f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        assertTrue(bar.getProgress() > 128);
        assertEquals(bar.getProgress(), Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(bar.getProgress() / 255f, lock.getWindow().getAttributes().screenBrightness, 0.001f);

        int toasts = ShadowToast.shownToastCount();
        lock.findViewById(R.id.control_panel_booster_box).performClick();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.control_panel_booster_rotation_img).getVisibility());
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("com.example.music", shadowOf(manager).getBackgroundPackage());
        String tips = context.getString(R.string.booster_cleanup_tips);
        boolean shown = false;
        for (int mb = 2; mb <= 5; mb++) {
            shown |= String.format(tips, FileSizeUtils.formatFileSize(context, mb << 20, false, false))
                    .equals(ShadowToast.getTextOfLatestToast());
        }
        assertTrue(shown);
        assertEquals(View.GONE, lock.findViewById(R.id.control_panel_booster_rotation_img).getVisibility());
    }

    @Test
    public void fastLaunchStartsStoredAppsDialCameraAndAdd() {
        ComponentName app = new ComponentName("com.example.app", "com.example.app.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, filter);
        prefs("fast_launch_apps", "camera,dial,com.example.app,com.example.gone");
        DefaultLockScreen lock = showPanel();

        LinearLayout row = (LinearLayout) lock.findViewById(R.id.control_panel_fast_launch_content_box);
        assertEquals(4, row.getChildCount());
        assertEquals("com.example.app", click(lock, row.findViewWithTag("com.example.app")).getComponent().getPackageName());
        assertEquals(Intent.ACTION_DIAL, click(lock, row.findViewWithTag("dial")).getAction());
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, click(lock, row.findViewWithTag("camera")).getAction());
        Intent add = click(lock, row.findViewWithTag("add"));
        assertEquals(SettingSmartStartAppsActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("extra_add", false));
    }

    @Test
    public void linksOpenTheirScreensAndTheRandomTipShowsOnce() {
        context.getSharedPreferences("guide_flags", 0).edit().putBoolean("random_wallpaper", true).commit();
        DefaultLockScreen lock = showPanel();
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertTrue(GuideFlagStore.isRandomWallpaperTipShown());

        assertEquals("WallpaperSettingsFragment", click(lock, R.id.control_panel_wallpaper).getStringExtra("extra_tab"));
        assertEquals("LayoutUnlockFragment", click(lock, R.id.control_panel_layout).getStringExtra("extra_tab"));
        assertEquals("RecommendationTabFragment", click(lock, R.id.control_panel_promote_box).getStringExtra("extra_tab"));
        assertNotNull(click(lock, R.id.control_panel_settings).getComponent());
        assertEquals("com.google.android.gms.actions.CREATE_NOTE", click(lock, R.id.control_panel_note_text).getAction());
        click(lock, R.id.control_panel_wallpaper_random_text);
        assertFalse(tip.isShowing());

        controller.destroy();
        showPanel();
        assertSame(tip, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void panelFollowsTheChosenStyle() {
        context.getSharedPreferences("guide_flags", 0).edit().putInt("control_panel_style", 1).commit();
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        DefaultLockScreen lock = showPanel();
        assertEquals(R.drawable.control_wifi_off1, icon(lock, R.id.control_panel_wifi_imgView));
        assertEquals(R.drawable.control_flashlight_off1, icon(lock, R.id.control_panel_flashlight_imgView));
        assertEquals(R.drawable.control_promote_zuiapp_selector1, icon(lock, R.id.control_panel_promote_img));
    }
}
