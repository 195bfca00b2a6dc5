/*
 * Sends a text query with a position to the auto-suggest service and turns the reply into
 * name/value pairs. requestSuggestions packs its arguments into a ProxyCall in a fixed order.
 * buildRequest reads them back by position into a LocationQuery. parseResponse appends the reply's
 * items to the shared suggestions vector. The last input and the list stay on the instance until
 * the next request, and callers read them through the getters.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.datatypes.poi.PoiNameValue;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.AutoSuggestApi;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.LocationQuery;
import com.fenvovel.j2me.framework.protocol.LocationQueryBuilder;
import com.fenvovel.j2me.framework.protocol.LocationSearchQuery;
import com.fenvovel.j2me.framework.protocol.SuggestResponse;
import com.fenvovel.util.ValueCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class AutoSuggestProtocol extends ProtobufRequest implements AutoSuggestApi {

    /**
     * Last text passed to requestSuggestions; it is stored before the request is built, so it
     * changes even when building or sending fails.
     */
    private String currentInput;
    private Vector suggestions;

    public AutoSuggestProtocol(RequestConfig config,
            NetworkClient client,
            ProxyListener listener) {
        super(config, client, listener);
        suggestions = new Vector();
    }

    public void requestSuggestions(String input,
            int listSize,
            int lat,
            int lon,
            String transactionId) {
        currentInput = input;
        try {
            ProxyCall call = new ProxyCall("AutoSuggestList", this);
            call.params = new Vector();
            call.params.addElement(input);
            call.params.addElement(ValueCache.boxInt(listSize));
            call.params.addElement(ValueCache.boxInt(lat));
            call.params.addElement(ValueCache.boxInt(lon));
            // A null transaction id is queued as an empty string.
            call.params.addElement(transactionId == null ? "" : transactionId);
            Vector requests = createEntries(call);
            // Cleared only after the entries are built, so a failing build leaves the previous
            // suggestions in place; parseResponse then appends the new items to this same vector.
            suggestions.removeAllElements();
            sendRequest(requests, "AutoSuggestList");
        } catch (Exception ex) {
            ex.printStackTrace();
            if (listener != null) {
                listener.onNetworkError(this, (byte) 12);
            }
        }
    }

    protected void buildRequest(
            Vector requests,
            ProxyCall call) throws UnsupportedEncodingException {
        if ("AutoSuggestList".equals(call.name)) {
            // Five parameters are read below, so a size of four or less is rejected; their order
            // must match requestSuggestions.
            if (call.params == null || call.params.size() <= 4) {
                throw new IllegalArgumentException("request params is null or size is wrong.");
            }
            String input = (String) call.params.elementAt(0);


            int listSize = ((Integer) call.params.elementAt(1)).intValue();

            int lat = ((Integer) call.params.elementAt(2)).intValue();

            int lon = ((Integer) call.params.elementAt(3)).intValue();

            String transactionId = (String) call.params.elementAt(3 + 1);


            LocationQueryBuilder builder = LocationQuery.newBuilder();
            // Coordinates arrive as integers scaled by 100000, for example 3990000 becomes 39.9
            // degrees.
            builder.setLat((double) lat / 100000.0D);
            builder.setLon((double) lon / 100000.0D);
            // A list size of zero or less falls back to 10.
            builder.setListSize(listSize > 0 ? listSize : 10);
            builder.setQueryStr(input);
            builder.setTransactionId(transactionId);
            LocationQuery location = builder.build();
            byte[] obj = toBytes(location);
            TypedBuffer buffer = new TypedBuffer();
            buffer.setData(obj);
            buffer.setType("AutoSuggestList");
            requests.addElement(buffer);
        }
    }

    protected int parseResponse(TypedBuffer responseBuffer) throws IOException {
        if ("AutoSuggestList".equals(responseBuffer.getType())) {
            SuggestResponse suggestResponse = SuggestResponse.parseFrom(responseBuffer.getData());
            // status is the inherited field that is returned below; for any other buffer type it
            // is returned unchanged.
            status = suggestResponse.getStatus();
            if (status == 0) {

                Vector v = suggestResponse.getSuggestItem();
                if (v != null) {
                    for (int i = 0; i < v.size(); i++) {
                        LocationSearchQuery item = (LocationSearchQuery) v.elementAt(i);
                        PoiNameValue poi = new PoiNameValue();
                        // The shown term becomes the name and the search term the value.
                        poi.setName(item.getShowTerm());
                        poi.setValue(item.getSearchTerm());
                        suggestions.addElement(poi);
                    }
                }
            } else {
                // The error message is only replaced on a non-zero status, so a successful reply
                // keeps whatever message was there before.
                errorMessage = suggestResponse.getErrorMessage();
            }
        }
        return status;
    }

    public String getInput() {
        return currentInput;
    }

    /**
     * Returns the live vector, which requestSuggestions clears and parseResponse refills.
     */
    public Vector getSuggestions() {
        return suggestions;
    }
}
