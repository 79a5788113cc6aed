/*
 * Drives the security tab of SettingsActivity under Robolectric, along with the lock-setup screens
 * it starts, and checks what each flow leaves in GuideFlagStore. Each test first stores any secret
 * it needs by running a setup screen in ADD mode. It then calls launch() to open the launcher on
 * the security tab. Screens the tab starts are taken from the shadow activity's started-intent
 * queue and built with open(). Their outcome is handed back through receiveResult, so the tab sees
 * it as a returning child.
 */
package com.drarivo.suite.lockscreen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.activity.RequirePasswordTimePickerActivity;
import com.drarivo.suite.lockscreen.activity.SettingLockNumberActivity;
import com.drarivo.suite.lockscreen.activity.SettingLockPatternActivity;
import com.drarivo.suite.lockscreen.activity.SettingLockPatternWithPhotoActivity;
import com.drarivo.suite.lockscreen.activity.SettingSecurityStyleOriginActivity;
import com.drarivo.suite.lockscreen.activity.SettingsActivity;
import com.drarivo.suite.lockscreen.fragment.SecuritySettingsFragment.SecurityMode;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The security tab of the launcher and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsFragmentTest {

    /**
     * Grid child indices tapped in this order by drawTwice; each must be a valid child index of
     * grid_lock_pattern.
     */
    private static final int[] PATTERN = {0, 4, 8, 5};

    /**
     * Marks setup complete, builds SettingsActivity through setup() (create, start, resume), then
     * clicks every tab-bar child whose text equals the security tab label. Idling the main looper
     * afterwards lets work posted by the click run before callers look up lv_security.
     */
    private SettingsActivity launch() {
        GuideFlagStore.setSetupComplete(true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.settings_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Matches on text rather than position, so the tab is found wherever the bar places
            // it. Every child must be a TextView, or the cast fails.
            if (((TextView) bar.getChildAt(i)).getText().equals(activity.getString(R.string.bottom_security))) {
                bar.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds a fresh row view from the adapter the ListView wraps, not from its on-screen
     * children, so rows beyond the visible area can still be checked. Index i counts data rows
     * only, because the wrapped adapter excludes the header and footer views that
     * HeaderViewListAdapter adds.
     */
    private static View row(Activity activity, int i) {
        ListView list = (ListView) activity.findViewById(R.id.lv_security);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
    }

    private static boolean checked(Activity activity, int i) {
        return ((RadioButton) row(activity, i).findViewById(R.id.rdo_security_type)).isChecked();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Robolectric only records started intents, so a screen started by another screen is brought
     * up here by running its full lifecycle with that recorded intent.
     */
    private static Activity open(Class<? extends Activity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Starts a setup screen directly, with extra_mode as its only extra, without going through the
     * tab.
     */
    private static Activity screen(Class<? extends Activity> type, SecurityMode mode) {
        return open(type, new Intent().putExtra("extra_mode", mode));
    }

    /**
     * One call is one submission, so flows that ask for the digits twice need two calls.
     */
    private static void enter(Activity screen, String digits) {
        ((EditText) screen.findViewById(R.id.edt_lock_number)).setText(digits);
        screen.findViewById(R.id.btn_lock_ok).performClick();
    }

    /**
     * Taps the PATTERN cells and confirms, then does it all a second time, the same
     * enter-and-repeat that setNumber performs with digits.
     */
    private static void drawTwice(Activity screen) {
        ViewGroup grid = (ViewGroup) screen.findViewById(R.id.grid_lock_pattern);
        for (int k = 0; k < 2; k++) {
            for (int cell : PATTERN) {
                grid.getChildAt(cell).performClick();
            }
            screen.findViewById(R.id.btn_lock_ok).performClick();
        }
    }

    /**
     * Leaves digits as the stored secret. The tests that use this expect security type 2
     * afterwards.
     */
    private static void setNumber(String digits) {
        Activity add = screen(SettingLockNumberActivity.class, SecurityMode.ADD);
        enter(add, digits);
        enter(add, digits);
    }

    /**
     * A pattern set through the ADD screen stores type 1. The tab must then show row 4 as the only
     * checked row among rows 0 to 6, and show both the settings card and the pattern-visibility
     * box. The outer adapter count of 9 includes any header and footer views.
     */
    @Test
    public void typesShowWithTheStoredOneChecked() {
        drawTwice(screen(SettingLockPatternActivity.class, SecurityMode.ADD));
        assertEquals(1, GuideFlagStore.getSecurityType());
        SettingsActivity activity = launch();
        ListView list = (ListView) activity.findViewById(R.id.lv_security);
        assertEquals(9, list.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(i == 4, checked(activity, i));
        }
        assertEquals(View.VISIBLE, visibility(activity, R.id.card_box_security_setting));
        assertEquals(View.VISIBLE, visibility(activity, R.id.box_pattern_visible));
    }

    /**
     * The first click on row 5 only starts the style screen; cancelling it must leave type 0 and
     * move the check back to row 6. The second pass runs the whole chain: the style screen, the
     * photo-pattern screen it starts, two pattern draws, and the content pick that pattern screen
     * then starts.
     */
    @Test
    public void choosingATypeSetsItThroughItsStyleScreen() throws Exception {
        SettingsActivity activity = launch();
        assertEquals(View.GONE, visibility(activity, R.id.card_box_security_setting));
        row(activity, 5).performClick();
        Intent style = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingSecurityStyleOriginActivity.class.getName(), style.getComponent().getClassName());
        shadowOf(activity).receiveResult(style, Activity.RESULT_CANCELED, null);
        assertEquals(0, GuideFlagStore.getSecurityType());
        assertTrue(checked(activity, 6));

        row(activity, 5).performClick();
        Activity styleScreen = open(SettingSecurityStyleOriginActivity.class, shadowOf(activity).getNextStartedActivity());
        styleScreen.findViewById(R.id.btn_security_style_set).performClick();
        Intent setup = shadowOf(styleScreen).getNextStartedActivity();
        Activity lock = open(SettingLockPatternWithPhotoActivity.class, setup);
        drawTwice(lock);
        Intent pick = shadowOf(lock).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Three bytes are written so that the copy saved as security_photo can later be checked by
        // its length of 3.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3});
        }
        shadowOf(lock).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        // Results are delivered from the innermost screen outwards (pick to lock, lock to style,
        // style to tab). The style screen must finish on its child's OK, and type 3, the stored
        // photo and the checked row 5 are asserted only after the tab has received the style
        // result.
        shadowOf(styleScreen).receiveResult(setup, Activity.RESULT_OK, null);
        assertTrue(styleScreen.isFinishing());
        shadowOf(activity).receiveResult(style, Activity.RESULT_OK, null);

        assertEquals(3, GuideFlagStore.getSecurityType());
        assertEquals(3, new File(activity.getFilesDir(), "security_photo").length());
        assertTrue(checked(activity, 5));
        assertEquals(View.VISIBLE, visibility(activity, R.id.card_box_security_setting));
        assertEquals(View.VISIBLE, visibility(activity, R.id.box_pattern_visible));
    }

    /**
     * In REMOVE mode a wrong secret keeps the screen open with type still 2, and the right secret
     * returns OK. Only after the tab receives that result must the type drop to 0, the secret be
     * null and the card hide.
     */
    @Test
    public void choosingNoneRemovesOnlyWithTheRightSecret() {
        setNumber("1234");
        SettingsActivity activity = launch();
        assertEquals(View.GONE, visibility(activity, R.id.box_pattern_visible));
        row(activity, 6).performClick();
        Intent remove = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecurityMode.REMOVE, remove.getSerializableExtra("extra_mode"));
        Activity screen = open(SettingLockNumberActivity.class, remove);
        enter(screen, "4321");
        assertFalse(screen.isFinishing());
        assertEquals(2, GuideFlagStore.getSecurityType());
        enter(screen, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(activity).receiveResult(remove, Activity.RESULT_OK, null);
        assertEquals(0, GuideFlagStore.getSecurityType());
        assertNull(GuideFlagStore.getSecuritySecret());
        assertTrue(checked(activity, 6));
        assertEquals(View.GONE, visibility(activity, R.id.card_box_security_setting));
    }

    /**
     * The change flow must ask for the current secret first. Entering 5678 twice is rejected and
     * the screen stays open. Then 1234 is accepted and 5678 twice sets the new secret.
     */
    @Test
    public void changePasswordChecksTheCurrentThenSetsANewOne() {
        setNumber("1234");
        SettingsActivity activity = launch();
        activity.findViewById(R.id.box_change_password).performClick();
        Activity screen = open(SettingLockNumberActivity.class, shadowOf(activity).getNextStartedActivity());
        enter(screen, "5678");
        enter(screen, "5678");
        assertFalse(screen.isFinishing());
        enter(screen, "1234");
        enter(screen, "5678");
        enter(screen, "5678");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // A separate VERIFY screen confirms the change: the old 1234 no longer finishes it, and
        // 5678 does.
        Activity verify = screen(SettingLockNumberActivity.class, SecurityMode.VERIFY);
        enter(verify, "1234");
        assertFalse(verify.isFinishing());
        enter(verify, "5678");
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
    }

    /**
     * Position 3 in the picker list must store a require-password time of 30, which the tab then
     * shows as "30 seconds". Reordering the picker's items changes what this test asserts.
     */
    @Test
    public void delayPickerAndSwitchesPersist() {
        setNumber("1234");
        SettingsActivity activity = launch();
        activity.findViewById(R.id.box_delay_lock).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity picker = open(RequirePasswordTimePickerActivity.class, intent);
        // The picker's list is reached as the first child of base_activity_content, not by an id
        // of its own.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(R.id.base_activity_content)).getChildAt(0);
        list.performItemClick(null, 3, 3);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(30, GuideFlagStore.getRequirePasswordTime());
        assertEquals("30 seconds", ((TextView) activity.findViewById(R.id.txt_require_pwd_time)).getText().toString());

        // One click on each switch must turn its stored flag off, so both flags have to start
        // enabled.
        activity.findViewById(R.id.swh_haptic_feedback).performClick();
        activity.findViewById(R.id.swh_pattern_visibile).performClick();
        assertFalse(GuideFlagStore.isHapticFeedbackEnabled());
        assertFalse(GuideFlagStore.isPatternVisible());
    }
}
