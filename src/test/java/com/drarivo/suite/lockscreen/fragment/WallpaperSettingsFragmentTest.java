/*
 * Runs the settings screen's wallpaper tab under Robolectric and checks it against the in-process
 * stub HTTP server, whose base URL reaches the app through a system property. setUp starts the
 * server, sets the property and the setup-complete flag, builds SettingsActivity, then clicks the
 * tab whose label is the wallpaper string. It then looks up the fragment by the tag a pager
 * fragment adapter gives its current page. The tests act through tap(), which sends touches
 * through the fragment's base window, and await(), which polls while draining the main looper so
 * results posted from worker threads get delivered. GuideFlagStore, shared preferences and the
 * server's path modes are shared state between steps; tearDown stops the server, which also clears
 * its modes, uploads and commits, and removes the property.
 */
package com.drarivo.suite.lockscreen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.stubserver.StubServer;
import com.drarivo.suite.lockscreen.activity.CustomWallpaperActivity;
import com.drarivo.suite.lockscreen.activity.DescriptionTypefaceActivity;
import com.drarivo.suite.lockscreen.activity.SettingsActivity;
import com.drarivo.suite.lockscreen.activity.WallpaperContributeEnterActivity;
import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.restful.ServerConfig;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.WallpaperFileUtils;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The wallpaper tab, opened from the launcher's tab bar, with the stub server as the web API. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsFragmentTest {

    private String server;
    private SettingsActivity activity;
    private WallpaperSettingsFragment fragment;

    /**
     * The property is set before the activity is built, so any request made while the activity is
     * created already goes to the stub.
     */
    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        System.setProperty(ServerConfig.PROPERTY, server);
        GuideFlagStore.setSetupComplete(true);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ViewGroup tabBar = (ViewGroup) activity.findViewById(R.id.settings_tab_bar);
        // Clicks every tab whose text equals the wallpaper label, and assumes every child of the
        // tab bar is a TextView (any other child throws ClassCastException); if no label matches,
        // nothing is clicked and the lookup below finds whatever page is current.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView tab = (TextView) tabBar.getChildAt(i);
            if (tab.getText().toString().equals(activity.getString(R.string.bottom_wallpaper))) {
                tab.performClick();
            }
        }
        // Runs the work posted by the click, such as the page change, before the current item is
        // read.
        ShadowLooper.idleMainLooper();
        ViewPager tabs = (ViewPager) activity.findViewById(R.id.settings_view_pager);
        // Matches the tag FragmentPagerAdapter gives a page whose item id is its position
        // ("android:switcher:" + pager id + ":" + position); with another adapter or custom ids
        // this yields null.
        fragment = (WallpaperSettingsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.settings_view_pager + ":" + tabs.getCurrentItem());
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty(ServerConfig.PROPERTY);
    }

    /** A tap as the screen gets it: down and up at the view's centre, through the base window. */
    private void tap(int id) {
        // The centre is measured relative to the base window because the events are dispatched to
        // that window, so its children's hit testing and touch interception decide which view gets
        // the tap. For a 200x80 view at (100, 300) in a window whose base sits at (0, 50), this
        // gives x = 100 - 0 + 100 = 200 and y = 300 - 50 + 40 = 290.
        View view = fragment.findViewById(id);
        View window = fragment.findViewById(R.id.base_window);
        int[] at = new int[2];
        int[] base = new int[2];
        view.getLocationInWindow(at);
        window.getLocationInWindow(base);
        float x = at[0] - base[0] + view.getWidth() / 2f;
        float y = at[1] - base[1] + view.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // A view performs its click from a task it posts on ACTION_UP, so the looper is drained
        // before callers check the result.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls up to 800 times, 25 ms of real sleep each, about 20 seconds. Each round drains the
     * main looper so callbacks posted from background threads run, and the sleep gives those
     * threads time. The final assertTrue fails the test if the condition never became true.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void tabsSwipeAndHeaderFollowThePages() {
        // The wallpaper tab opens on page 2; tapping the category header should move it to page 3,
        // and the 400 ms idle lets the page scroll finish.
        assertEquals(2, fragment.viewPager.getCurrentItem());
        tap(R.id.wallpaper_content_header_category_text);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(3, fragment.viewPager.getCurrentItem());
        assertTrue(fragment.categoryText.isSelected());
        // The selected header label sits at scale 1 and the others shrink to 0.85; the indicator's
        // x is page index times tabWidth, here 3 × tabWidth.
        assertEquals(1f, fragment.categoryText.getScaleX(), 0.01f);
        assertEquals(0.85f, fragment.everyDayText.getScaleX(), 0.01f);
        assertEquals(fragment.tabWidth * 3, fragment.tabWidget.getIndicatorX(), 0.5f);

        // A fake drag to the right by 60% of the pager width goes past the halfway point, so on
        // release the pager settles on the previous page, 2.
        fragment.viewPager.beginFakeDrag();
        fragment.viewPager.fakeDragBy(fragment.viewPager.getWidth() * 0.6f);
        fragment.viewPager.endFakeDrag();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(2, fragment.viewPager.getCurrentItem());
        assertTrue(fragment.everyDayText.isSelected());

        // The assertions show that only a call for the current page (2) moves the floating header:
        // the call for page 1 leaves it at -30, and a very large scroll is clamped at
        // toolbarOffset instead of following the value.
        fragment.scrollListener.onHeaderScroll(-30, true, 2);
        assertEquals(-30f, fragment.floatingHeader.getTranslationY(), 0f);
        fragment.scrollListener.onHeaderScroll(-60, true, 1);
        assertEquals(-30f, fragment.floatingHeader.getTranslationY(), 0f);
        fragment.scrollListener.onHeaderScroll(-100000, true, 2);
        assertEquals(fragment.toolbarOffset, fragment.floatingHeader.getTranslationY(), 0f);
    }

    @Test
    public void switchesPersist() {
        CompoundButton daily = (CompoundButton) fragment.findViewById(R.id.swh_change_wallpaper_daily);
        // The wifi-only checkbox stays disabled until daily change is switched on; the row is then
        // tapped through the touch path rather than with performClick.
        assertFalse(fragment.wifiOnlyCheckBox.isEnabled());
        daily.performClick();
        assertTrue(GuideFlagStore.isChangeWallpaperDaily());
        assertTrue(fragment.wifiOnlyCheckBox.isEnabled());
        tap(R.id.box_change_wallpaper_daily_wifi_only_txt);
        assertFalse(GuideFlagStore.isChangeWallpaperDailyWifiOnly());
        fragment.findViewById(R.id.swh_auto_change_description).performClick();
        assertTrue(GuideFlagStore.isAutoChangeDescription());
    }

    @Test
    public void customWallpaperBecomesTheSavedWallpaper() throws Exception {
        // The custom-wallpaper row must start an ACTION_PICK activity for a result. The test
        // writes a real 8x8 PNG and returns its file Uri as that result, so the fragment has a
        // readable image to pass on to CustomWallpaperActivity.
        tap(R.id.box_custom_wallpaper_txt);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent custom = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomWallpaperActivity.class.getName(), custom.getComponent().getClassName());
        // The crop activity is built from the intent the fragment started; it is expected to
        // finish during setup and to have saved a wallpaper whose origin path is an existing local
        // file.
        assertTrue(Robolectric.buildActivity(CustomWallpaperActivity.class, custom).setup().get().isFinishing());
        assertTrue(new File(GuideFlagStore.getWallpaper().getOriginImageUrl()).isFile());
    }

    @Test
    public void niceWallpaperLaunchesOrDownloadsTheApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Writes the wallpaper-app record straight into the "guide_flags" preferences under
        // "wallpaper_app", with a download URL on the stub; the stub answers any .apk path with a
        // small binary file.
        context.getSharedPreferences("guide_flags", 0).edit().putString("wallpaper_app", new JSONObject()
                .put("package_name", "com.example.wallpapers").put("download_url", server + "/files/apps/w.apk").toString()).commit();
        // The package is not installed yet, so the tap is expected to enqueue a download; its id
        // is read from the "zm_downloads" preferences under "key_0", with -1 if that key is
        // missing.
        tap(R.id.download_nice_wallpaper_txt);
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Uri.parse(server + "/files/apps/w.apk"), shadowOf(shadowOf(downloads).getRequest(
                context.getSharedPreferences("zm_downloads", 0).getLong("key_0", -1))).getUri());

        // Registering a launcher activity for the package makes it count as installed, so the
        // second tap should launch it instead of downloading.
        ComponentName main = new ComponentName("com.example.wallpapers", "com.example.wallpapers.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        tap(R.id.download_nice_wallpaper_txt);
        assertEquals(main, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }

    @Test
    public void typefaceRowAndRightActionOpenTheirScreens() {
        tap(R.id.box_description_typeface_txt);
        assertEquals(DescriptionTypefaceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((ViewGroup) fragment.findViewById(R.id.base_right_action_box)).getChildAt(0).performClick();
        assertEquals(WallpaperContributeEnterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Records what the pipeline tells a card. */
    static class Result implements WallpaperView.ProcessListener {
        Wallpaper processed;
        boolean failed;

        @Override
        public void onProcessed(Wallpaper wallpaper) {
            processed = wallpaper;
        }

        @Override
        public void onFailed() {
            failed = true;
        }
    }

    /**
     * The stub renders any .png path as a solid image; a path containing "origin" with no crop
     * query comes back 360x640.
     */
    private Wallpaper wallpaper(int id) throws Exception {
        return new Wallpaper(new JSONObject().put("id", id).put("origin_image_url", server + "/files/images/" + id + "-origin.png"));
    }

    @Test
    public void settingAWallpaperAsksOnceThenLoadsProcessesAndSaves() throws Exception {
        Result first = new Result();
        // The first load of the test shows a confirm dialog; confirming it lets the image load,
        // get processed, be saved in GuideFlagStore and be cached.
        fragment.loadWallpaper(wallpaper(1001), first);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        await(() -> first.processed != null);
        await(() -> GuideFlagStore.getWallpaper() != null && GuideFlagStore.getWallpaper().getId() == 1001);
        assertTrue(WallpaperFileUtils.isImageCached(activity, wallpaper(1001).getOriginImageUrl()));

        Result cached = new Result();
        Result other = new Result();
        // After the reset, a null latest dialog shows that the repeated loads did not ask again.
        ShadowDialog.reset();
        // Both loads are queued before the worker starts the first, as two quick taps would be.
        CountDownLatch queued = new CountDownLatch(1);
        fragment.executor.execute(() -> {
            try {
                queued.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        fragment.loadWallpaper(wallpaper(1001), cached);
        fragment.loadWallpaper(wallpaper(1002), other);
        queued.countDown();
        // The assertions expect that of two loads queued together, the first, for the already
        // cached 1001, completes and the second, for 1002, reports failure.
        assertNull(ShadowDialog.getLatestDialog());
        await(() -> cached.processed != null && other.failed);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The current network is kept so it can be restored; with no active network the load must
        // fail and show the no-network toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Result offline = new Result();
        fragment.loadWallpaper(wallpaper(1002), offline);
        await(() -> offline.failed);
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Every path starting with this prefix now gets an HTTP 500 from the stub, so the image
        // for 1003 cannot be fetched; the fragment must toast the failure and reset
        // currentImageUrl to "".
        StubServer.setMode("/files/images/1003", StubServer.Mode.ERROR);
        Result broken = new Result();
        fragment.loadWallpaper(wallpaper(1003), broken);
        await(() -> broken.failed);
        assertEquals(activity.getString(R.string.set_wallpaper_failure), ShadowToast.getTextOfLatestToast());
        assertEquals("", fragment.currentImageUrl);

        Result online = new Result();
        // With the network back, 1002 loads and is saved, so the earlier failures left nothing
        // behind that blocks later loads.
        fragment.loadWallpaper(wallpaper(1002), online);
        await(() -> online.processed != null);
        await(() -> GuideFlagStore.getWallpaper().getId() == 1002);
    }
}
