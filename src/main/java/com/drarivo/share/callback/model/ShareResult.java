/*
 * Immutable value for one share answer: the transaction string copied from the request, which
 * pairs the answer with its request, and the answering app's result code.
 */
package com.drarivo.share.callback.model;

/**
 * The answer to one share: the transaction it was sent under and the answering app's code (0 for
 * success, -2 for cancelled by the user).
 */
public class ShareResult {
    public static final int CODE_OK = 0;
    public static final int CODE_CANCEL = -2;

    private final String transaction;
    private final int code;

    public ShareResult(String transaction, int code) {
        this.transaction = transaction;
        this.code = code;
    }

    public String getTransaction() {
        return transaction;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any nonzero code counts as failure, including the cancel code -2.
     */
    public boolean isSuccess() {
        return code == CODE_OK;
    }
}
