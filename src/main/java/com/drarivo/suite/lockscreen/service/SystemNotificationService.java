/*
 * Once the system connects the service, it registers for notification-state events only, with
 * generic feedback. The events and interruptions it then receives are ignored, so whether the user
 * has enabled the service is what settings looks at.
 */
package com.drarivo.suite.lockscreen.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility service through which systems older than 4.3 (no notification listener) let the
 * app see notifications. Settings checks whether the user has enabled it.
 */
public class SystemNotificationService extends AccessibilityService {

    @Override
    protected void onServiceConnected() {
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        // This replaces whatever configuration the service had before it connected with only the
        // notification event type.
        setServiceInfo(info);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
