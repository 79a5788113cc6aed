/*
 * Tests the four SelectAppsActivity screens (smart start, notification apps, quick launch, booster
 * ignore list) over packages registered as launchable in Robolectric's package manager. Each
 * screen lists the apps through an AppListAdapter and checks those found in its GuideFlagStore
 * list. A row tap toggles the package in selectedPackages and in the store. The helpers idle the
 * main looper after starting a screen and after each tap, so posted work has run before anything
 * is asserted.
 */
package com.drarivo.suite.lockscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.adapter.AppListAdapter;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The select-apps screen in its four modes, over apps installed through Robolectric's package manager.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAppsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void install(String... packages) {
        for (String pkg : packages) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    private <T extends SelectAppsActivity> T start(Class<T> type, Intent intent) {
        // Idling after setup() lets anything the screen posts during startup finish before the
        // adapter is read.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private AppListAdapter adapter(SelectAppsActivity activity) {
        // The adapter is looked up again on every call, so a replaced adapter is picked up.
        return (AppListAdapter) ((ListView) activity.findViewById(R.id.list_view)).getAdapter();
    }

    private List<String> checked(SelectAppsActivity activity) {
        // Package names come back in adapter order; the first test joins them with spaces to
        // compare.
        List<String> checked = new ArrayList<String>();
        for (int i = 0; i < adapter(activity).getCount(); i++) {
            if (adapter(activity).getItem(i).isChecked()) {
                checked.add(adapter(activity).getItem(i).getPackageName());
            }
        }
        return checked;
    }

    /** Taps the app's row, as the user does. */
    private void tap(SelectAppsActivity activity, String pkg) {
        AppListAdapter adapter = adapter(activity);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getPackageName().equals(pkg)) {
                // getView with no convertView and no parent builds a fresh row, and clicking it
                // runs the row's own handling. Every row matching pkg is clicked, so a duplicate
                // package would toggle twice.
                adapter.getView(i, null, null).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachScreenListsLaunchableAppsWithStoredChoiceChecked() throws Exception {
        install("com.example.a", "com.example.b", "com.example.c");
        // "camera" is not an installed package, so it never shows as a checked row; only
        // com.example.a does.
        GuideFlagStore.setFastLaunchApps(Arrays.asList("camera", "com.example.a"));
        GuideFlagStore.setNotificationApps(Arrays.asList("com.example.b"));
        // The stored order is c then a, but checked() returns adapter order, so the expected
        // string is "com.example.a com.example.c".
        GuideFlagStore.setQuickLaunchApps(Arrays.asList("com.example.c", "com.example.a"));
        Object[][] screens = {{SettingSmartStartAppsActivity.class, "com.example.a"},
                {SelectNotificationsAppsActivity.class, "com.example.b"},
                {EditQuickLaunchAppsActivity.class, "com.example.a com.example.c"},
                {BoosterIgnoreListActivity.class, ""}};
        for (Object[] screen : screens) {
            SelectAppsActivity activity = start(((Class<?>) screen[0]).asSubclass(SelectAppsActivity.class), null);
            // Each screen lists exactly the three registered packages.
            assertEquals(3, adapter(activity).getCount());
            // The screen class is the failure message, so a mismatch shows which screen failed.
            assertEquals(screen[0].toString(), screen[1], String.join(" ", checked(activity)));
        }
    }

    @Test
    public void checkingAddsOnceAndUncheckingRemovesWithResultOk() {
        install("com.example.a", "com.example.b");
        SelectAppsActivity activity = start(SelectNotificationsAppsActivity.class, null);
        tap(activity, "com.example.b");
        // One tap checks the package, stores it at once and sets RESULT_OK.
        assertEquals(Collections.singletonList("com.example.b"), activity.selectedPackages);
        assertEquals(Collections.singletonList("com.example.b"), GuideFlagStore.getNotificationApps());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A second tap on the same row unchecks it and removes it from both lists.
        tap(activity, "com.example.b");
        assertTrue(activity.selectedPackages.isEmpty());
        assertTrue(GuideFlagStore.getNotificationApps().isEmpty());
    }

    @Test
    public void smartStartRefusesTwelfthAppAndStoresFastLaunchApps() {
        List<String> packages = new ArrayList<String>();
        // i runs from 10 to 21, giving twelve packages, app10 to app21.
        for (int i = 10; i < 22; i++) {
            packages.add("com.example.app" + i);
        }
        install(packages.toArray(new String[0]));
        GuideFlagStore.setFastLaunchApps(Collections.<String>emptyList());
        // The extra_add flag opens the add mode, which the next assertion shows is shown over the
        // lock screen.
        Intent add = new Intent(context, SettingSmartStartAppsActivity.class).putExtra("extra_add", true);
        SelectAppsActivity activity = start(SettingSmartStartAppsActivity.class, add);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        for (String pkg : packages) {
            tap(activity, pkg);
        }
        // Only the first eleven taps stick: the twelfth, app21, is refused with the max-count
        // toast and stays unchecked.
        assertEquals(packages.subList(0, 11), GuideFlagStore.getFastLaunchApps());
        assertEquals(context.getString(R.string.max_smart_start_app_count), ShadowToast.getTextOfLatestToast());
        assertFalse(checked(activity).contains("com.example.app21"));
    }

    @Test
    public void iconStripShowsChosenAppsIcons() {
        install("com.example.a", "com.example.b");
        Drawable icon = new ColorDrawable(Color.RED);
        shadowOf(context.getPackageManager()).setApplicationIcon("com.example.b", icon);
        SelectAppsActivity activity = start(SettingSmartStartAppsActivity.class, null);
        // Before any tap the icon strip already holds two icons, the first tagged "camera".
        assertEquals(2, activity.appIconsView.getChildCount());
        tap(activity, "com.example.b");
        assertEquals(3, activity.appIconsView.getChildCount());
        Drawable generic = ((ImageView) activity.appIconsView.getChildAt(0)).getDrawable();
        // The camera icon is not the registered drawable; the chosen app's icon is added at index
        // 2 as the very drawable the package manager returns.
        assertNotSame(icon, generic);
        assertEquals("camera", activity.appIconsView.getChildAt(0).getTag());
        assertSame(icon, ((ImageView) activity.appIconsView.getChildAt(2)).getDrawable());
        tap(activity, "com.example.b");
        // Unchecking the app removes its icon again.
        assertEquals(2, activity.appIconsView.getChildCount());
    }
}
