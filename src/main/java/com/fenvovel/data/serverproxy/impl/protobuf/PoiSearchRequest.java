/*
 * Runs a category POI search. requestPois packs its arguments into a ProxyCall in a fixed order,
 * and buildRequest reads them back by index into a PoiSearchRequest2 with one route request and
 * optional GPS buffers. parseResponse fills the regular and sponsored POI lists from
 * PoiSearchResponse2. The regular list is emptied at each request, so it holds only results of the
 * latest search. The code shown never sets either list to null, so the getters return a vector
 * even before any response.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.poi.Poi;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.PoiSearchSource;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.PoiDetail2;
import com.fenvovel.j2me.framework.protocol.PoiRatingInfo;
import com.fenvovel.j2me.framework.protocol.PoiSearchRequest2;
import com.fenvovel.j2me.framework.protocol.PoiSearchRequest2Builder;
import com.fenvovel.j2me.framework.protocol.PoiSearchResponse2;
import com.fenvovel.j2me.framework.protocol.RouteRequest4;
import com.fenvovel.j2me.framework.protocol.RouteRequestBuilder4;
import com.fenvovel.j2me.framework.protocol.SegmentLocationRequest;
import com.fenvovel.j2me.framework.protocol.SegmentLocationRequestBuilder;
import com.fenvovel.location.GpsFix;
import com.fenvovel.util.ValueCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class PoiSearchRequest extends ProtobufRequest implements
        PoiSearchSource {

    /**
     * Total count from the last response, cast to int; it is set whether or not the status is 0.
     */
    protected int resultCount;

    /**
     * Sort order of the last request, which is also sent as param 5.
     */
    protected int sortOrder;

    /**
     * Regular POIs from the latest successful response, each tagged 196.
     */
    protected Vector primaryPois;

    /**
     * Sponsored POIs, each tagged 127.
     */
    protected Vector secondaryPois;

    public PoiSearchRequest(RequestConfig networkConfig,
            NetworkClient networkClient, ProxyListener listener) {
        super(networkConfig, networkClient, listener);

        primaryPois = new Vector();
        secondaryPois = new Vector();
    }

    /**
     * A null or empty list leaves primaryPois as requestPois cleared it, so it stays empty instead
     * of keeping older results.
     */
    private void setPrimaryPois(Vector poiList) {
        if (poiList != null && poiList.size() != 0) {
            final int size = poiList.size();
            primaryPois = new Vector(size);
            for (int i = 0; i < size; i++) {
                Poi record = ProtocolMapper.toPoi((PoiRatingInfo) poiList.elementAt(i));
                record
                        .setType(196);
                primaryPois.addElement(record);
            }
        }
    }

    /**
     * Unlike setPrimaryPois, a null or empty list here replaces secondaryPois with a new empty
     * vector, which drops the previous sponsored results.
     */
    private void setSecondaryPois(Vector secondList) {
        if (secondList != null && secondList.size() != 0) {
            final int size = secondList.size();
            secondaryPois = new Vector(size);
            for (int i = 0; i < size; i++) {
                Poi record = ProtocolMapper.toPoiExt((PoiDetail2) secondList.elementAt(i));
                record
                        .setType(127);
                secondaryPois.addElement(record);
            }
        } else {
            secondaryPois = new Vector();
        }
    }

    @Override
    public void requestPois(String searchString, int category,
            int dateSource, int searchRadius, int priceRange,
            int ratingRange, int sortOrder, boolean isOpenOnly,
            int maxResults, int searchAlongType, String transactionId,
            PostalAddress currentAddress, GpsFix[] gpses,
            int locationType, NavCursor cursor) {

        this.sortOrder = sortOrder;
        ProxyCall call = new ProxyCall("SearchPoi", this);
        call.params = new Vector();
        // buildRequest reads these back by position: the search string is at 12, the cursor at 13
        // and the search-along type at 14, and null values still keep their slot.
        call.params.addElement(ValueCache.boxInt(category));
        call.params.addElement(ValueCache.boxInt(dateSource));
        call.params.addElement(ValueCache.boxInt(searchRadius));
        call.params.addElement(ValueCache.boxInt(priceRange));
        call.params.addElement(ValueCache.boxInt(ratingRange));
        call.params.addElement(ValueCache.boxInt(sortOrder));
        call.params.addElement(ValueCache.boxBoolean(isOpenOnly));
        call.params.addElement(ValueCache.boxInt(maxResults));
        call.params.addElement(transactionId);
        call.params.addElement(currentAddress);
        call.params.addElement(gpses);
        call.params.addElement(ValueCache.boxInt(locationType));
        call.params.addElement(searchString);
        call.params.addElement(cursor);
        call.params.addElement(ValueCache.boxInt(searchAlongType));

        // Emptying the list before sending means a response with no regular POIs, or a failed one,
        // leaves it empty.
        if (primaryPois != null) {
            primaryPois.removeAllElements();
        } else {
            primaryPois = new Vector();
        }

        /* prepare request body */
        Vector reqDataBuffers = createEntries(call);

        /* send request */
        try {
            // Only an IOException from sending is caught and reported to the listener as error
            // code 12.
            sendRequest(reqDataBuffers, call.name);
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onNetworkError(this, (byte) 12);
            }
        }
    }

    @Override
    protected void buildRequest(Vector dataBuffers, ProxyCall call)
            throws UnsupportedEncodingException {
        // Only a null or empty param list is rejected; the reads below need indexes 0 to 12.
        if (call.params == null || call.params.size() <= 0)
            throw new IllegalArgumentException(
                    "request params is null or size is wrong.");

        // Every request is sent with page type 1.
        int pageType = 1;
        int categoryId = ((Integer) call.params.elementAt(0)).intValue();
        int dateSource = ((Integer) call.params.elementAt(1)).intValue();
        PoiSearchRequest2Builder poiSearchRequestBuilder = PoiSearchRequest2
                .newBuilder();
        poiSearchRequestBuilder.setCategory(categoryId);
        poiSearchRequestBuilder.setSearchType(dateSource);
        poiSearchRequestBuilder
                .setRadius(((Integer) call.params.elementAt(2)).intValue());
        poiSearchRequestBuilder
                .setMinRating(((Integer) call.params.elementAt(3)).intValue());
        poiSearchRequestBuilder
                .setPriceLevel(((Integer) call.params.elementAt(4)).intValue());
        poiSearchRequestBuilder
                .setSortOrder(((Integer) call.params.elementAt(5)).intValue());
        poiSearchRequestBuilder
                .setOpenOnly(((Boolean) call.params.elementAt(6)).booleanValue());
        poiSearchRequestBuilder
                .setMaxResults(((Integer) call.params.elementAt(7)).intValue());
        poiSearchRequestBuilder
                .setTransactionId((String) call.params.elementAt(8));
        poiSearchRequestBuilder.setPageType(pageType);

        PostalAddress currentAddress = (PostalAddress) call.params.elementAt(9);
        // By default the route request is type 28, with the current address as its stop.
        RouteRequestBuilder4 routeRequestBuilder = RouteRequest4.newBuilder();
        routeRequestBuilder
                .setType(28);
        routeRequestBuilder
                .setStop(ProtocolMapper.fromAddressRecord(currentAddress));
        poiSearchRequestBuilder.setRouteRequest(routeRequestBuilder.build());

        GpsFix[] gpses = (GpsFix[]) call.params.elementAt(10);
        int locationType = ((Integer) call.params.elementAt(11)).intValue();
        poiSearchRequestBuilder.setSearchString((String) call.params.elementAt(12));
        // search along route: the cursor and search along type are optional
        if (((Integer) call.params.elementAt(1)).intValue() == 7
                && call.params.size() > 13) {
            Object objCursor = call.params.elementAt(13);
            if (objCursor instanceof NavCursor) {
                NavCursor cursor = (NavCursor) objCursor;
                SegmentLocationRequestBuilder segmentLocationRequestBuilder = SegmentLocationRequest
                        .newBuilder();
                segmentLocationRequestBuilder.setRouteId(cursor.getRouteId());
                segmentLocationRequestBuilder.setSegmentId(cursor.getSegmentIndex());
                segmentLocationRequestBuilder.setEdgeId(cursor.getLinkIndex());
                segmentLocationRequestBuilder.setShapePointId(cursor.getVertexIndex());
                segmentLocationRequestBuilder.setRange(cursor.getEdgeOffset());
                segmentLocationRequestBuilder.setCurrentLat(cursor.getX());
                segmentLocationRequestBuilder.setCurrentLon(cursor.getY());
                // The search-along type is set only when a fifteenth param is present; otherwise
                // the segment request goes without it.
                if (call.params.size() > 14) {
                    segmentLocationRequestBuilder
                            .setSearchAlongType((Integer) call.params.elementAt(14));
                }
                RouteRequestBuilder4 arouteRequestBuilder = RouteRequest4
                        .newBuilder();
                arouteRequestBuilder
                        .setType(117);
                arouteRequestBuilder
                        .setOneBoxRoute(segmentLocationRequestBuilder.build());
                poiSearchRequestBuilder.setRouteRequest(arouteRequestBuilder.build());
            }
        }

        PoiSearchRequest2 content = poiSearchRequestBuilder.build();

        TypedBuffer typedBuffer = new TypedBuffer();
        typedBuffer.setData(toBytes(content));
        // The buffer is tagged with the call name, which is "SearchPoi" when the call comes from
        // requestPois.
        typedBuffer.setType(call.name);
        dataBuffers.addElement(typedBuffer);

        /* append location information */
        if (gpses != null) {
            // GPS fixes, when given, go as extra buffers after the search message, with the
            // location type read from index 11.
            appendLocations(dataBuffers, gpses, locationType);
        }
    }

    @Override
    protected int parseResponse(TypedBuffer buffer) throws IOException {
        final PoiSearchResponse2 response = PoiSearchResponse2.parseFrom(buffer.getData());

        // Status and count are taken from every response, but the error message only from a failed
        // one, so after a success it keeps whatever it held before.
        this.status = response.getStatus();
        this.resultCount = (int) response.getTotalCount();
        // On failure neither list is touched: sponsored results from an earlier search remain, and
        // the regular list stays as requestPois emptied it.
        if (this.status == 0) {
            setSecondaryPois(response.getSponsorPois());
            setPrimaryPois(response.getPois());
        } else {
            this.errorMessage = response.getErrorMessage();
        }
        return this.status;
    }

    @Override
    public Vector getSecondaryPois() {
        return secondaryPois;
    }

    @Override
    public int getResultCount() {
        return resultCount;
    }

    @Override
    public Vector getPrimaryPois() {
        return primaryPois;
    }

}
