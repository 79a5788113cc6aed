/*
 * Checks the first-run guide that SettingsActivity shows until setup is complete: which steps it
 * lists for each device family, what tapping a step opens, and how the done button ends setup.
 * Device families come from the Robolectric shadows of Build and system properties, and every
 * launch() builds a new activity so each change is read afresh. rows() flattens the guide into
 * "number title" strings and expected() builds the same shape from string resources, so a whole
 * screen compares in one assertEquals. overlayText() reads the last view added to the window
 * manager, where the guide's floating hint appears.
 */
package com.drarivo.suite.lockscreen.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.DefaultLockScreen;
import com.drarivo.suite.lockscreen.activity.SettingsActivity;
import com.drarivo.suite.lockscreen.service.DaemonService;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The first-run guide as the launcher shows it on a fresh install; device families come from the
 * shadows of system properties and Build.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideDoneFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Activity launch() {
        // setup() runs the activity through create, start and resume, so the guide content is laid
        // out when this returns.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** The rows of the guide as "number title", after the guide's own title. */
    private static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<String>();
        // The first entry is the guide's own title, which is why expected() also starts with the
        // title.
        rows.add(((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.view_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View row = content.getChildAt(i);
            // Step number and title are joined by one space, e.g. "1 " followed by the notify
            // title.
            rows.add(((TextView) row.findViewById(R.id.txt_step)).getText() + " "
                    + ((TextView) row.findViewById(R.id.txt_title)).getText());
        }
        return rows;
    }

    private List<String> expected(int title, int... steps) {
        List<String> rows = new ArrayList<String>();
        rows.add(context.getString(title));
        for (int i = 0; i < steps.length; i++) {
            // Numbering starts at 1 in argument order, so the steps passed must be in the order
            // the rows appear on screen.
            rows.add((i + 1) + " " + context.getString(steps[i]));
        }
        return rows;
    }

    /** The text of the guide window shown last. */
    private String overlayText() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // Only the last added window counts; if it is not a TextView the result is null and the
        // comparing assert fails.
        View last = views.get(views.size() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : null;
    }

    @Test
    public void guideListsTheStepsOfTheDevice() {
        // On a plain device the guide has two steps: notification access, then disabling the
        // system lock.
        assertEquals(expected(R.string.initial_setting, R.string.open_sys_notify_title, R.string.disable_sys_locker_title),
                rows(launch()));
        ResolveInfo usageAccess = new ResolveInfo();
        usageAccess.activityInfo = new ActivityInfo();
        usageAccess.activityInfo.packageName = "com.android.settings";
        usageAccess.activityInfo.name = "UsageAccessSettings";
        // Once ACTION_USAGE_ACCESS_SETTINGS resolves to an activity, the usage-access step appears
        // as a third row.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), usageAccess);
        assertEquals(expected(R.string.initial_setting, R.string.open_sys_notify_title, R.string.disable_sys_locker_title,
                R.string.enable_usage_access_manager_title), rows(launch()));

        // Shadow settings carry over to later launches in this test, so each block builds on the
        // last: this manufacturer swaps the title and leaves only the notify step.
        ShadowBuild.setManufacturer("Meizu");
        assertEquals(expected(R.string.guide_done_title_meizu, R.string.open_sys_notify_title), rows(launch()));
        // Setting ro.build.display.id adds this family's floating-window step after the notify
        // step.
        ShadowSystemProperties.override("ro.build.display.id", "Flyme OS 4.5.7A");
        assertEquals(expected(R.string.guide_done_title_meizu, R.string.open_sys_notify_title,
                R.string.flyme4_init_special_float_window_dialog_title), rows(launch()));

        // With ro.miui.ui.version.name set, that family's title and two special steps lead, then
        // notify and disable-lock; it wins over the manufacturer still set above.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V6");
        assertEquals(expected(R.string.guide_done_title_miui, R.string.miui_special_float_window_title,
                R.string.miui_special_auto_launch_title, R.string.open_sys_notify_title, R.string.disable_sys_locker_title),
                rows(launch()));
    }

    @Test
    public void tappingAStepOpensItsScreenWithGuideAndMarksItFinished() {
        Activity activity = launch();
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.view_content);
        View notify = content.getChildAt(0);
        notify.performClick();
        // Tapping the notify row starts the notification-listener settings screen and adds the
        // guide_window_notify hint window.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(context.getString(R.string.guide_window_notify), overlayText());
        View step = notify.findViewById(R.id.txt_step);
        // Idling 799 ms and then 1 ms more pins the step badge's change to a BitmapDrawable at
        // exactly 800 ms after the tap.
        ShadowLooper.idleMainLooper(799, TimeUnit.MILLISECONDS);
        assertFalse(step.getBackground() instanceof BitmapDrawable);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(step.getBackground() instanceof BitmapDrawable);

        // No screen-lock settings on this system: a toast, and the guide window all the same.
        content.getChildAt(1).performClick();
        // Nothing resolves the lock-settings intent here, so no activity starts and a toast shows,
        // yet the hint window is still added.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(context.getString(R.string.intent_sys_lock_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(context.getString(R.string.guide_window_disable_sys_locker), overlayText());
    }

    @Test
    public void doneConfirmsThenCompletesSetupAndOpensSettings() {
        Activity plain = launch();
        plain.findViewById(R.id.btn_done).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.prompt_tips), message(dialog));
        // Cancel closes the dialog without marking setup complete.
        dialog.findViewById(R.id.confirm_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(GuideFlagStore.isSetupComplete());

        ShadowSystemProperties.override("ro.miui.ui.version.name", "V6");
        Activity miui = launch();
        miui.findViewById(R.id.btn_done).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // This family gets miui_prompt_tips in the confirm dialog instead of prompt_tips.
        assertEquals(context.getString(R.string.miui_prompt_tips), message(dialog));
        dialog.findViewById(R.id.confirm_dialog_confirm).performClick();
        // Confirming marks setup complete and starts DaemonService as well as two activities.
        assertTrue(GuideFlagStore.isSetupComplete());
        assertEquals(DaemonService.class.getName(),
                shadowOf(miui.getApplication()).getNextStartedService().getComponent().getClassName());
        // The latest first: the settings, then the lock screen.
        Intent settings = shadowOf(miui).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The extra marks the new SettingsActivity as opened from the initial setting.
        assertTrue(settings.getBooleanExtra("extra_action_from_initial_setting", false));
        assertEquals(DefaultLockScreen.class.getName(), shadowOf(miui).getNextStartedActivity().getComponent().getClassName());
        // The guide activity finishes itself after confirming.
        assertTrue(miui.isFinishing());

        // With setup complete, a new launch shows the settings pager instead of the guide, so no
        // done button exists.
        Activity second = launch();
        assertNotNull(second.findViewById(R.id.settings_view_pager));
        assertNull(second.findViewById(R.id.btn_done));
    }

    private static String message(Dialog dialog) {
        // Both confirm dialogs above share this message view.
        return ((TextView) dialog.findViewById(R.id.confirm_dialog_message)).getText().toString();
    }
}
