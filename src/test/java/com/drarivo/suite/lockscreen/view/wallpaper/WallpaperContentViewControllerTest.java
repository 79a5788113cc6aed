/*
 * Runs the lock screen activity under Robolectric against the stub server and checks the wallpaper
 * panel that opens on a long press. The panel's controller and category detail view are looked up
 * by id after the panel is opened. idle advances the main looper's clock, await polls while
 * draining it, and drag sends a down, two moves and an up. tapCategory waits for a category row
 * and checks that the detail view's reload flag is set and then cleared. One test also registers
 * itself on AppEventBus to collect card state events in a list that belongs to the test instance.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.stubserver.StubServer;
import com.drarivo.suite.lockscreen.DefaultLockScreen;
import com.drarivo.suite.lockscreen.activity.WallpaperContributeEnterActivity;
import com.drarivo.suite.lockscreen.bus.event.CardStateEvent;
import com.drarivo.suite.lockscreen.event.AppEventBus;
import com.drarivo.suite.lockscreen.fragment.WallpaperRandomLovedFragment;
import com.drarivo.suite.lockscreen.restful.ServerConfig;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.view.wallpaper.random.WallpaperRandomCardLovedView.CardLovedListener.CardState;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The lock screen's wallpaper panel and loved cards, with the stub server as the web API. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperContentViewControllerTest {

    private DefaultLockScreen lock;
    private WallpaperContentViewController content;
    private WallpaperCategoryDetailViewController detail;

    @Before
    public void setUp() throws Exception {
        System.setProperty(ServerConfig.PROPERTY, StubServer.start());
        lock = Robolectric.buildActivity(DefaultLockScreen.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty(ServerConfig.PROPERTY);
    }

    private View find(int id) {
        return lock.findViewById(id);
    }

    /**
     * performLongClick must report the press as handled; the 600 ms idle lets the panel finish
     * opening before its views are read.
     */
    private void openPanel() {
        assertTrue(find(R.id.lock_screen_wallpaper).performLongClick());
        idle(600);
        content = (WallpaperContentViewController) find(R.id.wallpaper_content_view_controller);
        detail = (WallpaperCategoryDetailViewController) find(R.id.wallpaper_category_detail_view);
    }

    /**
     * Advances the main looper's clock by millis, running the tasks that fall due; idle(0) runs
     * only what is due now.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Same polling as elsewhere: up to 800 rounds of draining the looper and sleeping 25 ms, about
     * 20 seconds, then the assertion fails if the condition still does not hold.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            idle(0);
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Actions 2, 2, 1 are ACTION_MOVE, ACTION_MOVE, ACTION_UP, all at the full offset with event
     * time 9. For example, drag(v, 200, 100, -400, 0) presses at (200, 100) and moves straight to
     * (-200, 100).
     */
    private static void drag(View view, float x, float y, float dx, float dy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int action : new int[] {2, 2, 1}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 9, action, x + dx, y + dy, 0));
        }
    }

    private void tapCategory(String name) throws InterruptedException {
        ArrayList<View> rows = new ArrayList<>();
        await(() -> {
            // findViewsWithText matches text that contains the name followed by " (", ignoring
            // case. The list is not cleared between polls, so matches pile up and the first one
            // found is clicked.
            find(R.id.wallpaper_view_pager_id).findViewsWithText(rows, name + " (", View.FIND_VIEWS_WITH_TEXT);
            return !rows.isEmpty();
        });
        rows.get(0).performClick();
        idle(0);
        // Right after the click the detail view must be waiting to reload, and 400 ms later the
        // reload must have started.
        assertTrue(detail.needReload);
        idle(400);
        assertFalse(detail.needReload);
    }

    @Test
    public void panelOpensAndMovesWithTabsSwipeAndScroll() {
        GuideFlagStore.setLongPressMode(0);
        assertFalse(find(R.id.lock_screen_wallpaper).performLongClick());
        GuideFlagStore.setLongPressMode(1);
        openPanel();
        // Long-press mode 0 must leave the long press unhandled, and mode 1 must open the panel.
        // Tapping the virtual category header selects the category tab and puts the indicator at 3
        // × tabWidthUnit.
        assertEquals(1f, content.topBar.getAlpha(), 0f);
        assertEquals(2, content.viewPager.getCurrentItem());
        find(R.id.wallpaper_content_header_virtual_category_view).performClick();
        idle(400);
        assertTrue(content.categoryText.isSelected());
        assertEquals(content.tabWidthUnit * 3, content.tabWidget.getIndicatorX(), 0.5f);

        View header = find(R.id.wallpaper_content_view_controller_id);
        // A left drag of two thirds of scrollRange should leave the header at about half alpha
        // while the drag lasts; after release it returns to full alpha within 400 ms.
        drag(content, 200, 100, -content.scrollRange * 2 / 3f, 0);
        assertEquals(0.5f, header.getAlpha(), 0.02f);
        idle(400);
        assertEquals(1f, header.getAlpha(), 0.01f);
    }

    @Test
    public void categoryListPagesAndClearsOnScrollOff() throws Exception {
        openPanel();
        // The stub gives Nature 40 wallpapers and pages 30 at a time by default. Selecting the
        // last row and pulling up should fetch page 2, making 30 + 10 = 40.
        tapCategory("Nature");
        await(() -> detail.adapter.getCount() == 30);
        detail.pullToRefreshList.getRefreshableView().setSelection(29);
        idle(0);
        drag(detail.pullToRefreshList, 50, 200, 0, -100);
        await(() -> detail.adapter.getCount() == 40);

        detail.backText.performClick();
        idle(400);
        // The stub gives Animals 0 wallpapers, so the empty text shows the empty-data string.
        tapCategory("Animals");
        await(() -> lock.getString(R.string.empty_data_str).equals(detail.emptyText.getText().toString()));

        // The ERROR mode on the "/api/categories/3" prefix makes the Art request fail with a 500,
        // so the error string is shown. A click on that text must retry, and with NORMAL mode back
        // it loads Art's 12 wallpapers.
        StubServer.setMode("/api/categories/3", StubServer.Mode.ERROR);
        tapCategory("Art");
        await(() -> lock.getString(R.string.error_data_str).equals(detail.emptyText.getText().toString()));
        StubServer.setMode("/api/categories/3", StubServer.Mode.NORMAL);
        detail.emptyText.performClick();
        await(() -> detail.adapter.getCount() == 12);

        // A downward pull should start a refresh; moving the panel fully off with
        // setOffset(-scrollRange) must empty the list. The test waits 300 ms of real time before
        // running due tasks.
        drag(detail.pullToRefreshList, 50, 100, 0, 100);
        assertTrue(detail.loading);
        detail.setOffset(-detail.scrollRange);
        Thread.sleep(300);
        idle(0);
        assertEquals(0, detail.adapter.getCount());
    }

    @Test
    public void appButtonConfirmsThenDownloads() throws Exception {
        openPanel();
        // Waits until the wallpaper app's download URL has been fetched from the stub before
        // pressing the app button.
        await(() -> !GuideFlagStore.getWallpaperApp().getDownloadUrl().isEmpty());
        String url = GuideFlagStore.getWallpaperApp().getDownloadUrl();
        idle(1000);
        find(R.id.btn_wallpaper_app_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        idle(0);
        // After confirming, the download is recorded in "zm_downloads" under "key_" plus the URL,
        // and the start toast is shown.
        assertTrue(lock.getSharedPreferences("zm_downloads", 0).contains("key_" + url));
        assertEquals(lock.getString(R.string.download_start_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contributeOpensAndImageUpSetsWallpaper() throws Exception {
        // The image-upload acceptance flag is set before the panel opens. The contribute button
        // must start the contribute screen, and the list must then show a card whose set button,
        // once clicked, saves that card's wallpaper.
        GuideFlagStore.setAcceptedImageUpload(true);
        openPanel();
        find(R.id.btn_wallpaper_contribute).performClick();
        assertEquals(WallpaperContributeEnterActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        await(() -> find(R.id.wallpaper_card_set) != null);
        View set = find(R.id.wallpaper_card_set);
        int id = ((WallpaperCardView) set.getParent()).getWallpaper().getId();
        set.performClick();
        await(() -> GuideFlagStore.getWallpaper() != null && GuideFlagStore.getWallpaper().getId() == id);
    }

    private final List<CardState> states = new ArrayList<>();

    /**
     * Called by the bus while this test is registered; it records each card state in the order the
     * events are posted.
     */
    @Subscribe
    public void state(CardStateEvent event) {
        states.add(event.state);
    }

    @Test
    public void lovedCardIsKept() throws Exception {
        AppEventBus.getInstance().register(this);
        find(R.id.lock_screen_panel_handle).performClick();
        idle(0);
        find(R.id.control_panel_wallpaper_random_text).performClick();
        ViewPager pager = (ViewPager) find(R.id.wallpaper_random_loved_viewpager);
        await(() -> pager.getAdapter() != null);
        idle(0);
        // The loved pager is expected to hold 10 cards; the first card's fragment is found by the
        // pager adapter's tag for position 0.
        assertEquals(10, pager.getAdapter().getCount());
        WallpaperRandomLovedFragment first = (WallpaperRandomLovedFragment) lock.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.wallpaper_random_loved_viewpager + ":0");

        ViewGroup card = (ViewGroup) first.getView().findViewById(R.id.wallpaper_random_loved_view_controller);
        card.getChildAt(0).performClick();
        assertTrue(first.isPreviewVisible());
        // Dragging the card down by half its height must post exactly DRAGGING then LOVED, and
        // store "loved_wallpaper_" plus the card's id in "guide_flags".
        drag(card, 50, 10, 0, card.getHeight() / 2f);
        assertEquals(Arrays.asList(CardState.DRAGGING, CardState.LOVED), states);
        assertTrue(lock.getSharedPreferences("guide_flags", 0).contains("loved_wallpaper_" + first.getWallpaper().getId()));
        AppEventBus.getInstance().unregister(this);
    }
}
