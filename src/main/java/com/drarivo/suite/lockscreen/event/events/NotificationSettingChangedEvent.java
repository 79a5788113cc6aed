package com.drarivo.suite.lockscreen.event.events;

/**
 * The notification settings of the lock screen changed; read them anew.
 */
public class NotificationSettingChangedEvent {
}
