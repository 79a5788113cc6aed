/*
 * Wraps a Messenger to the lock service. activate sends a bare MSG_ACTIVATE message with no data.
 * A RemoteException, thrown when the receiving side is gone, propagates to the caller to handle.
 */
package com.drarivo.suite.lockscreen;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * The lock screen as the daemon service publishes it: a messenger to that service, which may run
 * in another process.
 */
public class RemoteLockScreen {

    /** Asks the service to show the lock screen. */
    public static final int MSG_ACTIVATE = 1;

    private final Messenger messenger;

    public RemoteLockScreen(Messenger messenger) {
        this.messenger = messenger;
    }

    public void activate() throws RemoteException {
        messenger.send(Message.obtain(null, MSG_ACTIVATE));
    }
}
