package com.fenvovel.dsr;

/**
 * The speech request that is running, if any. Its id (getDuration, the start time) tells the
 * answers of an older request apart; its language is the request mode, which goes out as the
 * state byte of the first frame.
 */
public class DsrSession implements DsrResult {

    private static DsrSession instance = new DsrSession();

    private boolean active;
    private long id;
    private String mode = "0";
    private int encoding;
    private byte[] empty = new byte[0];

    public static DsrSession getInstance() {
        return instance;
    }

    /**
     * Starts a new session; encoding 0 is AMR, 1 is PCM/Speex at 16000 Hz.
     */
    synchronized void start(String mode, int encoding) {
        this.mode = mode;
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
        return empty;
    }

    public byte[] getTrailer() {
        return empty;
    }

    public byte[] getPayload() {
        return empty;
    }

    public synchronized long getDuration() {
        return id;
    }

    public int getSampleRate() {
        return encoding;
    }

    public String getLanguage() {
        return mode;
    }
}
