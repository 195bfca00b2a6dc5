package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyRequest;

/**
 * Stand-in for the billing service's purchase sync ("SyncPurchased"). Billing is not rebuilt:
 * nothing is sent, and every sync answers at once that nothing is paid.
 */
public class SyncPurchaseProxy extends ServerProxyRequest {

    public SyncPurchaseProxy(RequestConfig config, NetworkClient networkClient, ProxyListener listener) {
        super(config, networkClient, listener);
    }

    /** Reports the sync of the named product to the listener as done, with no purchase. */
    public void sync(String productName) {
        currentAction = "SyncPurchased";
        status = 0;
        notifyComplete();
    }

    public boolean isPurchased() {
        return false;
    }

    @Override
    protected void processResponse(byte[] data) {
    }
}
