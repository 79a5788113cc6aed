package com.drarivo.suite.lockscreen.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device admin (force-lock policy), which double-tap lock and auto sleep need.
 */
public class LockAdminReceiver extends DeviceAdminReceiver {
}
