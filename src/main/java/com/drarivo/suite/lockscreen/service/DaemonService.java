/*
 * Ties the lock screen to this service's lifetime. onCreate builds a Messenger on the main looper,
 * gives the application a RemoteLockScreen wrapping it and starts listening for screen-off;
 * onDestroy undoes both. Clients that bind get the Messenger's binder. Either an MSG_ACTIVATE sent
 * through it, or a screen-off while isLockEnabled holds, makes the application's controller show
 * the lock screen. START_STICKY asks the system to recreate the service after it is killed.
 */
package com.drarivo.suite.lockscreen.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.drarivo.suite.lockscreen.NiceLockApplication;
import com.drarivo.suite.lockscreen.RemoteLockScreen;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

/**
 * Keeps the lock running in the background. While it runs, it publishes a RemoteLockScreen to the
 * application and shows the lock screen when that is activated or the screen goes off with the lock on.
 */
public class DaemonService extends Service implements Handler.Callback {

    /**
     * Created in onCreate, which runs before any bind, so onBind never returns from a null
     * Messenger.
     */
    private Messenger messenger;

    /**
     * Registered only between onCreate and onDestroy. The lock flag is read afresh on every
     * screen-off, so turning the lock off in settings takes effect without restarting the service.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (GuideFlagStore.isLockEnabled()) {
                ((NiceLockApplication) getApplication()).getLockScreenController().showLockScreen();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The main looper makes handleMessage run on the main thread, the same thread as the
        // screen-off receiver.
        messenger = new Messenger(new Handler(Looper.getMainLooper(), this));
        ((NiceLockApplication) getApplication()).setRemoteLockScreen(new RemoteLockScreen(messenger));
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == RemoteLockScreen.MSG_ACTIVATE) {
            ((NiceLockApplication) getApplication()).getLockScreenController().showLockScreen();
            return true;
        }
        // Any other message is left unhandled.
        return false;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        ((NiceLockApplication) getApplication()).setRemoteLockScreen(null);
        super.onDestroy();
    }
}
