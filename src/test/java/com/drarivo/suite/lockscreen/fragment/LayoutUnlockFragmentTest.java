/*
 * Exercises the layout tab of SettingsActivity: the order and checked state of layout themes,
 * choosing a free layout, unlocking VIP layouts through the share ladder, and unlocking ad layouts
 * by installing a promoted app. launch() marks setup complete so the settings pager shows, finds
 * the tab labelled bottom_layout, and reaches the fragment and its LayoutThemeAdapter through the
 * pager's fragment tag and the list's header wrapper. Share replies come through answer(),
 * installs through the package manager shadow, and the fragment rechecks installs when the
 * controller resumes. Ad config is fed through a system property that tearDown clears.
 */
package com.drarivo.suite.lockscreen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.bl.lockscreen.wxapi.WXEntryActivity;
import com.drarivo.suite.lockscreen.activity.SettingsActivity;
import com.drarivo.suite.lockscreen.adapter.LayoutThemeAdapter;
import com.drarivo.suite.lockscreen.event.AppEventBus;
import com.drarivo.suite.lockscreen.logic.promotion.AdLoader;
import com.drarivo.suite.lockscreen.model.LockScreenTheme;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The layouts tab of the launcher: order, choosing, the share ladder and the promoted-app unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutUnlockFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<SettingsActivity> controller;
    private LayoutThemeAdapter adapter;
    private LayoutUnlockFragment fragment;

    @After
    public void tearDown() {
        // The ad config is a JVM-wide system property, so it is cleared to keep it out of later
        // tests.
        System.clearProperty("mobclick." + AdLoader.PARAM);
    }

    private void launch() {
        // Without this flag SettingsActivity shows the first-run guide and has no tab bar.
        GuideFlagStore.setSetupComplete(true);
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        LinearLayout bar = (LinearLayout) activity.findViewById(R.id.settings_tab_bar);
        int tab = 0;
        // The tab is found by label, not position; if no label matches, getChildAt eventually
        // returns null and the loop throws.
        while (!context.getString(R.string.bottom_layout).equals(((TextView) bar.getChildAt(tab)).getText().toString())) {
            tab++;
        }
        bar.getChildAt(tab).performClick();
        // Idling lets the pager switch pages and attach the fragment before it is looked up.
        idleMainLooper();
        fragment = (LayoutUnlockFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.settings_view_pager + ":" + tab);
        // The list has header views, so its adapter is a HeaderViewListAdapter wrapping the theme
        // adapter; positions in these helpers count themes only.
        adapter = (LayoutThemeAdapter) ((HeaderViewListAdapter) fragment.listView.getAdapter()).getWrappedAdapter();
    }

    private LockScreenTheme theme(int id) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).themeId == id) {
                return adapter.getItem(i);
            }
        }
        throw new AssertionError("no layout " + id);
    }

    private void click(int id) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).themeId == id) {
                // Every row with that id is clicked, each view built fresh so its listener matches
                // current data.
                adapter.getView(i, null, null).performClick();
            }
        }
        idleMainLooper();
    }

    private String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.unlock_dialog_message)).getText().toString();
    }

    private void pressOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.share_btn_ok).performClick();
        idleMainLooper();
    }

    private List<Integer> checkedIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).isChecked) {
                ids.add(adapter.getItem(i).themeId);
            }
        }
        return ids;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls up to 400 times at 20 ms, about 8 s, without idling the looper, so the condition
        // must come true on another thread.
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** WeChat's answer, delivered as WeChat does: an intent to the entry activity. */
    private void answer(String transaction) {
        // These extras make the entry activity read a send-message reply with error code 0,
        // success, carrying the transaction to match.
        Intent intent = new Intent(context, WXEntryActivity.class)
                .putExtra("_wxapi_command_type", SendMessageToWX.COMMAND_TYPE)
                .putExtra("_wxapi_baseresp_errcode", 0)
                .putExtra("_wxapi_baseresp_transaction", transaction);
        // Only create() runs, which is enough for the entry activity to handle the reply intent.
        Robolectric.buildActivity(WXEntryActivity.class, intent).create();
        idleMainLooper();
    }

    @Test
    public void layoutsShowInDisplayOrderWithStoredOneChecked() {
        GuideFlagStore.setLayoutThemeId(3);
        launch();
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(adapter.getItem(i).themeId);
        }
        // Display order is fixed and not by id; stored id 3 sits at position 7, which the
        // radio-button checks below rely on.
        assertEquals(Arrays.asList(0, 16, 1, 13, 5, 14, 15, 3, 2, 4, 6, 7, 8, 9, 10, 11, 12, 17, 18, 19), ids);
        assertEquals(Arrays.asList(3), checkedIds());
        assertTrue(((RadioButton) adapter.getView(7, null, null).findViewById(R.id.layout_theme_check)).isChecked());
        assertFalse(((RadioButton) adapter.getView(0, null, null).findViewById(R.id.layout_theme_check)).isChecked());
    }

    @Test
    public void freeLayoutIsCheckedAloneAndPersisted() {
        launch();
        click(2);
        assertEquals(Arrays.asList(2), checkedIds());
        assertEquals(2, GuideFlagStore.getLayoutThemeId());
        // Destroying the activity unregisters the fragment from the bus, so Otto throws
        // IllegalArgumentException on a second unregister.
        controller.destroy();
        assertThrows(IllegalArgumentException.class, () -> AppEventBus.getInstance().unregister(fragment));
    }

    @Test
    public void vipLayoutFollowsTheShareLadder() throws Exception {
        // With the chat package installed, clicking VIP layout 5 opens the first rung of the
        // ladder, the moments dialog.
        install(WXAPIFactory.WECHAT_PACKAGE);
        launch();
        click(5);
        assertEquals(context.getString(R.string.unlock_layout_dialog_for_moments_txt), dialogText());
        pressOk();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getSentRequests()
                .get(WXAPIFactory.getSentRequests().size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // The sent request's transaction is stored so a later reply can be matched against it.
        assertEquals(req.transaction, GuideFlagStore.getWeixinShareTransaction());

        // A reply with a different transaction is ignored: the layout stays locked and the channel
        // stays "None".
        answer("webpage1");
        assertTrue(theme(5).needVipPermission);
        assertEquals("None", GuideFlagStore.getShareChannel());

        GuideFlagStore.setVipTheme1DownloadedApp("com.example.weather");
        install("com.example.weather");
        controller.pause().resume();
        // The matching reply arrives after a recorded downloaded app is installed and the activity
        // resumed; the unlock finishes off the main thread, hence await, then checks, stores and
        // records "Moments".
        answer(req.transaction);
        await(() -> GuideFlagStore.isTheme5Unlocked());
        assertFalse(theme(5).needVipPermission);
        assertEquals(Arrays.asList(5), checkedIds());
        assertEquals(5, GuideFlagStore.getLayoutThemeId());
        assertEquals("Moments", GuideFlagStore.getShareChannel());
        // Two seconds of main-looper time pass with no share-timeout toast once the reply has
        // arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowToast.showedToast(context.getString(R.string.wechatTimeOutForShare)));

        // Each VIP click asks for the rung after the stored channel: "Moments" leads to the wechat
        // text, "WeChat" to qzone, "Sina_Or_QZone" back to moments.
        click(12);
        assertEquals(context.getString(R.string.unlock_layout_dialog_for_wechat_txt), dialogText());
        GuideFlagStore.setShareChannel("WeChat");
        click(12);
        assertEquals(context.getString(R.string.unlock_layout_dialog_for_qzone_txt), dialogText());
        GuideFlagStore.setShareChannel("Sina_Or_QZone");
        click(12);
        assertEquals(context.getString(R.string.unlock_layout_dialog_for_moments_txt), dialogText());

        // With the chat package removed, OK shows wechat_client_inavailable and layout 12 stays
        // locked.
        shadowOf(context.getPackageManager()).removePackage(WXAPIFactory.WECHAT_PACKAGE);
        pressOk();
        assertEquals(context.getString(R.string.wechat_client_inavailable), ShadowToast.getTextOfLatestToast());
        assertTrue(theme(12).needVipPermission);
    }

    @Test
    public void layout13OutsideItsDatesIsVip() {
        launch();
        // Layout 13 needs VIP here, so it goes through the same share dialog as the others.
        assertTrue(theme(13).needVipPermission);
        click(13);
        assertEquals(context.getString(R.string.unlock_layout_dialog_for_moments_txt), dialogText());
    }

    @Test
    public void adLayoutUnlocksOnceThePromotedAppIsInstalled() {
        // The JSON names the promoted app; the dialog shows its app_name and OK queues a
        // DownloadManager request for its download_url.
        System.setProperty("mobclick." + AdLoader.PARAM, "{\"package_name\":\"com.example.weather\","
                + "\"app_name\":\"Weather Now\",\"download_url\":\"http://lockscreen.example/files/apps/weather.apk\"}");
        launch();
        click(1);
        assertTrue(dialogText().contains("Weather Now"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        pressOk();
        assertFalse(dialog.isShowing());
        assertEquals("com.example.weather", GuideFlagStore.getTheme1AdPackage());
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        long running = context.getSharedPreferences("zm_downloads", 0).getLong("key_0", -1);
        // The first download is marked running; the second ad layout, with another package, still
        // gets its own request, making two.
        shadowOf(shadowOf(dm).getRequest(running)).setStatus(DownloadManager.STATUS_RUNNING);
        System.setProperty("mobclick." + AdLoader.PARAM, "{\"package_name\":\"com.example.notes\","
                + "\"app_name\":\"Notes\",\"download_url\":\"http://lockscreen.example/files/apps/notes.apk\"}");
        click(16);
        pressOk();
        assertEquals("com.example.notes", GuideFlagStore.getTheme16AdPackage());
        assertEquals(2, shadowOf(dm).getRequestCount());

        // Installing between pause and resume makes the fragment recheck; theme 1 drops needAd, is
        // unlocked, and a click now selects it.
        controller.pause();
        install("com.example.weather");
        controller.resume();
        idleMainLooper();
        assertFalse(theme(1).needAd);
        assertTrue(GuideFlagStore.isTheme1Unlocked());
        click(1);
        assertEquals(1, GuideFlagStore.getLayoutThemeId());
    }

    @Test
    public void adLayoutUnlocksWhenTheOtherAdAppWasInstalledFirst() {
        // Both ad layouts have recorded apps but only layout 16's is installed at launch;
        // installing layout 1's later still unlocks it on resume.
        GuideFlagStore.setVipTheme1DownloadedApp("com.example.weather");
        GuideFlagStore.setVipTheme16DownloadedApp("com.example.notes");
        install("com.example.notes");
        launch();
        assertFalse(theme(16).needAd);
        controller.pause();
        install("com.example.weather");
        controller.resume();
        idleMainLooper();
        assertFalse(theme(1).needAd);
    }
}
