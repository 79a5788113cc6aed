/*
 * Drives the font screen of DescriptionTypefaceActivity against a stub HTTP server whose address
 * reaches the app through the ServerConfig system property, and records bus traffic with an Events
 * subscriber. setUp starts the server and registers the subscriber before any activity exists, and
 * tearDown undoes both, so each test starts with a fresh server and an empty event list. Helpers
 * reach pager fragments by index, join their font keys, build a row's action button, and poll with
 * waitFor, because list loads and downloads finish off the main thread.
 */
package com.drarivo.suite.lockscreen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ListView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.stubserver.StubServer;
import com.drarivo.suite.lockscreen.activity.DescriptionTypefaceActivity;
import com.drarivo.suite.lockscreen.bus.event.FontDownloadedEvent;
import com.drarivo.suite.lockscreen.bus.event.FontUsedEvent;
import com.drarivo.suite.lockscreen.event.AppEventBus;
import com.drarivo.suite.lockscreen.restful.ServerConfig;
import com.squareup.otto.Subscribe;
import com.xinmei365.fontsdk.bean.Font;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The font screen: the four category lists, downloading and using fonts, retrying, the font manager. */
@RunWith(RobolectricTestRunner.class)
public class FontListFragmentTest {

    /** Records the font events posted on the app's bus. */
    public static class Events {
        /**
         * Events are kept in posting order, so the tests index into this list: entry 0 is the
         * download, entry 1 the use.
         */
        final List<Object> posted = new ArrayList<Object>();

        @Subscribe
        public void onDownloaded(FontDownloadedEvent event) {
            posted.add(event);
        }

        @Subscribe
        public void onUsed(FontUsedEvent event) {
            posted.add(event);
        }
    }

    private final Events events = new Events();
    private DescriptionTypefaceActivity activity;

    @Before
    public void setUp() throws Exception {
        // The property must be set before setupActivity, because the fragments start loading as
        // soon as they are created.
        System.setProperty(ServerConfig.PROPERTY, StubServer.start());
        // Registered before the activity exists, so no event posted during start-up is missed.
        AppEventBus.getInstance().register(events);
    }

    @After
    public void tearDown() {
        // The bus instance is shared across tests, so unregistering stops this subscriber from
        // collecting another test's events.
        AppEventBus.getInstance().unregister(events);
        StubServer.stop();
        System.clearProperty(ServerConfig.PROPERTY);
    }

    private FontListFragment page(int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.typeface_view_pager);
        // getItem returns the fragment for that pager position; the cast assumes every page is a
        // FontListFragment.
        return (FontListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static String keys(FontListFragment fragment) {
        StringBuilder keys = new StringBuilder();
        for (Font font : fragment.fonts) {
            keys.append(font.getFontKey()).append(' ');
        }
        // Keys are space-joined and trimmed, so an empty list gives "" and three fonts give e.g.
        // "f1531 f1532 f1534".
        return keys.toString().trim();
    }

    private static Button action(FontListFragment fragment, int row) {
        ListView list = (ListView) fragment.findViewById(R.id.list_view);
        // A fresh row view is built with no convertView, so the button reflects the adapter's
        // current data.
        return (Button) list.getAdapter().getView(row, null, list).findViewById(R.id.font_item_action);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 800 times at 20 ms, about 16 s, idling the main looper each round so results
        // posted back from background threads get delivered; the final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void categoriesListDownloadAndUseFonts() throws Exception {
        activity = Robolectric.setupActivity(DescriptionTypefaceActivity.class);
        waitFor(() -> !page(0).fonts.isEmpty() && !page(1).fonts.isEmpty() && !page(2).fonts.isEmpty());
        assertEquals("f1531 f1532 f1534", keys(page(0)));
        assertEquals("f1511 f1513", keys(page(1)));
        assertEquals("f1521 f1522", keys(page(2)));
        // Page 3 starts with only the default font, whose key joins as an empty string.
        assertEquals("", keys(page(3)));
        assertEquals(activity.getString(R.string.default_font), page(3).fonts.get(0).getFontName());

        // Row 1 of page 0 is f1532; tapping its action downloads it, and the local page grows from
        // one entry to two.
        action(page(0), 1).performClick();
        waitFor(() -> page(3).fonts.size() == 2);
        assertTrue(events.posted.get(0) instanceof FontDownloadedEvent);
        assertEquals("f1532", page(3).fonts.get(1).getFontKey());
        assertTrue(page(0).fonts.get(1).isDownloaded());
        // The downloaded file lands under the app's files directory as fonts/<key>.ttf.
        assertTrue(new File(activity.getFilesDir(), "fonts/f1532.ttf").exists());

        Button use = action(page(3), 1);
        assertEquals(activity.getString(R.string.font_use), use.getText().toString());
        // No wait follows this click, so the use event and the button states must change on the
        // click path itself.
        use.performClick();
        assertEquals("f1532", ((FontUsedEvent) events.posted.get(1)).font.getFontKey());
        assertEquals(activity.getString(R.string.font_in_use), action(page(0), 1).getText().toString());
        // The font in use is shown on both pages: page 0's row reads font_in_use, page 3's row for
        // it is disabled, and the default font's row stays enabled.
        assertFalse(action(page(3), 1).isEnabled());
        assertTrue(action(page(3), 0).isEnabled());
    }

    @Test
    public void failedLoadRetriesOnTap() throws Exception {
        // ERROR mode makes the list request fail, so the fragment shows font_load_failed in its
        // empty view; the tap after switching back to NORMAL retries and fills three fonts.
        StubServer.setMode("/fonts/list", StubServer.Mode.ERROR);
        activity = Robolectric.setupActivity(DescriptionTypefaceActivity.class);
        final FontListFragment hot = page(0);
        waitFor(() -> activity.getString(R.string.font_load_failed).equals(hot.emptyView.getText().toString()));
        StubServer.setMode("/fonts/list", StubServer.Mode.NORMAL);
        hot.emptyView.performClick();
        waitFor(() -> hot.fonts.size() == 3);
    }

    @Test
    public void fontManagerButtonOpensOrDownloadsTheApp() throws Exception {
        activity = Robolectric.setupActivity(DescriptionTypefaceActivity.class);
        ListView list = (ListView) page(0).findViewById(R.id.list_view);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> page(0).fonts.size() == 3);
        // With the server property cleared, the tap still queues a download whose URI is https, so
        // the font-manager address does not come from ServerConfig.
        System.clearProperty(ServerConfig.PROPERTY);
        list.findViewById(R.id.btn_download_font_manager).performClick();
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The first request's download id is read from the "zm_downloads" preferences under
        // "key_0".
        long id = activity.getSharedPreferences("zm_downloads", 0).getLong("key_0", -1);
        assertEquals("https", shadowOf(shadowOf(downloads).getRequest(id)).getUri().getScheme());

        ComponentName manager = new ComponentName("com.xinmei365.font", "com.xinmei365.font.Main");
        // A launcher activity for the package makes it count as installed, so the second tap
        // starts it instead of downloading and the request count stays at 1.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(manager);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(manager,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        list.findViewById(R.id.btn_download_font_manager).performClick();
        assertEquals("com.xinmei365.font", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }
}
