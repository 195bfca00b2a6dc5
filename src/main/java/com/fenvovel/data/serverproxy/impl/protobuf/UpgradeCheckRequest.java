/*
 * setService wraps the service name in a ProxyCall, and createEntries then runs buildRequest. That
 * adds the "profile" entry followed by an "UpgradeCheck" KeyValuePair keyed "service". When the
 * reply comes back, parseResponse stores the offer in StartupData only when its status is 0. A
 * failure while building or sending is reported to the listener as code 12.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.dao.serverproxy.StartupData;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.UpgradeCheckResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Asks whether the server offers a newer build of a service than the one the "profile" entry
 * names, and keeps the offer (type, version, text, minimum build and OS range) in StartupData.
 */
public class UpgradeCheckRequest extends ProtobufRequest {

    public UpgradeCheckRequest(RequestConfig config, NetworkClient client, ProxyListener listener) {
        super(config, client, listener);
    }

    public void setService(String service) {
        try {
            ProxyCall call = new ProxyCall("UpgradeCheck", this);
            call.params = new Vector();
            call.params.addElement(service);
            sendRequest(createEntries(call), "UpgradeCheck");
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onNetworkError(this, (byte) 12);
            }
        }
    }

    @Override
    protected void buildRequest(Vector entries, ProxyCall call) throws UnsupportedEncodingException {
        // Only calls named "UpgradeCheck" add entries, and params element 0 must be a String, or
        // the cast throws.
        if ("UpgradeCheck".equals(call.name)) {
            appendCommonEntries(entries);
            TypedBuffer buffer = new TypedBuffer();
            buffer.setData(toBytes(KeyValuePair.newBuilder().setKey("service")
                    .setValue((String) call.params.elementAt(0)).build()));
            buffer.setType("UpgradeCheck");
            entries.addElement(buffer);
        }
    }

    @Override
    protected int parseResponse(TypedBuffer buffer) throws IOException {
        // An entry of any other type leaves status unchanged and returns it as is.
        if ("UpgradeCheck".equals(buffer.getType())) {
            UpgradeCheckResponse response = UpgradeCheckResponse.parseFrom(buffer.getData());
            status = response.getStatus();
            errorMessage = response.getErrorMessage();
            // A non-zero status still sets errorMessage but leaves StartupData untouched.
            if (status == 0) {
                // The arguments are in this order: version, type, summary, build number, minimum
                // OS, maximum OS.
                StartupData.getInstance().setUpgrade(response.getUpgradeVersion(), response.getUpgradeType(),
                        response.getUpgradeSummary(), response.getUpgradeBuildNumber(),
                        response.getMinOSVersion(), response.getMaxOSVersion());
            }
        }
        return status;
    }
}
