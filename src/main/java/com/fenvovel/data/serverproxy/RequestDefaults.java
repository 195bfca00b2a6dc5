package com.fenvovel.data.serverproxy;

public interface RequestDefaults {
    /** Timeout of a request in ms. */
    int TIMEOUT = 45000;
    /** Retries of a request that fails to go out. */
    int RETRIES = 1;
}
