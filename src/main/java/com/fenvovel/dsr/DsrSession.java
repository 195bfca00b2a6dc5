package com.fenvovel.dsr;

import com.fenvovel.data.serverproxy.impl.ServerResponse;

/**
 * The speech request that is running, if any. Its id (getId, the start time) tells the
 * answers of an older request apart; its language is the request mode, which goes out as the
 * state byte of the first frame. The first frame carries the request's own fields: its location
 * (getHeader), the mandatory fields (getTrailer) and its message header (getPayload).
 */
public class DsrSession implements DsrResult {

    private static DsrSession instance = new DsrSession();

    private boolean active;
    private long id;
    private String mode = "0";
    private int encoding;
    private ServerResponse request;

    public static DsrSession getInstance() {
        return instance;
    }

    /**
     * Starts a new session; encoding 0 is AMR, 1 is PCM/Speex at 16000 Hz.
     */
    synchronized void start(String mode, int encoding, ServerResponse request) {
        this.mode = mode;
        this.request = request;
        this.encoding = encoding;
        // a new id even for two starts in the same millisecond
        id = Math.max(System.currentTimeMillis(), id + 1);
        active = true;
    }

    synchronized void end() {
        active = false;
    }

    public synchronized boolean isActive() {
        return active;
    }

    public byte[] getHeader() {
        return request.getAddressData();
    }

    public byte[] getTrailer() {
        return request.getMandatoryData();
    }

    public byte[] getPayload() {
        return request.getHeaderData();
    }

    public synchronized long getId() {
        return id;
    }

    public int getEncoding() {
        return encoding;
    }

    public String getLanguage() {
        return mode;
    }
}
