/*
 * Immutable bus event; the transaction string lets a subscriber match the answer to the share it
 * started and ignore answers to others.
 */
package com.drarivo.suite.lockscreen.event.events;

/**
 * The answer of WeChat to a share: whether it succeeded, and the transaction it answers.
 */
public class WeixinShareStateEvent {

    private final boolean success;
    private final String transaction;

    public WeixinShareStateEvent(boolean success, String transaction) {
        this.success = success;
        this.transaction = transaction;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getTransaction() {
        return transaction;
    }
}
