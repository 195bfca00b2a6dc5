/*
 * Subclasses add their entries for a ProxyCall in buildRequest, and createEntries gathers them
 * into a Vector. sendRequest can append a GpsFixList entry, encodes the Vector with ByteCodec and
 * passes it to the inherited sendData, using either the defaults or the given retries and timeout.
 * When a reply arrives, processResponse decodes its entries and hands each to the subclass's
 * parseResponse, which sets status and errorMessage. appendCommonEntries and appendLocations are
 * shared helpers for building the entries a request sends.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.dao.misc.AccountDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ClientContext;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyConfig;
import com.fenvovel.data.serverproxy.RequestDefaults;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.ClientInfoRequest;
import com.fenvovel.j2me.framework.protocol.ClientInfoRequestBuilder;
import com.fenvovel.j2me.framework.util.ByteCodec;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import com.fenvovel.location.GpsFix;

/**
 * A request whose body is a list of typed protobuf messages (ByteCodec entries). The answer is a
 * list of the same kind, each entry handed to parseResponse.
 */
public abstract class ProtobufRequest extends ServerProxyRequest {

    public ProtobufRequest(RequestConfig config, NetworkClient networkClient, ProxyListener listener) {
        super(config, networkClient, listener);
    }

    /** Reads one typed entry of the answer and returns the status it gives. */
    protected abstract int parseResponse(TypedBuffer typedBuffer) throws IOException;

    /** Adds the entries of one call. */
    protected void buildRequest(Vector entries, ProxyCall call) throws UnsupportedEncodingException {
    }

    /**
     * The base buildRequest adds nothing, so a subclass that does not override it yields an empty
     * Vector. The checked encoding exception is rethrown unchecked so that callers need not
     * declare it.
     */
    public Vector createEntries(ProxyCall call) {
        Vector entries = new Vector();
        try {
            buildRequest(entries, call);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return entries;
    }

    /**
     * Every entry body built in this class goes through here, so its UnsupportedEncodingException
     * reaches the callers of buildRequest.
     */
    protected static byte[] toBytes(net.jarlehansen.protobuf.javame.a message)
            throws UnsupportedEncodingException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        message.a(new net.jarlehansen.protobuf.javame.output.a(out));
        return out.toByteArray();
    }

    /**
     * Adds the "profile" entry that tells the server who the client is: program, platform,
     * device, product and version, the user's ids and the locale.
     */
    protected void appendCommonEntries(Vector entries) throws UnsupportedEncodingException {
        // Read fresh from MiscDao on each call, so the entry reflects the current account and
        // client.
        ClientContext.ClientInfo client = MiscDao.getInstance().getClientContext().getClientInfo();
        AccountDao.UserInfo user = MiscDao.getInstance().getAccountDao().getAccount().getUserInfo();
        String locale = MiscDao.getInstance().getMandatoryDao().getMandatoryFields().getParams().locale;
        ClientInfoRequestBuilder builder = ClientInfoRequest.newBuilder();
        builder.setProgramCode(client.getProgramInfo().programCode);
        builder.setPlatform(client.getDeviceInfo().platform);
        builder.setDevice(client.getDeviceInfo().device);
        builder.setProduct(ScreenInfo.product);
        builder.setVersion(ScreenInfo.versionName);
        builder.setBuildNumber(ScreenInfo.buildVersion);
        builder.setAudioFormat(ScreenInfo.audioFormat);
        // Falls back to ScreenInfo.defaultLocale when the mandatory params give no locale.
        builder.setLocale(locale != null ? locale : ScreenInfo.defaultLocale);
        // Each user id is optional and set only when it is non-null. The ptn goes into the Min
        // field.
        if (user.userId != null) {
            builder.setUserId(user.userId);
        }
        if (user.ptn != null) {
            builder.setMin(user.ptn);
        }
        if (user.eqPin != null) {
            builder.setEqpin(user.eqPin);
        }
        TypedBuffer buffer = new TypedBuffer();
        buffer.setData(toBytes(builder.build()));
        buffer.setType("profile");
        entries.addElement(buffer);
    }

    /** Adds the first count fixes (null ones skipped) as one "GpsFixList" entry. */
    protected void appendLocations(Vector entries, GpsFix[] fixes, int count) throws UnsupportedEncodingException {
        TypedBuffer buffer = new TypedBuffer();
        buffer.setData(toBytes(ProtocolMapper.fromLocations(fixes, count)));
        buffer.setType("GpsFixList");
        entries.addElement(buffer);
    }

    /** Sends the entries with the fixes appended. */
    protected void sendRequest(Vector entries, String action, GpsFix[] fixes, int count) throws IOException {
        // With null fixes no GpsFixList entry is added. Otherwise it goes after every entry
        // already in the Vector.
        if (fixes != null) {
            appendLocations(entries, fixes, count);
        }
        sendRequest(entries, action);
    }

    protected void sendRequest(Vector entries, String action) throws IOException {
        sendRequest(entries, action, RequestDefaults.RETRIES, ProxyConfig.timeoutMs);
    }

    protected void sendRequest(Vector entries, String action, int retries, long timeout)
            throws IOException {
        // Cleared before sending, so a message from an earlier reply cannot outlive a new request.
        errorMessage = null;
        sendData(ByteCodec.encodeEntries(entries), action, (byte) retries, timeout);
    }

    @Override
    protected void processResponse(byte[] data) {
        // An undecodable reply leaves status as it was, and errorMessage stays null from the send.
        TypedBuffer[] entries = ByteCodec.decodeEntries(data);
        if (entries == null) {
            return;
        }
        // Each entry overwrites status, so the last one decides. For example, if the first entry
        // returns 0 and the second throws, status ends as 13 with that exception's message.
        for (int i = 0; i < entries.length; i++) {
            try {
                status = parseResponse(entries[i]);
            } catch (Exception e) {
                Logger.logException(getClass().getName(), e);
                status = 13;
                errorMessage = e.getMessage();
            }
        }
    }
}
