/*
 * Read-only accessors for a result's header, payload and trailer bytes, id, encoding and language.
 */
package com.fenvovel.dsr;

public interface DsrResult {

    byte[] getHeader();

    byte[] getTrailer();

    byte[] getPayload();

    long getId();

    int getEncoding();

    String getLanguage();

}
