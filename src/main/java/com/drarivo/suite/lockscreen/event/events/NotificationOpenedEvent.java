package com.drarivo.suite.lockscreen.event.events;

/**
 * Notification access was granted.
 */
public class NotificationOpenedEvent {
}
