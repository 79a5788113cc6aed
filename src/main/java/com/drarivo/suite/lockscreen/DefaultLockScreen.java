/*
 * Lock-screen activity. onCreate sets the window over the keyguard, records this instance with the
 * LockScreenController, shows the cached wallpaper, wires the buttons and registers for bus events
 * and switch broadcasts; onDestroy undoes all of that. An unlock stores the intent to launch in
 * pendingIntent and, when a security type is set, starts the check activity for a result. unlock
 * then starts that intent and asks the controller to finish this activity. The control panel is
 * added lazily and talks back through the PanelCallback methods.
 */
package com.drarivo.suite.lockscreen;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.activity.SettingLockBaseActivity;
import com.drarivo.suite.lockscreen.bus.event.WallpaperLovedEvent;
import com.drarivo.suite.lockscreen.event.AppEventBus;
import com.drarivo.suite.lockscreen.fragment.SecuritySettingsFragment.SecurityMode;
import com.drarivo.suite.lockscreen.fragment.controlpanel.ControlPanelFragment;
import com.drarivo.suite.lockscreen.fragment.controlpanel.DefaultControlPanelFragment;
import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.restful.RestfulRequest;
import com.drarivo.suite.lockscreen.restful.RestfulServiceFactory;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.WallpaperFileUtils;
import com.drarivo.suite.lockscreen.view.controller.WallpaperPanelController;
import com.drarivo.suite.lockscreen.view.custom.SlidingPanel;
import com.squareup.otto.Subscribe;

import java.io.File;

/**
 * The lock screen: a full-screen window over the keyguard showing the saved wallpaper. It opens the
 * control panel and hands it the system's switch broadcasts; unlocking (and starting what the panel
 * asks for) first checks the secret on the security screen in VERIFY mode when a security type is
 * set. It reports itself to the LockScreenController, which dismisses it. A long press opens the
 * wallpaper panel; loved wallpapers are kept.
 */
public class DefaultLockScreen extends FragmentActivity implements ControlPanelFragment.PanelCallback {

    /**
     * Request code of the secret check; onActivityResult ignores results for any other code.
     */
    static final int REQUEST_VERIFY = 1;

