package com.fenvovel.comm;

/**
 * Hears how one request job goes.
 */
public interface JobListener {
    /** Asked before the connection opens; false fails the job. */
    boolean canSend(Transaction transaction);

    void onStateChanged(Transaction transaction);

    /** A response body (or one chunk of it) stands in transaction.data. */
    void onDataReceived(Transaction transaction);

    void onSuccess(Transaction transaction);

    void onFailed(Transaction transaction);
}
