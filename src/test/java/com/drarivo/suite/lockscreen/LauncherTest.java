/*
 * Finds the app's launcher activity through the package manager, starts it under Robolectric with
 * native graphics, and saves a PNG of its drawn window. Before each test the string that
 * StubServer.start() returns is put in the system property that ServerConfig.PROPERTY names. The
 * property is cleared after the server stops, so no later test reads a stale value.
 */
package com.drarivo.suite.lockscreen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.drarivo.stubserver.StubServer;
import com.drarivo.suite.lockscreen.restful.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the launcher activity that the manifest names, as a device would, and writes a screenshot of it
 * to target/screenshots/launcher.png (the README's start command runs this test). The stub server
 * stands in for the web API while it runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Before
    public void startServer() throws Exception {
        // This runs in @Before because the activity must see the property when it is built.
        System.setProperty(ServerConfig.PROPERTY, StubServer.start());
    }

    @After
    public void stopServer() {
        StubServer.stop();
        System.clearProperty(ServerConfig.PROPERTY);
    }

    @Test
    public void launcherActivityStartsAndDraws() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher activity", launch);
        // The launch intent's component holds the class name; asSubclass throws ClassCastException
        // if that class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and visible, so the decor view is laid out and has
        // the size the bitmap is given.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(activity.getApplication() instanceof NiceLockApplication);

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The system property screenshot.dir, when set, replaces the default directory.
        File file = new File(System.getProperty("screenshot.dir", "target/screenshots"), "launcher.png");
        // On a first run this creates the folder; its return value is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when encoding fails, which fails the test; PNG is lossless,
            // so the quality value 100 has no effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