    /**
     * One receiver per lock screen; it reads panel on each broadcast, so it works whether or not
     * the panel has been added yet.
     */
    private final BroadcastReceiver receiver = new PanelBroadcastReceiver(this);
    /**
     * Null until openPanel adds the fragment or a recreated activity finds it in the fragment
     * manager; package-private so PanelBroadcastReceiver can reach it.
     */
    ControlPanelFragment panel;
    private SlidingPanel panelBox;
    /**
     * Intent to start once unlocked, kept while the secret-check activity is on top; null means
     * unlock only.
     */
    private Intent pendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SHOW_WHEN_LOCKED lets the window appear over the keyguard, and FLAG_FULLSCREEN
        // hides the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((NiceLockApplication) getApplication()).getLockScreenController().onLockScreenShown(this);
        setContentView(R.layout.lock_screen);
        // With no saved wallpaper or no cached file, the ImageView keeps whatever its layout gives
        // it.
        Wallpaper wallpaper = GuideFlagStore.getWallpaper();
        File file = wallpaper == null ? null : WallpaperFileUtils.getCachedFile(this, wallpaper.getOriginImageUrl());
        if (file != null) {
            ((ImageView) findViewById(R.id.lock_screen_wallpaper)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
        panelBox = (SlidingPanel) findViewById(R.id.lock_screen_panel);
        // A lock screen recreated (refreshWallpaper) gets its panel back from the fragment manager.
        panel = (ControlPanelFragment) getSupportFragmentManager().findFragmentById(R.id.lock_screen_panel);
        if (panel != null) {
            // Re-attaching the listener lets a restored panel call back into this new instance.
            panel.setListener(this);
        }
        findViewById(R.id.lock_screen_unlock).setOnClickListener(new UnlockClickListener(this));
        findViewById(R.id.lock_screen_panel_handle).setOnClickListener(new PanelOpenClickListener(this));
        findViewById(R.id.lock_screen_wallpaper).setOnLongClickListener(new WallpaperLongPressListener(this));
        // Registration lets onWallpaperLoved receive events; onDestroy unregisters.
        AppEventBus.getInstance().register(this);
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        // API 33 added the flags argument: RECEIVER_NOT_EXPORTED stops other apps from sending
        // here, while system broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * The first call adds a DefaultControlPanelFragment into the panel container. Later calls only
     * open the sliding box, and onPanelShow skips that when the box is already open.
     */
    final void openPanel() {
        if (panel == null) {
            panel = new DefaultControlPanelFragment();
            panel.setListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.lock_screen_panel, panel).commit();
        } else {
            onPanelShow();
        }
    }

    /** Unlocks and then starts intent (when not null), after the secret check if one is set. */
    final void requestUnlock(Intent intent) {
        pendingIntent = intent;
        int securityType = GuideFlagStore.getSecurityType();
        // Type 0 means no secret, so the unlock is immediate. Any other value picks its check
        // activity through getSetupClass and opens it in VERIFY mode.
        if (securityType == 0) {
            unlock();
        } else {
            startActivityForResult(new Intent(this, SettingLockBaseActivity.getSetupClass(securityType))
                    .putExtra("extra_mode", SecurityMode.VERIFY), REQUEST_VERIFY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, for example backing out of the check, drops the pending
        // intent and leaves the screen locked.
        if (requestCode == REQUEST_VERIFY) {
            if (resultCode == RESULT_OK) {
                unlock();
            } else {
                pendingIntent = null;
            }
        }
    }

    private void unlock() {
        // The target starts before the controller finishes this activity. pendingIntent is cleared
        // either way, so a later plain unlock does not launch it again.
        if (pendingIntent != null) {
            try {
                startActivity(pendingIntent);
            } catch (ActivityNotFoundException ignored) {
                // no app takes it; unlocking still goes on
            }
            pendingIntent = null;
        }
        ((NiceLockApplication) getApplication()).getLockScreenController().dismissLockScreen();
    }

    /** Opens the wallpaper panel over the lock screen. */
    final void openWallpaperPanel() {
        // replace keeps at most one wallpaper panel in its container, however often the long press
        // fires.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lock_screen_wallpaper_panel, new WallpaperPanelController()).commit();
    }

    /** Shows wallpapers to love as cards, one a page, over the lock screen. */
    public void showLovedCards() {
        // Closes the control panel first, then shows the card box; the pager fills later, when
        // LovedCardsCallback gets the server's answer.
        onPanelHide();
        findViewById(R.id.wallpaper_random_loved_box).setVisibility(View.VISIBLE);
        RestfulServiceFactory.get(this).create(RestfulRequest.class).queryImagesEveryDay(1, 10, new LovedCardsCallback(this));
    }

    @Subscribe
    public void onWallpaperLoved(WallpaperLovedEvent event) {
        // The bus calls this for each WallpaperLovedEvent while this activity is registered, that
        // is, between onCreate and onDestroy.
        GuideFlagStore.addLovedWallpaper(event.wallpaper);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never leaves the lock screen; it only closes the panel and
        // hides the card box.
        onPanelHide();
        findViewById(R.id.wallpaper_random_loved_box).setVisibility(View.GONE);
    }

    @Override
    public void onPanelShow() {
        // The guard keeps a repeated show from reopening a box that is already open.
        if (!panelBox.isOpen()) {
            panelBox.open();
        }
    }

    @Override
    public void onPanelHide() {
        panelBox.close();
    }

    @Override
    public void onPanelDismiss() {
        panelBox.close();
    }

    @Override
    public void onIntentLaunch(Intent intent) {
        if (intent != null) {
            requestUnlock(intent);
        }
    }

    @Override
    public void onBrightnessChanged(float progress) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Values below 0.01 are raised to it: 0 or -1 becomes 0.01, while 0.5 stays 0.5.
        params.screenBrightness = Math.max(progress, 0.01f);
        getWindow().setAttributes(params);
    }

    /** The lock screen follows no music player. */
    @Override
    public String getPlayingMusicPackageName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Undoes the onCreate registrations before the controller is told. onLockScreenGone clears
        // the controller's reference only if it still points at this instance.
        unregisterReceiver(receiver);
        AppEventBus.getInstance().unregister(this);
        ((NiceLockApplication) getApplication()).getLockScreenController().onLockScreenGone(this);
        super.onDestroy();
    }
}
