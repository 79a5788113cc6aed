/*
 * Switches off the daemon flag in GuideFlagStore; no service is stopped here.
 */
package com.drarivo.suite.lockscreen.utils;

/**
 * The keep-alive daemon of the lock service: the guide turns it on with DaemonService.
 */
public final class DmUtil {

    private DmUtil() {
    }

    /** Turns the daemon off, so nothing brings the stopped lock service back. */
    public static void stop() {
        GuideFlagStore.setDaemonEnabled(false);
    }
}
