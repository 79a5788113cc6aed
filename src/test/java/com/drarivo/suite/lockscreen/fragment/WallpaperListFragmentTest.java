/*
 * Checks the wallpaper tab's list pages in SettingsActivity, with StubServer answering the
 * wallpaper endpoints. open() points ServerConfig at a freshly started server and selects the tab.
 * Tests set each endpoint's mode before or after that and then poll with await while the main
 * looper runs. Pages in the view pager are found by the id range of their first wallpaper, not by
 * position: 1001 for hot, 2001 for photography, 3001 for every day, 10001 for category and 20001
 * for an opened category. Each page's message TextView shows the empty or error text, and its
 * click listener leads back to the owning WallpaperListFragment.
 */
package com.drarivo.suite.lockscreen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.stubserver.StubServer;
import com.drarivo.suite.lockscreen.activity.SettingsActivity;
import com.drarivo.suite.lockscreen.adapter.HotContributeAdapter;
import com.drarivo.suite.lockscreen.restful.ServerConfig;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** The list pages of the wallpaper tab, in the launcher, with the stub server as the web API. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperListFragmentTest {

    /** Opens the launcher on the wallpaper tab (the stub server already answering as set). */
    private ViewGroup open() throws Exception {
        // A new server is started on every open; tearDown stops it and clears the property.
        System.setProperty(ServerConfig.PROPERTY, StubServer.start());
        GuideFlagStore.setSetupComplete(true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ViewGroup tabBar = (ViewGroup) activity.findViewById(R.id.settings_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView tab = (TextView) tabBar.getChildAt(i);
            // Matches the tab by its label, so the tab's position in the bar does not matter.
            if (tab.getText().toString().equals(activity.getString(R.string.bottom_wallpaper))) {
                tab.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        return (ViewGroup) activity.findViewById(R.id.view_pager);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty(ServerConfig.PROPERTY);
    }

    /**
     * Idles the looper, then sleeps 25 ms, at most 800 times (about 20 seconds). The final assert
     * turns a timeout into a failure.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The page that lists the wallpaper ids of firstId's thousand, or null. */
    private static View page(ViewGroup pager, int firstId) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            HotContributeAdapter adapter = adapter(pager.getChildAt(i));
            // Integer division groups ids by the thousand: 1031 / 1000 = 1 matches 1001, while
            // 10001 / 1000 = 10 keeps category apart from hot. An empty page never matches, so a
            // page without data gives null.
            if (adapter.getCount() > 0 && adapter.getWallpaper(0).getId() / 1000 == firstId / 1000) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static ListView list(View page) {
        return (ListView) page.findViewById(android.R.id.list);
    }

    private static HotContributeAdapter adapter(View page) {
        // Unwraps the HeaderViewListAdapter so that counts and positions ignore header and footer
        // views.
        return (HotContributeAdapter) ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter();
    }

    private static TextView message(View page) {
        return (TextView) page.findViewById(R.id.wallpaper_fragment_empty_text);
    }

    /** Scrolls to the list's end and drags up there, as a finger pulling for more. */
    private static void pullFromEnd(View page) {
        // Moving the selection to the last item puts the list at its end before the drag.
        ListView list = list(page);
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        // The touches go to the list_view container rather than the inner ListView: down at y 300,
        // a move to 150, then up, a 150-pixel upward drag.
        View refresh = page.findViewById(R.id.list_view);
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 150, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 50, 150, 0));
    }

    /**
     * Hot must load 30 and reach 60 after a pull, with id 1031 at position 30 continuing the
     * numbering. A page-1 refresh must not grow the list, and the count is checked again after
     * loading ends and a further 300 ms. With the hot endpoint empty, the next refresh must show
     * the empty text on exactly one page. Photography must load 30 and reach 45 after one pull.
     */
    @Test
    public void hotAndPhotographyPagesLoadAndPage() throws Exception {
        ViewGroup pager = open();
        await(() -> page(pager, 1001) != null && page(pager, 2001) != null);
        View hot = page(pager, 1001);
        assertEquals(30, adapter(hot).getCount());
        pullFromEnd(hot);
        await(() -> adapter(hot).getCount() == 60);
        assertEquals(1031, adapter(hot).getWallpaper(30).getId());
        // The fragment is reached through the message view's click listener, a
        // LoadMoreClickListener whose fragment field this test reads directly.
        WallpaperListFragment fragment = ((LoadMoreClickListener) shadowOf(message(hot)).getOnClickListener()).fragment;
        fragment.loadHotContributePage(true, 1, 30);
        assertTrue(fragment.loading);
        await(() -> !fragment.loading);
        // The sleep and idle give any late append a chance to land before the count is checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(60, adapter(hot).getCount());
        StubServer.setMode("/api/wallpapers/hot", StubServer.Mode.EMPTY);
        fragment.loadHotContributePage(true, 1, 30);
        await(() -> count(pager, pager.getContext().getString(R.string.empty_data_str)) == 1);

        View photography = page(pager, 2001);
        assertEquals(30, adapter(photography).getCount());
        pullFromEnd(photography);
        await(() -> adapter(photography).getCount() == 45);
    }

    /**
     * An empty page keeps its empty text, and an error page retries on click. After both modes
     * return to normal and every visible message is clicked, photography must load while hot still
     * shows no items and exactly one empty text.
     */
    @Test
    public void emptyTextStaysAndErrorTextRetries() throws Exception {
        StubServer.setMode("/api/wallpapers/hot", StubServer.Mode.EMPTY);
        StubServer.setMode("/api/wallpapers/photography", StubServer.Mode.ERROR);
        ViewGroup pager = open();
        String empty = pager.getContext().getString(R.string.empty_data_str);
        String error = pager.getContext().getString(R.string.error_data_str);
        await(() -> count(pager, empty) == 1 && count(pager, error) == 1);

        StubServer.setMode("/api/wallpapers/hot", StubServer.Mode.NORMAL);
        StubServer.setMode("/api/wallpapers/photography", StubServer.Mode.NORMAL);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (message(pager.getChildAt(i)).getVisibility() == View.VISIBLE) {
                message(pager.getChildAt(i)).performClick();
            }
        }
        await(() -> page(pager, 2001) != null);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(page(pager, 1001));
        assertEquals(1, count(pager, empty));
    }

    private static int count(ViewGroup pager, String text) {
        int found = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView message = message(pager.getChildAt(i));
            // A page counts only when its message is visible and equals the text exactly.
            found += message.getVisibility() == View.VISIBLE && message.getText().toString().equals(text) ? 1 : 0;
        }
        return found;
    }

    /**
     * Every day must list 20 items and category 30, with category row 1's second child reading
     * "City (25)". Clicking it must open a page of 25 ids from 20001 upward. Scrolling every day
     * to position 2 must move the floating header up, and setting row 1 must store wallpaper 3001.
     * Image-upload acceptance is stored before open().
     */
    @Test
    public void everyDayAndCategoryShowTheServersDataAndSetWallpapers() throws Exception {
        GuideFlagStore.setAcceptedImageUpload(true);
        ViewGroup pager = open();
        await(() -> page(pager, 3001) != null && page(pager, 10001) != null);
        assertEquals(20, adapter(page(pager, 3001)).getCount());
        ListView category = list(page(pager, 10001));
        assertEquals(30, adapter(page(pager, 10001)).getCount());
        ViewGroup rows = (ViewGroup) category.getAdapter().getView(1, null, category);
        assertEquals("City (25)", ((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        await(() -> page(pager, 20001) != null && adapter(page(pager, 20001)).getCount() == 25);

        ListView everyDay = list(page(pager, 3001));
        everyDay.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertTrue(((View) pager.getParent()).findViewById(R.id.floating_header).getTranslationY() < 0);
        everyDay.getAdapter().getView(1, null, everyDay).findViewById(R.id.wallpaper_card_set).performClick();
        await(() -> GuideFlagStore.getWallpaper() != null && GuideFlagStore.getWallpaper().getId() == 3001);
    }
}
