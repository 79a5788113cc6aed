/*
 * One shared Otto bus created with ThreadEnforcer.ANY, so posting is allowed from any thread. post
 * delivers at once on the main thread; from any other thread it queues the delivery on the main
 * looper. In that case post returns before any subscriber has run.
 */
package com.drarivo.suite.lockscreen.event;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus. Posts from any thread reach subscribers on the main thread, since
 * they update views.
 */
public final class AppEventBus extends Bus {

    private static final AppEventBus INSTANCE = new AppEventBus();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppEventBus() {
        super(ThreadEnforcer.ANY);
    }

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainHandler.post(() -> super.post(event));
        }
    }
}
