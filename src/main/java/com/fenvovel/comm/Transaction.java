/*
 * Mutable record of one request. The transport writes its phase type, status, error details,
 * chunked flag and each received piece of data into it; the constructor sets only url and status.
 */
package com.fenvovel.comm;

public class Transaction {
    public byte type;
    public String url;
    public String errorMessage;
    public byte status;
    public byte[] data;
    public byte[] body;
    public Throwable exception;
    public long startTime;
    public long elapsedTime;
    public long pendingTime;
    public long totalTime;
    public boolean cancelled;
    public boolean chunked;

    public Transaction(String url, byte status) {
        this.url = url;
        this.status = status;
    }
}
