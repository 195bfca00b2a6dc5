/*
 * Sends the Startup request, which carries one timestamp wrapped in a SyncTimeMessage. When the
 * answer has status 0 and a setting block, its key-value pairs become the stored server-driven
 * config. startup packs the time into a ProxyCall, buildRequest turns that call into typed
 * entries, and parseResponse reads the answer buffer of the same type.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.protobuf.ProtobufRequest;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.SettingsResponse;
import com.fenvovel.j2me.framework.protocol.SyncTimeMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * The Startup request: sends the time of the last address sync and keeps the server-driven
 * settings the answer carries.
 */
public class StartupProxy extends ProtobufRequest {

    public StartupProxy(RequestConfig config, NetworkClient client, ProxyListener listener) {
        super(config, client, listener);
    }

    /**
     * The time is the call's only parameter, and buildRequest reads it back at index 0 as a Long,
     * so the position and type must match. Any exception while building or sending is printed and
     * reported to the listener as a network error with code 12 instead of being thrown.
     */
    public void startup(long lastSyncTime) {
        try {
            ProxyCall call = new ProxyCall("Startup", this);
            call.params = new Vector();
            call.params.addElement(Long.valueOf(lastSyncTime));
            sendRequest(createEntries(call), "Startup");
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onNetworkError(this, (byte) 12);
            }
        }
    }

    @Override
    protected void buildRequest(Vector entries, ProxyCall call) throws UnsupportedEncodingException {
        // A call with any other name adds nothing to the entries.
        if ("Startup".equals(call.name)) {
            appendCommonEntries(entries);
            TypedBuffer buffer = new TypedBuffer();
            // The cast throws ClassCastException if the first parameter is not a Long.
            buffer.setData(toBytes(SyncTimeMessage.newBuilder()
                    .setSharedTime(((Long) call.params.elementAt(0)).longValue()).build()));
            buffer.setType("Startup");
            entries.addElement(buffer);
        }
    }

    @Override
    protected int parseResponse(TypedBuffer buffer) throws IOException {
        // A buffer of any other type leaves status and errorMessage untouched, and the method
        // returns whatever status was already held.
        if ("Startup".equals(buffer.getType())) {
            SettingsResponse response = SettingsResponse.parseFrom(buffer.getData());
            status = response.getStatus();
            errorMessage = response.getErrorMessage();
            // Settings are stored only for status 0 with a setting present. A failing status or a
            // missing block leaves the previously stored config as it was.
            if (status == 0 && response.hasSetting()) {
                StringMap config = new StringMap();
                Vector pairs = response.getSetting().getDetail();
                for (int i = 0; i < pairs.size(); i++) {
                    KeyValuePair pair = (KeyValuePair) pairs.elementAt(i);
                    config.put(pair.getKey(), pair.getValue());
                }
                // The map is flushed right after it is set. An answer with an empty detail list
                // still passes an empty map.
                MiscDao.getInstance().getServerDrivenConfigDao().setConfig(config);
                MiscDao.getInstance().getServerDrivenConfigDao().flush();
            }
        }
        return status;
    }
}
