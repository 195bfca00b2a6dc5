/*
 * Validates an airport search by city and state-or-country through a protobuf request and collects
 * the returned stops as PostalAddress objects. requestAirportValidation packs two positional
 * parameters into a ProxyCall and sends it. buildRequest turns those two parameters into an
 * AirportInfo message inside a typed buffer. On a zero status, parseResponse unwraps each returned
 * stop into the airports vector.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.IAirportProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.RoutePoint;
import com.fenvovel.j2me.framework.protocol.AirportInfo;
import com.fenvovel.j2me.framework.protocol.AirportInfoBuilder;
import com.fenvovel.j2me.framework.protocol.AirportStopsResponse;
import com.fenvovel.j2me.framework.protocol.StopMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class AirportProxy extends ProtobufRequest implements
        IAirportProxy {

    public AirportProxy(RequestConfig config, NetworkClient client,
            ProxyListener listener) {
        super(config, client, listener);
    }

    /**
     * Created on the first successful reply and afterwards only appended to, so results from
     * successive validations accumulate in this one vector.
     */
    private Vector airports;

    @Override
    public Vector getAirports() {
        return airports;
    }

    @Override
    public void requestAirportValidation(String city, String stateOrCountry) {
        try {
            ProxyCall call = new ProxyCall("ValidateAirport", this);
            call.params = new Vector();
            call.params.addElement(city);
            call.params.addElement(stateOrCountry);

            Vector request = createEntries(call);
            sendRequest(request, "ValidateAirport");
        } catch (Exception e) {
            // Failures are printed and reported to the listener, if one is set, with code 12
            // instead of being thrown.
            e.printStackTrace();
            if (listener != null) {
                listener.onNetworkError(this, (byte) 12);
            }
        }
    }

    @Override
    protected void buildRequest(Vector request, ProxyCall call)
        throws UnsupportedEncodingException {

        if ("ValidateAirport".equals(call.name)) {
            // Both city (index 0) and state-or-country (index 1) are required; shorter or null
            // lists are rejected before any message is built.
            if (call.params == null || call.params.size() <= 1) {
                throw new IllegalArgumentException(
                        "request params is null or size is wrong.");
            }

            AirportInfoBuilder requestBuilder = AirportInfo.newBuilder();
            requestBuilder.setCity((String) call.params.elementAt(0));
            requestBuilder.setStateOrCountry((String) call.params.elementAt(1));

            TypedBuffer buffer = new TypedBuffer();
            buffer.setData(toBytes(requestBuilder.build()));
            buffer.setType("ValidateAirport");
            request.addElement(buffer);
        }
    }

    @Override
    protected int parseResponse(TypedBuffer response) throws IOException {
        String type = response.getType();
        if ("ValidateAirport".equals(type)) {
            AirportStopsResponse proto = AirportStopsResponse
                    .parseFrom(response.getData());
            status = proto.getStatus();
            // A failed status returns at once and leaves airports as it was.
            if (status != 0) {
                return status;
            }

            if (airports == null) {
                airports = new Vector();
            }

            Vector airportStops = proto.getAirportStops();
            for (int i = 0; i < airportStops.size(); i++) {
                // Each stop wraps its address, and only the inner RoutePoint is mapped.
                StopMessage oneOfStop = (StopMessage) airportStops
                        .elementAt(i);
                RoutePoint oneAddress2 = oneOfStop.getStop();
                PostalAddress address = ProtocolMapper
                        .toAddressRecordWithId(oneAddress2);
                airports.addElement(address);
            }
        }
        return status;
    }
}
