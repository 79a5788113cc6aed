/*
 * Walks the wallpaper contribution flow. WallpaperContributeEnterActivity asks for a picked image
 * and passes its path to WallpaperContributeActivity. That screen uploads it, shows a preview,
 * commits the description to the stub server, and returns a result that the enter screen turns
 * into the stored wallpaper. Work finishes asynchronously, so waitFor polls a condition while
 * idling the main looper. Each test gets a new stub server and a new 36x64 PNG in the cache dir.
 */
package com.drarivo.suite.lockscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.stubserver.StubServer;
import com.drarivo.suite.lockscreen.DefaultLockScreen;
import com.drarivo.suite.lockscreen.restful.ServerConfig;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Contributing a wallpaper: the picker, the upload/preview/commit steps, cancelling and resubmitting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperContributeActivityTest {

    private File image;

    @Before
    public void setUp() throws Exception {
        System.setProperty(ServerConfig.PROPERTY, StubServer.start());
        image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real encoded PNG is written so the picked file holds image data; the zero-byte
            // file in the picker test is the failing case.
            Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty(ServerConfig.PROPERTY);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 800 times every 20 ms, about 16 s, running main-looper tasks each round; the
        // final assertion fails the test if the condition never held.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private WallpaperContributeActivity contribute(String desc) {
        // The "URI" extra carries a plain file path, the same form the enter screen passes, as the
        // picker test checks.
        WallpaperContributeActivity a = Robolectric.buildActivity(WallpaperContributeActivity.class,
                new Intent().putExtra("URI", image.getPath())).setup().get();
        ((EditText) a.findViewById(R.id.contribute_upload_desc)).setText(desc);
        a.findViewById(R.id.contribute_upload_submit).performClick();
        return a;
    }

    private static void back(Activity a) {
        // onKeyDown is called directly with a BACK key-down, so the activity's own back handling
        // runs for whatever step it is in.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void pickerOpensContributeScreenOrRetriesOrCloses() throws Exception {
        WallpaperContributeEnterActivity enter = Robolectric.setupActivity(WallpaperContributeEnterActivity.class);
        // As soon as it is set up, the enter screen starts an ACTION_PICK for a result.
        Intent pick = shadowOf(enter).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        shadowOf(enter).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent open = shadowOf(enter).getNextStartedActivity();
        assertEquals(WallpaperContributeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(image.getPath(), open.getStringExtra("URI"));

        File text = new File(image.getParent(), "note.png");
        // Opening and closing the stream leaves a zero-byte file with an image name.
        new FileOutputStream(text).close();
        shadowOf(enter).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        ShadowLooper.idleMainLooper();
        // The unreadable file gives a toast, and the enter screen starts itself again so the user
        // can pick once more.
        assertEquals(enter.getString(R.string.wallpaper_contribute_select_image_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(WallpaperContributeEnterActivity.class.getName(),
                shadowOf(enter).getNextStartedActivity().getComponent().getClassName());

        shadowOf(enter).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // Cancelling the pick closes the enter screen.
        assertTrue(enter.isFinishing());
    }

    @Test
    public void contributionIsUploadedCommittedAndSetAsWallpaper() throws Exception {
        // A lock-screen activity is started first so the test can check that applying the
        // wallpaper destroys it.
        Activity lock = Robolectric.buildActivity(DefaultLockScreen.class).setup().get();
        WallpaperContributeEnterActivity enter = Robolectric.setupActivity(WallpaperContributeEnterActivity.class);
        shadowOf(enter).receiveResult(shadowOf(enter).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent open = shadowOf(enter).getNextStartedActivity();

        final WallpaperContributeActivity a = contribute("My lake");
        // previewView is set only once the upload has finished.
        waitFor(() -> a.previewView != null);
        a.findViewById(R.id.contribute_preview_confirm).performClick();
        waitFor(() -> a.checkView.isShowing());
        assertEquals("My lake", StubServer.commits().get(0).get("description"));
        // The confirm button of the check dialog lives in contentRootBox; confirming makes the
        // description field editable again.
        a.contentRootBox.findViewById(R.id.confirm_dialog_confirm).performClick();
        assertTrue(a.findViewById(R.id.contribute_upload_desc).isEnabled());

        // The activity returns result code 103 with the local path and the need-wallpaper flag
        // set.
        assertEquals(103, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(image.getPath(), result.getStringExtra("wallpaper_contribute_local_path"));
        assertTrue(result.getBooleanExtra("wallpaper_contribute_need_wallpaper", false));
        // Passing that result on to the enter screen stores the wallpaper with its path and
        // description and records last_contribute_time in the guide_flags prefs. Once the looper
        // is idled, the lock screen is destroyed and the enter screen finishes.
        shadowOf(enter).receiveResult(open, 103, result);
        assertEquals(image.getPath(), GuideFlagStore.getWallpaper().getOriginImageUrl());
        assertEquals("My lake", GuideFlagStore.getWallpaper().getDescription());
        assertTrue(enter.getSharedPreferences("guide_flags", 0).contains("last_contribute_time"));
        ShadowLooper.idleMainLooper();
        assertTrue(lock.isDestroyed());
        assertTrue(enter.isFinishing());
    }

    @Test
    public void backGoesThroughEachStepThenCancels() throws Exception {
        final WallpaperContributeActivity a = contribute("x");
        back(a);
        // The first back is handled by cropView; handleBack returns true and the activity stays
        // open.
        assertTrue(a.cropView.handleBack());
        assertFalse(a.isFinishing());
        waitFor(() -> a.previewView != null);
        back(a);
        // Back in the preview step leaves the preview with nothing to go back to.
        assertFalse(a.previewView.canGoBack());
        a.findViewById(R.id.contribute_upload_submit).performClick();
        a.findViewById(R.id.contribute_preview_confirm).performClick();
        // Cancelling from the preview opens the confirm dialog rather than leaving.
        a.findViewById(R.id.contribute_preview_cancel).performClick();
        assertTrue(a.confirmView.isShowing());
        back(a);
        // Back closes the dialog without finishing; the next back cancels with code 102 and stores
        // no wallpaper.
        assertFalse(a.confirmView.isShowing());
        assertFalse(a.isFinishing());
        back(a);
        assertEquals(102, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertNull(GuideFlagStore.getWallpaper());
    }

    @Test
    public void resubmitAfterFailedCommitSucceeds() throws Exception {
        // Only the commit endpoint fails, so upload and preview succeed and the failure appears at
        // commit.
        StubServer.setMode("/api/contributions", StubServer.Mode.ERROR);
        StubServer.setMode("/api/contributions/upload", StubServer.Mode.NORMAL);
        final WallpaperContributeActivity a = contribute("first");
        waitFor(() -> a.previewView != null);
        a.findViewById(R.id.contribute_preview_confirm).performClick();
        // A failed commit shows the cancel button (0 is View.VISIBLE) and relabels confirm as
        // resubmit.
        waitFor(() -> a.findViewById(R.id.contribute_preview_cancel).getVisibility() == 0
                && a.getString(R.string.contribute_resubmit).equals(
                ((android.widget.Button) a.findViewById(R.id.contribute_preview_confirm)).getText().toString()));
        // Resubmit goes back to the upload step with the description editable.
        a.findViewById(R.id.contribute_preview_confirm).performClick();
        EditText desc = (EditText) a.findViewById(R.id.contribute_upload_desc);
        assertTrue(desc.isEnabled());
        desc.setText("second");
        StubServer.setMode("/api/contributions", StubServer.Mode.NORMAL);
        a.findViewById(R.id.contribute_upload_submit).performClick();
        waitFor(() -> a.checkView.isShowing());
        // One commit is recorded, and it carries the new description, not the failed first one.
        assertEquals(1, StubServer.commits().size());
        assertEquals("second", StubServer.commits().get(0).get("description"));
    }
}
