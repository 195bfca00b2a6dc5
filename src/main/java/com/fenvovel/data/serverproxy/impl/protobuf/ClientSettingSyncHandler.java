/*
 * Sends the client's settings version and timestamp to the server as a SyncClientSettingData
 * protobuf request, optionally with a table of string settings, and saves the settings the server
 * returns. Each send method puts its arguments into a ProxyCall's params vector in a fixed order,
 * then passes the entries from createEntries to sendRequest. buildRequest encodes those params
 * into a SettingsEnvelope inside a typed buffer. parseResponse decodes the reply into the
 * inherited status and errorMessage fields. On success, when the reply carries a setting list, it
 * writes the version and each numeric key/value pair into the settings held by MiscDao.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.SyncClientSettingProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.KeyValuePairBuilder;
import com.fenvovel.j2me.framework.protocol.DetailListResponse;
import com.fenvovel.j2me.framework.protocol.ResourceListBuilder;
import com.fenvovel.j2me.framework.protocol.SettingsEnvelope;
import com.fenvovel.j2me.framework.protocol.SettingsEnvelopeBuilder;
import com.fenvovel.j2me.framework.protocol.SettingsResponse;
import com.fenvovel.logger.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ClientSettingSyncHandler extends ProtobufRequest implements SyncClientSettingProxy {

    public ClientSettingSyncHandler(RequestConfig config, NetworkClient client, ProxyListener listener) {
        super(config, client, listener);
    }

    /**
     * Builds a call with only two params, so buildRequest attaches no setting list. Any exception
     * while building or sending is logged and reported to the listener with the byte 12, which is
     * skipped when no listener is set.
     */
    @Override
    public void sendSetting(String version, long timestamp) {
        try {
            ProxyCall call = new ProxyCall("SyncClientSettingData", this);
            call.params = new Vector<Object>();
            call.params.addElement(version);
            // The timestamp is autoboxed to Long, and buildRequest casts element 1 back to
            // Long, so it must stay a long.
            call.params.addElement(timestamp);
            Vector tbArr = createEntries(call);
            sendRequest(tbArr, "SyncClientSettingData");
        } catch (Exception e) {
            Logger.logException(getClass().getName(), e);
            if (listener != null) {
                listener.onNetworkError(this, (byte) 12);
            }
        }
    }

    /**
     * The extras table becomes the third param, which makes buildRequest attach it as a key/value
     * list. Its keys and values are cast to String, so other types fail while the request is
     * built.
     */
    @Override
    public void sendSettingWithExtras(String version, long timestamp, Hashtable extras) {
        try {
            ProxyCall call = new ProxyCall("SyncClientSettingData", this);
            call.params = new Vector<Object>();
            call.params.addElement(version);
            call.params.addElement(timestamp);
            call.params.addElement(extras);
            Vector tbArr = createEntries(call);
            sendRequest(tbArr, "SyncClientSettingData");
        } catch (Exception e) {
            Logger.logException(getClass().getName(), e);
            if (listener != null) {
                listener.onNetworkError(this, (byte) 12);
            }
        }
    }

    @Override
    protected void buildRequest(Vector requestData, ProxyCall call)
            throws UnsupportedEncodingException {

        // A call with any other name adds nothing to requestData.
        if ("SyncClientSettingData".equals(call.name)) {
            // Fewer than two params would make the elementAt reads below fail, so a call holding
            // only the version is rejected here.
            if (call.params == null || call.params.size() < 2) {
                throw new IllegalArgumentException("request params is null or size is wrong.");
            }

            SettingsEnvelopeBuilder envelopeBuilder = SettingsEnvelope.newBuilder();
            envelopeBuilder.setVersion((String) call.params.elementAt(0));
            envelopeBuilder.setTimeStamp(((Long) call.params.elementAt(1)).longValue());

            // A size of exactly 2 comes from sendSetting and a size of 3 from
            // sendSettingWithExtras.
            if (call.params.size() < 3) {
                // Client do not have client setting, don't add setting.
            } else {
                DetailListResponse idc = getDetailListResponse((Hashtable) call.params.elementAt(2));
                envelopeBuilder.setSetting(idc);
            }

            TypedBuffer tb = new TypedBuffer();

            tb.setData(toBytes(envelopeBuilder.build()));
            // The buffer type is the same string that parseResponse matches on replies.
            tb.setType("SyncClientSettingData");
            requestData.addElement(tb);
        }
    }

    @Override
    protected int parseResponse(TypedBuffer tb) throws IOException {

        if ("SyncClientSettingData".equals(tb.getType())) {
            byte[] responseData = tb.getData();

            SettingsResponse response = SettingsResponse.parseFrom(responseData);

            // Both fields are written before the status check, so a failed reply still leaves its
            // error message readable.
            status = response.getStatus();
            errorMessage = response.getErrorMessage();

            if (status == 0) // HEADER SHOULD BE SUCCESDS
            {

                Logger.log(0, getClass().getName(), "SyncClientSettingData, parseProtoClientSettingData version : "
                        + response.getVersion());

                // Nothing local changes unless the status is 0 and the reply has a setting list.
                // The version is stored before the entries.
                if (response.hasSetting()) {
                    MiscDao
                            .getInstance()
                            .getSettings()
                            .setVersion((int) response.getVersion());

                    saveSettingsFromProto(response.getSetting());
                }
            }
        }
        // For any other buffer type, the status left from earlier is returned unchanged.
        return status;
    }

    /**
     * Wraps each table entry in a KeyValuePair and collects them into one detail list. The order
     * follows the Hashtable's enumeration, which is unspecified, and an empty table gives an empty
     * list.
     */
    private DetailListResponse getDetailListResponse(Hashtable extras) {
        ResourceListBuilder idc = DetailListResponse.newBuilder();

        Vector<Object> clientSettings = new Vector<Object>();
        String settingKey = null;
        String settingValue = null;
        Enumeration keys = extras.keys();

        KeyValuePairBuilder setting = null;

        while (keys.hasMoreElements()) {
            settingKey = (String) keys.nextElement();
            settingValue = (String) extras.get(settingKey);
            setting = KeyValuePair.newBuilder();
            setting.setKey(settingKey);
            setting.setValue(settingValue);
            clientSettings.addElement(setting.build());
        }
        idc.setItems(clientSettings);
        return idc.build();
    }

    /**
     * Each key and value must be a decimal integer string. For example, the pair ("12", "3")
     * stores 3 under setting 12. A non-numeric entry throws NumberFormatException, which
     * parseResponse does not catch, so earlier entries stay saved and later ones are skipped.
     */
    private void saveSettingsFromProto(DetailListResponse response) {

        Vector vector = response.getDetail();

        Logger.log(0, getClass().getName(), "SyncClientSettingData, parseProtoClientSettingData:");

        KeyValuePair setting = null;
        String settingKey = null;
        String settingValue = null;

        int size = vector.size();
        for (int i = 0; i < size; ++i) {
            setting = (KeyValuePair) vector.elementAt(i);
            settingKey = setting.getKey();
            settingValue = setting.getValue();

            Logger.log(0, getClass().getName(),
                    "SyncClientSettingData -- ProtoClientSettingData:(key, value) " + "i = " + i + "( "
                            + settingKey + ", " + settingValue + " )");

            MiscDao.getInstance().getSettings().putInt(Integer.parseInt(settingKey), Integer.parseInt(settingValue));
        }
    }
}
