/*
 * Collects audio ids that have no audio stored locally, requests them from the server in batches
 * and stores each clip that comes back. addMissingId queues an id into missingIds. sendPending
 * moves up to 12 queued ids into inFlightIds and sends them through requestMissingAudio, and
 * buildRequest turns that call into a MissingAudioMessage. On status 0, parseResponse hands the
 * returned headers to cacheAudioResponses, which stores the data and clears those ids from
 * inFlightIds. Ids still in flight at a later sendPending are resent up to two times and then
 * dropped. addMissingId, sendPending and parseResponse all lock this object, so both vectors
 * change under one monitor.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.MissingAudioSource;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AudioResponse;
import com.fenvovel.j2me.framework.protocol.Header;
import com.fenvovel.j2me.framework.protocol.MissingAudioMessage;
import com.fenvovel.j2me.framework.protocol.MissingAudioMessageBuilder;
import com.fenvovel.j2me.framework.protocol.TypedId;
import com.fenvovel.j2me.framework.protocol.TypedIdBuilder;
import com.fenvovel.util.ValueCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class MissingAudioRequest extends ProtobufRequest implements
        MissingAudioSource {

    // inFlightIds: for those ids has been sent request, but not response
    protected Vector missingIds, inFlightIds;

    /**
     * Counts resends of the current in-flight batch; sendPending keeps it between 0 and 2 and
     * resets it to 0 whenever a new batch goes out.
     */
    protected int retryCount;

    public MissingAudioRequest(RequestConfig networkConfig,
            NetworkClient networkClient, ProxyListener listener) {
        super(networkConfig, networkClient, listener);
    }

    /**
     * Copies the boxed ids into an int array for requestMissingAudio; a null or empty vector sends
     * nothing. The vector itself is not changed, so ids stay in flight until a response removes
     * them.
     */
    private void requestMissingIds(Vector ids) {
        if (ids != null && !ids.isEmpty()) {
            int[] audios = new int[ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                audios[i] = ((Integer) ids.elementAt(i)).intValue();
            }
            requestMissingAudio(audios);
        }
    }

    private void cacheAudioResponses(Vector audioResponses) {
        for (int i = 0; i < audioResponses.size(); i++) {
            Header response = (Header) audioResponses.elementAt(i);
            // Only entries of type 0 are handled, matching the type 0 that buildRequest puts on
            // every requested id; other entries are skipped.
            if (response.getType() == 0) {
                int id = response.getId();
                response.getVersion();

                // Removing the id keeps the next sendPending from asking for it again; ids the
                // server does not return stay in flight and are resent.
                if (inFlightIds != null && !inFlightIds.isEmpty()) {
                    Integer integ = ValueCache.boxInt(id);
                    if (inFlightIds.contains(integ)) {
                        inFlightIds.removeElement(integ);
                    }
                }

                // The bytes are stored under the id, so the getAudio check in addMissingId finds
                // them and the id is not queued again.
                final byte[] data = response.getData().getData();
                if (id > 65535) {
                    MiscDao.getInstance()
                            .getServerProxyDao().storeAudio(id, data);
                } else {
                    MiscDao.getInstance()
                            .getServerProxyDao().storeAudio(id, data);
                }
            }
        }
    }

    @Override
    public void addMissingId(int id) {
        // Locks on this, the same monitor that the synchronized sendPending and parseResponse
        // hold, so missingIds is not changed while a batch is being taken from it.
        synchronized (this) {
            if (missingIds == null) {
                missingIds = new Vector();
            }

            // An id is queued only when no audio is stored for it and it is not already queued;
            // inFlightIds is not checked, so an id in flight can still be queued here.
            if (MiscDao.getInstance().getServerProxyDao()
                    .getAudio(id) == null) {
                Integer integ = ValueCache.boxInt(id);
                if (!missingIds.contains(integ)) {
                    missingIds.addElement(integ);
                }
            }
        }
    }

    @Override
    protected void buildRequest(Vector dataBuffers, ProxyCall call)
            throws UnsupportedEncodingException {
        /*
         * input: MissingAudioMessage checks request type name is
         * "GetMissingAudio"
         */
        if ("GetMissingAudio".equals(call.name)) {
            // The first param must be the int array of ids; a missing param list throws
            // IllegalArgumentException before any message is built.
            if (call.params == null || call.params.size() < 1)
                throw new IllegalArgumentException(
                        "request params is null or size is wrong.");

            MissingAudioMessageBuilder missingAudioMessageBuilder = MissingAudioMessage
                    .newBuilder();
            final int[] missingIds = (int[]) call.params.elementAt(0);
            for (int i = 0; i < missingIds.length; i++) {
                TypedIdBuilder typedIdBuilder = TypedId.newBuilder();
                // Every id is sent as a TypedId of type 0, the same type that cacheAudioResponses
                // accepts in the reply.
                typedIdBuilder.setType(0);
                typedIdBuilder.setId(missingIds[i]);
                missingAudioMessageBuilder.addMissingAudio(typedIdBuilder
                        .build());
            }

            /* set request data */
            TypedBuffer typedBuffer = new TypedBuffer();
            typedBuffer.setData(toBytes(missingAudioMessageBuilder.build()));
            /* keep the type as (param) 'request type', same as (param) call */
            typedBuffer.setType("GetMissingAudio");
            dataBuffers.addElement(typedBuffer);
        }
    }

    @Override
    public void requestMissingAudio(int[] ids) {
        try {
            // The ids travel as the single param of the call. Any exception while building or
            // sending is caught here, printed and reported to the listener as network error code
            // 12, so callers never see it.
            ProxyCall call = new ProxyCall("GetMissingAudio", this);
            call.params = new Vector();
            call.params.addElement(ids);
            Vector reqDataBuffers = createEntries(call);
            sendRequest(reqDataBuffers, call.name);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onNetworkError(this, (byte) 12);
            }
        }
    }

    /**
     * A buffer of any other type leaves status unchanged and returns the previous value. Audio
     * is stored only when the status is 0.
     */
    @Override
    protected synchronized int parseResponse(TypedBuffer buffer)
            throws IOException {
        /* be protecting from potential different kind of response */
        if ("GetMissingAudio".equals(buffer.getType())) {
            AudioResponse response = AudioResponse.parseFrom(buffer.getData());

            this.status = response.getStatus();
            this.errorMessage = response.getErrorMessage();
            // A null audio list with status 0 stores nothing and leaves every in-flight id waiting
            // for a resend.
            if (status == 0 && response.getAudioData() != null) {
                cacheAudioResponses(response.getAudioData());
            }
        }
        return this.status;
    }

    /**
     * Resends the ids still in flight (at most twice), otherwise sends the
     * next batch of missing ids.
     * 
     * @return <code>true</code> if a request was sent,
     *         <code>false</code> otherwise.
     */
    @Override
    public synchronized boolean sendPending() {
        // With retryCount at 0 or 1, the whole in-flight list is sent again and no new ids are
        // taken. Example: a batch first sent at count 0 is resent as the count goes 0 to 1 and
        // then 1 to 2; on the third call with ids still in flight, the next line discards them and
        // a new batch starts.
        if (inFlightIds != null && !inFlightIds.isEmpty()) {
            if (retryCount < 2) {
                requestMissingIds(inFlightIds);
                retryCount++;
                return true;
            }
            // Dropped ids are not requested again unless addMissingId queues them anew.
            inFlightIds = new Vector();
        }

        boolean hasPendingRequests = false;
        if (missingIds != null && !missingIds.isEmpty()) {
            final int size = missingIds.size();
            /*
             * construct request id array, at most 12 ids per request
             */
            int[] ids = new int[size > 12 ? 12
                    : size];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = ((Integer) missingIds.elementAt(0)).intValue();
                missingIds.removeElementAt(0);

                if (inFlightIds == null) {
                    inFlightIds = new Vector();
                }
                inFlightIds.addElement(ValueCache.boxInt(ids[i]));
            }
            hasPendingRequests = true;
            // A new batch starts with a fresh retry budget.
            retryCount = 0;
            requestMissingAudio(ids);
        }
        return hasPendingRequests;
    }
}
