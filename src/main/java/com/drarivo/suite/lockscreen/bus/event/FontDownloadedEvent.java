package com.drarivo.suite.lockscreen.bus.event;

/**
 * A font finished downloading.
 */
public class FontDownloadedEvent {
}
