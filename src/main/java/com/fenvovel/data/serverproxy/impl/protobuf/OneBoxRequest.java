/*
 * Runs a one-box place search. requestOneBox checks its arguments and packs them into a ProxyCall.
 * buildRequest turns that call into a PlaceSearchRequest with one to three route search items,
 * plus optional GPS buffers, and parseResponse splits the PoiSearchResponse into four result
 * lists. The params vector is the only contract between requestOneBox and buildRequest, so its
 * index order must match on both sides. Each response clears all four lists and resultType before
 * filling them, so the getters show only the latest parsed answer.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.poi.Poi;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.OneBoxSource;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.Address;
import com.fenvovel.j2me.framework.protocol.PlaceSearchRequest;
import com.fenvovel.j2me.framework.protocol.PlaceSearchRequestBuilder;
import com.fenvovel.j2me.framework.protocol.PoiDetail2;
import com.fenvovel.j2me.framework.protocol.PoiRatingInfo;
import com.fenvovel.j2me.framework.protocol.PoiSearchResponse;
import com.fenvovel.j2me.framework.protocol.RouteRequest4;
import com.fenvovel.j2me.framework.protocol.RouteRequestBuilder4;
import com.fenvovel.j2me.framework.protocol.SearchSuggestion;
import com.fenvovel.j2me.framework.protocol.SegmentLocationRequest;
import com.fenvovel.j2me.framework.protocol.SegmentLocationRequestBuilder;
import com.fenvovel.location.GpsFix;
import com.fenvovel.util.ValueCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class OneBoxRequest extends ProtobufRequest implements OneBoxSource {
    /**
     * Compared case-insensitively with the exact match status in the response; any other value,
     * including null, leaves notExactMatch false.
     */
    protected static String notExactMatchValue = "not_exact_match";
    /**
     * flag to indicate not exact match
     */
    protected boolean notExactMatch;

    /**
     * Holds the last non-blank total count from the server; a response with a blank or null count
     * keeps the previous value.
     */
    protected int totalResults = 0;

    /**
     * Records which list parseResponse filled last: 2 for primary addresses, 0 for secondary or
     * tertiary POIs, 1 for address suggestions, and -1 for nothing or a failed response.
     */
    protected int resultType = -1;
    protected Vector primaryResults = null;
    protected Vector secondaryResults = null;
    protected Vector tertiaryResults = null;
    protected Vector addressResults = null;

    public OneBoxRequest(RequestConfig networkConfig,
            NetworkClient networkClient, ProxyListener listener) {
        super(networkConfig, networkClient, listener);
    }

    @Override
    protected void buildRequest(Vector dataBuffers, ProxyCall call)
            throws UnsupportedEncodingException {
        if ("OneBox".equals(call.name)) {
            // Only a null or short param list is rejected here; indexes 0 to 9 are read
            // unconditionally, and requestOneBox always puts the search locale at index 9.
            if (call.params == null || call.params.size() < 7)
                throw new IllegalArgumentException(
                        "request params is null or size is wrong.");

            String transactionId = (String) call.params.elementAt(0);
            String searchString = (String) call.params.elementAt(1);
            int pageNumber = ((Integer) call.params.elementAt(2)).intValue();
            int maxResult = ((Integer) call.params.elementAt(3)).intValue();
            int distanceUnit = ((Integer) call.params.elementAt(4)).intValue();
            int searchType = ((Integer) call.params.elementAt(5)).intValue();
            int searchLocale = ((Integer) call.params.elementAt(9)).intValue();
            // build for input params
            PlaceSearchRequestBuilder requestBuilder = PlaceSearchRequest
                    .newBuilder();
            requestBuilder.setTransactionId(transactionId);
            requestBuilder.setSearchString(searchString);
            requestBuilder.setPageNumber(pageNumber);
            requestBuilder.setMaxResult(maxResult);
            requestBuilder.setDistanceUnit(distanceUnit);
            requestBuilder.setSearchType(searchType);
            requestBuilder.setSponsorListingNumber(1);
            requestBuilder.setInputType(searchLocale);

            // arrayIndex walks the fixed part of the params: 6 is the start point, 7 the GPS fixes
            // and 8 the location type.
            int arrayIndex = 6;
            PostalAddress endPoint = (PostalAddress) call.params
                    .elementAt(arrayIndex);
            RouteRequestBuilder4 routeRequestBuilder = RouteRequest4
                    .newBuilder();
            // The first search item carries the start point as a stop, with route request type
            // 118.
            routeRequestBuilder
                    .setType(118);
            routeRequestBuilder
                    .setStop(ProtocolMapper.fromAddressRecord(endPoint));
            requestBuilder.addSearchItems(routeRequestBuilder.build());

            arrayIndex++;
            GpsFix[] gpses = (GpsFix[]) call.params.elementAt(arrayIndex);

            arrayIndex++;
            int locationType = ((Integer) call.params.elementAt(arrayIndex))
                    .intValue();

            // More than 11 params means both the end point at index 10 and the cursor at index 11
            // were added. Example: a type 7 search has 13 params, so index 12 holds the
            // search-along type; a search of another type with both end point and cursor has 12
            // params, so the type falls back to 0.
            if (call.params.size() > 11) {
                // index 9 holds the search locale read above
                arrayIndex += 2;
                PostalAddress destPoint = (PostalAddress) call.params
                        .elementAt(arrayIndex);
                // The end point becomes a second item, of type 119, and is set as the destination
                // rather than as a stop.
                routeRequestBuilder = RouteRequest4.newBuilder();
                routeRequestBuilder
                        .setType(119);
                routeRequestBuilder
                        .setDest(ProtocolMapper.fromAddressRecord(destPoint));
                requestBuilder.addSearchItems(routeRequestBuilder.build());

                arrayIndex++;
                NavCursor navCursor = (NavCursor) call.params.elementAt(arrayIndex);

                arrayIndex++;
                int searchAlongType = (call.params.size() > arrayIndex)
                        ? ((Integer) call.params.elementAt(arrayIndex)).intValue()
                        : 0;

                // The cursor's route id, segment, link and vertex indexes and edge offset place
                // the current position on the route; they go into a third item, of type 117, as
                // its one-box route.
                SegmentLocationRequestBuilder segmentLocationRequestBuilder = SegmentLocationRequest
                        .newBuilder();
                segmentLocationRequestBuilder.setRouteId(navCursor.getRouteId());
                segmentLocationRequestBuilder.setSegmentId(navCursor
                        .getSegmentIndex());
                segmentLocationRequestBuilder.setEdgeId(navCursor
                        .getLinkIndex());
                segmentLocationRequestBuilder.setShapePointId(navCursor
                        .getVertexIndex());
                segmentLocationRequestBuilder.setRange(navCursor
                        .getEdgeOffset());
                segmentLocationRequestBuilder.setCurrentLat(navCursor.getX());
                segmentLocationRequestBuilder.setCurrentLon(navCursor.getY());
                segmentLocationRequestBuilder
                        .setSearchAlongType(searchAlongType);
                RouteRequestBuilder4 arouteRequestBuilder = RouteRequest4
                        .newBuilder();
                arouteRequestBuilder
                        .setType(117);
                arouteRequestBuilder
                        .setOneBoxRoute(segmentLocationRequestBuilder.build());
                requestBuilder.addSearchItems(arouteRequestBuilder.build());
            }
            PlaceSearchRequest content = requestBuilder.build();

            // build for body data.
            TypedBuffer typedBuffer = new TypedBuffer();
            // The search message is added first, so any location buffers appended below follow it.
            typedBuffer.setData(toBytes(content));
            typedBuffer.setType("OneBox");
            dataBuffers.addElement(typedBuffer);

            /* append gps info */
            if (gpses != null) {
                // GPS fixes are added as extra buffers only when the caller gave some, tagged with
                // the location type read from index 8.
                appendLocations(dataBuffers, gpses, locationType);
            }
        }
    }

    @Override
    public void requestOneBox(String transactionId, String searchString,
            int resultPages, int resultsPerPage, int distanceUnit,
            int searchType, int searchAlongType,
            PostalAddress startPoint, GpsFix[] startPointGpses,
            int searchStartPointLocationTypes, PostalAddress endPoint,
            NavCursor cursor, int searchLocale) {
        // A negative page number or search type, or a page size of zero or less, is rejected
        // before anything is sent.
        if (resultPages < 0 || searchType < 0
                || (resultsPerPage) <= 0)
            throw new IllegalArgumentException(
                    "address/contacts is null or size is wrong.");

        // Search type 7 searches along a route and needs the start point, end point and cursor;
        // every other type needs at least the start point.
        if (searchType == 7
                && (startPoint == null || endPoint == null || cursor == null))
            throw new IllegalArgumentException(
                    "invalid arguments for alrong route searching.");

        if (searchType != 7
                && startPoint == null)
            throw new IllegalArgumentException(
                    "invalid arguments for no anchor point");

        // A distance unit of zero or less is replaced by the fixed default 7230.
        if (distanceUnit <= 0) {
            distanceUnit = 7230;
        }

        // Reset here so that an answer that fails or is never parsed does not report the previous
        // search's flag.
        this.notExactMatch = false;
        ProxyCall call = new ProxyCall("OneBox", this);
        call.params = new Vector();
        // Null strings are sent as empty strings. The elements from here to the locale sit at
        // indexes 0 to 9, which buildRequest reads by position.
        call.params.addElement((transactionId != null) ? transactionId
                : "");
        call.params.addElement((searchString != null) ? searchString
                : "");
        call.params.addElement(ValueCache.boxInt(resultPages));
        call.params.addElement(ValueCache.boxInt(resultsPerPage));
        call.params.addElement(ValueCache.boxInt(distanceUnit));
        call.params.addElement(ValueCache.boxInt(searchType));
        call.params.addElement(startPoint);

        call.params.addElement(startPointGpses);
        call.params.addElement(ValueCache
                .boxInt(searchStartPointLocationTypes));
        call.params.addElement(ValueCache.boxInt(searchLocale));

        // The end point and cursor are appended only when present, so the list length tells
        // buildRequest which optional items exist.
        if (endPoint != null) {
            call.params.addElement(endPoint);
        }

        if (cursor != null) {
            call.params.addElement(cursor);
        }

        // Only a type 7 search appends the search-along type, and values other than 0 and 1 are
        // sent as 0.
        if (searchType == 7) {
            if (searchAlongType != 0 && searchAlongType != 1) {
                searchAlongType = 0;
            }
            call.params
                    .addElement(ValueCache
                            .boxInt(searchAlongType));
        }

        /* prepare request body */
        Vector reqDataBuffers = createEntries(call);

        /* send request */
        try {
            // Only an IOException from sending is caught and reported to the listener as error
            // code 12; any unchecked exception from createEntries above reaches the caller.
            sendRequest(reqDataBuffers, call.name);
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onNetworkError(this, (byte) 12);
            }
        }
    }

    /**
     * Maps each PoiRatingInfo to a Poi tagged with type 196. A null or empty list leaves
     * secondaryResults as parseResponse left it, which is null.
     */
    private void setSecondaryResults(Vector vector) {
        if (vector != null && vector.size() != 0) {
            int size = vector.size();
            this.secondaryResults = new Vector(size);
            Poi record = null;
            for (int i = 0; i < size; i++) {
                record = ProtocolMapper.toPoi((PoiRatingInfo) vector.elementAt(i));
                record
                        .setType(196);
                this.secondaryResults.addElement(record);
            }
            resultType = 0;
        }
    }

    /**
     * Follows the same pattern for sponsored PoiDetail2 entries, tagging each Poi with type 127
     * and setting resultType to 0.
     */
    private void setTertiaryResults(Vector vector) {
        if (vector != null && vector.size() != 0) {
            int size = vector.size();
            this.tertiaryResults = new Vector(size);
            Poi record = null;
            for (int i = 0; i < size; i++) {
                record = ProtocolMapper.toPoiExt((PoiDetail2) vector.elementAt(i));
                record
                        .setType(127);
                this.tertiaryResults.addElement(record);
            }
            resultType = 0;
        }
    }

    /**
     * Turns address suggestions into pairs through ProtocolMapper.toPair and sets resultType to 1.
     */
    private void setAddressResults(Vector vector) {
        if (vector != null && vector.size() != 0) {
            int size = vector.size();
            this.addressResults = new Vector(size);
            for (int i = 0; i < size; i++) {
                addressResults.addElement(ProtocolMapper.toPair((SearchSuggestion) vector.elementAt(i)));
            }
            resultType = 1;
        }
    }

    /**
     * Turns address items into postal addresses and sets resultType to 2.
     */
    private void setPrimaryResults(Vector vector) {
        if (vector != null && vector.size() != 0) {
            int size = vector.size();
            this.primaryResults = new Vector(size);
            for (int i = 0; i < size; i++) {
                primaryResults.addElement(ProtocolMapper.toAddressRecord((Address) vector.elementAt(i)));
            }
            resultType = 2;
        }
    }

    @Override
    protected int parseResponse(TypedBuffer buffer) throws IOException {
        PoiSearchResponse response = PoiSearchResponse.parseFrom(buffer.getData());

        this.status = response.getStatus();
        this.errorMessage = response.getErrorMessage();
        String totalCount = response.getTotalCount();
        // A non-numeric count makes Integer.parseInt throw NumberFormatException out of this
        // method before the lists are reset.
        if (totalCount != null && totalCount.trim().length() != 0) {
            this.totalResults = Integer.parseInt(totalCount);
        }

        // Clearing everything first means a non-zero status leaves all four lists null and
        // resultType at -1.
        resultType = -1;
        primaryResults = null;
        secondaryResults = null;
        tertiaryResults = null;
        addressResults = null;
        if (status == 0) {
            notExactMatch = notExactMatchValue
                    .equalsIgnoreCase(response.getExactMatchStatus());

            // Order matters for resultType, because each non-empty list overwrites it and the last
            // one wins. Example: address items and POIs but no suggestions set 2 and then 0,
            // ending at 0; adding suggestions ends at 1.
            setPrimaryResults(response.getAddressItems());
            setSecondaryResults(response.getPois());
            setTertiaryResults(response.getSponsorPois());
            setAddressResults(response.getSuggestionItems());
        }
        return this.status;
    }

    @Override
    public Vector getPrimaryResults() {
        // Returns the live vector, or null when the last response had no address items or failed.
        return primaryResults;
    }

    @Override
    public Vector getSecondaryResults() {
        return secondaryResults;
    }

    @Override
    public Vector getTertiaryResults() {
        return tertiaryResults;
    }

    @Override
    public Vector getAddressResults() {
        return addressResults;
    }

    @Override
    public boolean isNotExactMatch() {
        return notExactMatch;
    }

    @Override
    public int getResultType() {
        return resultType;
    }

    @Override
    public int getTotalResults() {
        return totalResults;
    }

    /** The answer names no selected row, so -1 lets the result select its first one. */
    @Override
    public int getSelectionIndex() {
        return -1;
    }
}
