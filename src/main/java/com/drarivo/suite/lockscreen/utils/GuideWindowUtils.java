package com.drarivo.suite.lockscreen.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Toasts, and the guide windows: a layout shown over the system screen the app has just opened,
 * telling the user which switch to turn on. A guide window takes no touches (the user works the
 * screen below it) and goes away by itself after {@link #GUIDE_MILLIS}, or when the next one shows.
 * The application calls {@link #init} once.
 */
public final class GuideWindowUtils {

    static final long GUIDE_MILLIS = 6000;

    private static Context appContext;
    private static Handler handler;
    private static View guideView;
    private static final Runnable HIDE = GuideWindowUtils::hideGuideWindow;

    private GuideWindowUtils() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
    }

    public static void showToast(int resId) {
        showToast(appContext.getString(resId));
    }

    /** Shows a short toast; callable from any thread. */
    public static void showToast(final String text) {
        onMain(() -> Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show(), 0);
    }

    /** Shows the guide layout over the whole screen. */
    public static void showGuideWindow(int layoutId) {
        showGuideWindow(layoutId, true);
    }

    /** Shows the guide layout after delayMillis, when the screen it points into has opened. */
    public static void showGuideWindow(int layoutId, long delayMillis) {
        show(layoutId, true, delayMillis);
    }

    /**
     * fullScreen true covers the screen (the system's own settings screens); false shows the layout
     * as a panel at the bottom (the MIUI V6 security centre screens).
     */
    public static void showGuideWindow(int layoutId, boolean fullScreen) {
        show(layoutId, fullScreen, 0);
    }

    private static void show(final int layoutId, final boolean fullScreen, long delayMillis) {
        onMain(() -> {
            hideGuideWindow();
            View view = LayoutInflater.from(appContext).inflate(layoutId, null);
            int size = fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, size,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.BOTTOM;
            try {
                windowManager().addView(view, params);
                guideView = view;
                handler.postDelayed(HIDE, GUIDE_MILLIS);
            } catch (RuntimeException e) {
                // No overlay permission: the guide shows as a long toast instead.
                Toast toast = new Toast(appContext);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        }, delayMillis);
    }

    static void hideGuideWindow() {
        if (guideView != null) {
            try {
                windowManager().removeView(guideView);
            } catch (RuntimeException ignored) {
                // already gone
            }
            guideView = null;
        }
        handler.removeCallbacks(HIDE);
    }

    private static WindowManager windowManager() {
        return (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
    }

    private static void onMain(Runnable runnable, long delayMillis) {
        if (delayMillis == 0 && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delayMillis);
        }
    }
}
