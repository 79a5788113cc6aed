/*
 * Process entry point. onCreate initializes the stores, the guide-window and online-config helpers
 * and the image loader once, before any activity of the process is created. It also creates the
 * single LockScreenController, which getLockService and getLockScreenController both return. The
 * remote lock screen starts null and holds whatever was last passed to setRemoteLockScreen.
 */
package com.drarivo.suite.lockscreen;

import android.app.Application;

import com.drarivo.suite.lockscreen.service.ILockService;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.drarivo.suite.lockscreen.utils.OnlineConfigUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: it holds the lock service and the lock-screen controller.
 */
public class NiceLockApplication extends Application {

    private LockScreenController lockScreenController;
    private RemoteLockScreen remoteLockScreen;

    @Override
    public void onCreate() {
        super.onCreate();
        GuideFlagStore.init(this);
        GuideWindowUtils.init(this);
        OnlineConfigUtils.init(this);
        lockScreenController = new LockScreenController(this);
        // Initialized with the library's default configuration before any screen can request an
        // image.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /** The lock service the settings screens call; in this process it is the controller. */
    public ILockService getLockService() {
        return lockScreenController;
    }

    public LockScreenController getLockScreenController() {
        return lockScreenController;
    }

    /** The lock screen the running daemon service publishes, or null while it is not running. */
    public RemoteLockScreen getRemoteLockScreen() {
        return remoteLockScreen;
    }

    public void setRemoteLockScreen(RemoteLockScreen remoteLockScreen) {
        this.remoteLockScreen = remoteLockScreen;
    }
}
