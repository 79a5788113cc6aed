/*
 * Lets the settings screens dismiss the lock screen or make it reload its wallpaper; either call
 * may fail with RemoteException.
 */
package com.drarivo.suite.lockscreen.service;

import android.os.RemoteException;

/**
 * What the lock service offers the settings screens. A call may cross processes, hence the
 * RemoteException.
 */
public interface ILockService {

    void dismissLockScreen() throws RemoteException;

    /** Makes a showing lock screen load the saved wallpaper again. */
    void refreshWallpaper() throws RemoteException;
}
