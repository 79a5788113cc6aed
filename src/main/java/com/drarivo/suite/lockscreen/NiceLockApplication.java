package com.drarivo.suite.lockscreen;

import android.app.Application;

/**
 * The application: it holds the lock service and the lock-screen controller.
 */
public class NiceLockApplication extends Application {
}
