package com.fenvovel.dsr;

import com.fenvovel.data.serverproxy.impl.ServerResponse;

/**
 * Callback receiving a result code together with the server response.
 */
public interface DsrResultListener {


    /**
     * The code and the server response arrive in a single call.
     */
    void onResult(int errorCode , ServerResponse result);


}
