/*
 * Tests the recommendations tab of SettingsActivity, whose list mixes apps from a default asset
 * list with apps served by the stub server. start() sets the server address property and marks
 * setup complete before any activity is built; stop() clears the server, its property and the
 * recommend_config override. openTab() opens the last tab, descends to the first ListView and
 * polls until it holds the wanted number of apps, while titles() reads every item but the last.
 * MalformedAssetApplication supplies an asset list that cannot be parsed, leaving only the server
 * apps.
 */
package com.drarivo.suite.lockscreen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.stubserver.StubServer;
import com.drarivo.suite.lockscreen.NiceLockApplication;
import com.drarivo.suite.lockscreen.activity.SettingsActivity;
import com.drarivo.suite.lockscreen.restful.ServerConfig;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The recommendations tab of the launcher, with the stub server as the app's web API.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendationTabFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private String server;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        System.setProperty(ServerConfig.PROPERTY, server);
        GuideFlagStore.setSetupComplete(true);
    }

    @After
    public void stop() {
        StubServer.stop();
        System.clearProperty(ServerConfig.PROPERTY);
        System.clearProperty("mobclick.recommend_config");
    }

    /** Opens the launcher's recommendations tab; its list once it holds count apps. */
    private ListView openTab(int count) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.settings_tab_bar);
        // The recommendations tab is the last child of the tab bar.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        View view = activity.findViewById(R.id.recommendation_frame);
        // Follows first children down from the frame until a ListView is reached, so the list must
        // lie on that first-child path.
        while (!(view instanceof ListView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        ListView list = (ListView) view;
        // The adapter holds one item beyond the apps, hence the -1; polling stops after 100 rounds
        // of 30 ms, about 3 s, without failing, leaving the caller's assert to catch a short list.
        for (int i = 0; i < 100 && list.getAdapter().getCount() - 1 < count; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        // One more pause and idle lets late items land, so a list that grows past the limit is
        // caught.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        return list;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            titles.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return titles;
    }

    @Test
    public void listsDefaultAndServerAppsUpToTheConfiguredCount() throws Exception {
        // With no config there are five apps; recommend_request_ad_count caps them, so 3 keeps the
        // first three and 0 leaves none.
        assertEquals(Arrays.asList("Notes", "Weather Now", "Calendar", "Wallpapers", "Quick Lock"), titles(openTab(5)));
        System.setProperty("mobclick.recommend_config", "{\"recommend_request_ad_count\":3}");
        assertEquals(Arrays.asList("Notes", "Weather Now", "Calendar"), titles(openTab(3)));
        System.setProperty("mobclick.recommend_config", "{\"recommend_request_ad_count\":0}");
        assertEquals(Arrays.<String>asList(), titles(openTab(0)));
    }

    @Test
    public void tapOpensAnInstalledAppAndDownloadsAnother() throws Exception {
        ComponentName main = new ComponentName("com.example.notes", "com.example.notes.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        ListView list = openTab(5);
        // Notes has a launcher activity, so tapping it starts that activity; Weather Now has none,
        // so tapping it queues a download.
        list.performItemClick(null, 0, 0);
        assertEquals(main, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
        list.performItemClick(null, 1, 1);
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = null;
        // The request id is not known here, so ids 0 to 99 are probed until the shadow returns a
        // request.
        for (long id = 0; request == null && id < 100; id++) {
            request = shadowOf(downloads).getRequest(id);
        }
        // The download URL is the server address plus /files/apps/<package>.apk.
        assertEquals(server + "/files/apps/com.example.weather.apk", shadowOf(request).getUri().toString());
    }

    /** Hands the recommendations tab a default list that is not JSON. */
    public static class MalformedAssetApplication extends NiceLockApplication {
        @Override
        public AssetManager getAssets() {
            try {
                // A temp zip holding assets/default_recommendation_apps.txt with unterminated JSON
                // is used as an asset path.
                File zip = File.createTempFile("assets", ".zip");
                try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                    out.putNextEntry(new ZipEntry("assets/default_recommendation_apps.txt"));
                    out.write("{\"data\": {\"apps\": [".getBytes(StandardCharsets.UTF_8));
                }
                // AssetManager's no-argument constructor and addAssetPath are hidden, so
                // reflection reaches them; any failure becomes an IllegalStateException.
                AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
                AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, zip.getPath());
                return assets;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    @Config(application = MalformedAssetApplication.class)
    public void malformedAssetLeavesTheTabWithoutDefaultApps() throws Exception {
        // With the default list unreadable the tab still loads, showing only the three server
        // apps.
        assertEquals(Arrays.asList("Calendar", "Wallpapers", "Quick Lock"), titles(openTab(3)));
    }
}
