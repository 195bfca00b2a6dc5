package com.fenvovel.dsr;

/**
 * Read-only access to a result's header, trailer, payload and audio properties.
 */
public interface DsrResult {

    byte[] getHeader();

    byte[] getTrailer();

    byte[] getPayload();

    long getDuration();

    int getSampleRate();

    String getLanguage();

}
