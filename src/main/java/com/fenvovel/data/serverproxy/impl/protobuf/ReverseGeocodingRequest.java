/*
 * Asks the server for the postal address at a latitude and longitude and keeps the last address
 * returned. requestReverseGeocoding builds its single GeoPoint2 buffer itself instead of going
 * through a ProxyCall. parseResponse reads only the StatusResponse4 reply whose buffer type
 * matches that request.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.ReverseGeocodingSource;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.GeoPoint2;
import com.fenvovel.j2me.framework.protocol.GeoPointBuilder2;
import com.fenvovel.j2me.framework.protocol.StatusResponse4;
import com.fenvovel.logger.Logger;

import java.io.IOException;
import java.util.Vector;

public class ReverseGeocodingRequest extends ProtobufRequest implements
        ReverseGeocodingSource {

    /**
     * Last address from a successful reply; a failed reply keeps the previous one, and it is null
     * before any success.
     */
    private PostalAddress addressResult;

    public ReverseGeocodingRequest(RequestConfig networkConfig,
            NetworkClient networkClient, ProxyListener listener) {
        super(networkConfig, networkClient, listener);
    }

    @Override
    public void requestReverseGeocoding(int latitude, int longitude) {
        try {
            Vector requestDataBuffers = new Vector();
            GeoPointBuilder2 builder = GeoPoint2.newBuilder();
            builder.setLatitude(latitude);
            builder.setLongitude(longitude);

            // The buffer type and the request name are the same string, and parseResponse checks
            // the reply against it.
            TypedBuffer typedBuffer = new TypedBuffer();
            typedBuffer.setData(toBytes(builder.build()));
            typedBuffer
                    .setType("Reverse_Geocoding");
            requestDataBuffers.addElement(typedBuffer);

            sendRequest(requestDataBuffers,
                    "Reverse_Geocoding");
        } catch (Exception e) {
            // Any exception is logged and reported to the listener as error code 12 rather than
            // thrown to the caller.
            Logger.logException(getClass().getName(), e);
            if (listener != null) {
                listener.onNetworkError(this, (byte) 12);
            }
        }
    }

    @Override
    protected int parseResponse(TypedBuffer buffer) throws IOException {
        // A buffer of any other type leaves status unchanged.
        if ("Reverse_Geocoding".equals(buffer
                .getType())) {
            StatusResponse4 response = StatusResponse4.parseFrom(buffer
                    .getData());
            // The error message and status come from every matching reply, but the address only
            // when the status is 0.
            this.errorMessage = response.getErrorMessage();
            this.status = response.getStatus();
            if (this.status == 0) {
                this.addressResult = ProtocolMapper.toAddressRecordWithId(response
                        .getStop());
            }
        }

        return this.status;
    }

    @Override
    public PostalAddress getAddressResult() {
        return addressResult;
    }

}
