package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.callin.CallInRequest;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serializable.txnode.TxNode;
import com.fenvovel.data.serverproxy.ProxyConfig;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.RequestDefaults;
import com.fenvovel.data.serverproxy.impl.txnode.AbstractTxNodeProxy;

/**
 * The GetCallIn request: asks the server for the destination ordered by a call. An answer node
 * whose first child is a tag-28 address node, as in the other TxNode answers, gives the call-in.
 */
public class CallInProxy extends AbstractTxNodeProxy {
    private CallInRequest callIn;

    public CallInProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        super(config, comm, listener);
    }

    public void sendRequest(String argument) {
        TxNode node = new TxNode();
        node.addString(argument);
        sendData(node.toBytes(), "GetCallIn", (byte) RequestDefaults.RETRIES, ProxyConfig.timeoutMs);
    }

    public CallInRequest getCallIn() {
        return callIn;
    }

    @Override
    protected int resolveStatus(TxNode node) {
        if (node.getChildrenSize() > 0) {
            Address address = new Address((byte) 11);
            address.setPostal(SerializerFactory.getInstance().getAddressSerializer()
                    .deserializeStop(node.getChild(0).toBytes()));
            callIn = new CallInRequest();
            callIn.setAddress(address);
        }
        return status;
    }
}
