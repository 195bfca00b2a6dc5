/*
 * Callback taking a single int status code, with no parameter attached.
 */
package com.fenvovel.dsr;

public interface DsrStatusListener {
    void onStatus(int status);
}
