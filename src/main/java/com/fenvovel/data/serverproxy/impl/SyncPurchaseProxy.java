/*
 * Sends the SyncPurchased request for one service name and reads the AccountResponse that comes
 * back. sync packs the name into a ProxyCall, and buildRequest wraps it in a KeyValuePair under
 * the key "service". parseResponse sets status, errorMessage and the purchased flag that
 * isPurchased returns.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.protobuf.ProtobufRequest;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AccountResponse;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * The SyncPurchased request: the account's purchase state for one service, read like a Login
 * answer's account info.
 */
public class SyncPurchaseProxy extends ProtobufRequest {

    /**
     * This is false until an answer of type SyncPurchased is parsed, and every such answer
     * overwrites it, including a failing one.
     */
    private boolean purchased;

    public SyncPurchaseProxy(RequestConfig config, NetworkClient client, ProxyListener listener) {
        super(config, client, listener);
    }

    /**
     * The service name is the call's only parameter, and buildRequest reads it at index 0 as a
     * String. Any exception is printed and reported to the listener as a network error with code
     * 12.
     */
    public void sync(String service) {
        try {
            ProxyCall call = new ProxyCall("SyncPurchased", this);
            call.params = new Vector();
            call.params.addElement(service);
            sendRequest(createEntries(call), "SyncPurchased");
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onNetworkError(this, (byte) 12);
            }
        }
    }

    /** True only when the answer says the service no longer needs a purchase. */
    public boolean isPurchased() {
        return purchased;
    }

    @Override
    protected void buildRequest(Vector entries, ProxyCall call) throws UnsupportedEncodingException {
        // A call with any other name adds nothing; for SyncPurchased, the common entries go in
        // ahead of the request buffer.
        if ("SyncPurchased".equals(call.name)) {
            appendCommonEntries(entries);
            TypedBuffer buffer = new TypedBuffer();
            buffer.setData(toBytes(KeyValuePair.newBuilder().setKey("service")
                    .setValue((String) call.params.elementAt(0)).build()));
            buffer.setType("SyncPurchased");
            entries.addElement(buffer);
        }
    }

    @Override
    protected int parseResponse(TypedBuffer buffer) throws IOException {
        if ("SyncPurchased".equals(buffer.getType())) {
            AccountResponse response = AccountResponse.parseFrom(buffer.getData());
            status = response.getStatus();
            errorMessage = response.getErrorMessage();
            // All four conditions must hold. With status 0, account info present and needPurchase
            // present and false, the flag is true. If needPurchase is absent or true, or the
            // status is 1, the flag is false.
            purchased = status == 0 && response.hasAccountInfo() && response.getAccountInfo().hasNeedPurchase()
                    && !response.getAccountInfo().getNeedPurchase();
        }
        // For a buffer of another type, status and purchased keep their earlier values.
        return status;
    }
}
