/*
 * Keeps the device's stored stops, favorites, categories and nearby cities in step with the
 * server, and fetches a call-in route for a token. Each public method queues one named call,
 * buildRequest encodes it, and parseResponse decodes the matching reply. Nearby-city bytes are
 * unpacked by parseNearCities, and a sync delta is split into add, delete and update lists by
 * applySyncResponse. A zero-status full stop list goes to FetchAllStopsTask, so applyFetchResponse
 * writes it on a pool thread. lastSyncId and callInResult keep the latest results for the getters.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.app.ThreadPoolRegistry;
import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.AddressExtra;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.callin.CallInRequest;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.CacheSyncApi;
import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.CityDataResponse;
import com.fenvovel.j2me.framework.protocol.EmptyResponse;
import com.fenvovel.j2me.framework.protocol.EmptyResponseBuilder;
import com.fenvovel.j2me.framework.protocol.FavoriteCategory;
import com.fenvovel.j2me.framework.protocol.FavoriteEntry;
import com.fenvovel.j2me.framework.protocol.GeoPoint;
import com.fenvovel.j2me.framework.protocol.GeoPointBuilder;
import com.fenvovel.j2me.framework.protocol.NewStopsSyncData;
import com.fenvovel.j2me.framework.protocol.RouteResponse;
import com.fenvovel.j2me.framework.protocol.StopListResponse;
import com.fenvovel.j2me.framework.protocol.SyncStopsRequest;
import com.fenvovel.j2me.framework.protocol.SyncStopsRequestBuilder;
import com.fenvovel.j2me.framework.protocol.SyncStopsResponse;
import com.fenvovel.j2me.framework.protocol.TokenMessage;
import com.fenvovel.j2me.framework.protocol.TokenMessageBuilder;
import com.fenvovel.j2me.framework.util.ObjectDumper;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.util.ValueCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Client side of the stop and city cache sync. It builds a protobuf request for each named call
 * and, when the status is zero, stores the server's answer through MiscDao. The call name
 * is also the TypedBuffer type, so the same string must match in the send method, in buildRequest
 * and in handleResponse.
 */
public class CacheSyncProtocol extends ProtobufRequest implements CacheSyncApi {

    /**
     * Sync time from the last applied sync delta or full fetch; it is also written to the address
     * store with setSavedTimes.
     */
    private long lastSyncId;
    /**
     * The eight vectors below each collect one part of a sync delta in applySyncResponse: cities
     * holds added categories, stops deleted categories, newStops updated categories, favoriteStops
     * added favorites, recentStops deleted favorites, pendingStops updated favorites, cachedCities
     * added recent stops and cachedStops deleted recent stops.
     */
    private Vector cities = new Vector();
    private Vector stops = new Vector();
    private Vector newStops = new Vector();
    private Vector cachedCities = new Vector();
    private Vector cachedStops = new Vector();
    private Vector favoriteStops = new Vector();
    private Vector recentStops = new Vector();
    private Vector pendingStops = new Vector();
    /**
     * Set only by a zero-status GetCallIn reply that has a destination; otherwise the earlier
     * value stays.
     */
    private CallInRequest callInResult;

    public CacheSyncProtocol(RequestConfig config,
            NetworkClient client,
            ProxyListener listener) {
        super(config, client, listener);
    }

    /**
     * Unpacks the packed city blob into PostalAddress records and saves the list even when the
     * blob is missing or parsing stops early. Each record is a length byte and UTF-8 bytes for
     * district, province and state, then two 4-byte coordinates, then a length byte and the name.
     * For example, a record with strings of 2, 3, 4 and 5 bytes takes 1+2+1+3+1+4+4+4+1+5 = 26
     * bytes.
     */
    private void parseNearCities(CityDataResponse city) {
        String lat = city.getLat();
        String lon = city.getLon();
        String radius = city.getRadius();
        byte[] in = null;
        if (city.getCityData() != null) {
            in = city.getCityData().getData();
        }
        Vector cacheCities = new Vector();


        // A missing or empty blob saves an empty list for this position and radius.
        if (in != null) {
            try {
                if (in.length > 0) {
                    int i = 0;
                    int len;
                    // The loop continues while at least two bytes remain after a record, so a
                    // single trailing byte ends parsing.
                    do {
                        PostalAddress data = new PostalAddress();
                        len = in[i++];
                        // A bad string only loses that field: the offset still advances by len, so
                        // the later fields stay aligned.
                        try {
                            data.setDistrict(new String(in, i, len, "UTF-8"));
                        } catch (Exception e) {
                            Logger.error(getClass().getName(), e);
                        }
                        i += len;
                        len = in[i++];
                        try {
                            data.setProvince(new String(in, i, len, "UTF-8"));
                        } catch (Throwable e) {
                            Logger.error(getClass().getName(), e);
                        }
                        i += len;
                        len = in[i++];
                        try {
                            data.setState(new String(in, i, len, "UTF-8"));
                        } catch (Exception e) {
                            Logger.error(getClass().getName(), e);
                        }
                        i += len;
                        // Each coordinate is read as a 4-byte int by readIntLE, and the offset
                        // moves 4 bytes past it.
                        data.setXCoord(FixedPointTrig.readIntLE(in, i));
                        i += 4;
                        data.setYCoord(FixedPointTrig.readIntLE(in, i));
                        // Reads the name length just past the second coordinate, then the next
                        // line steps over that length byte.
                        len = in[i += 4];
                        i++;
                        try {
                            data.setName(new String(in, i, len, "UTF-8"));
                        } catch (Throwable e) {
                            Logger.error(getClass().getName(), e);
                        }
                        i += len;
                        cacheCities.addElement(data);
                    } while (i < in.length - 1);
                }
            } catch (Exception e) {
                // Reading past the end or any other failure ends the loop; the records parsed
                // before it are still saved below.
                Logger.error(getClass().getName(), e, "Exception: Parse Near Cities Fail");
            }
        }
        // The cities are stored under the reply's own lat, lon and radius strings, then the city
        // store is flushed.
        MiscDao.getInstance().getCityDao().saveNearCities(lat, lon, radius, cacheCities);
        MiscDao.getInstance().getCityDao().flush();
    }

    /**
     * Submits a FetchAllStopsTask to a ThreadPoolRegistry executor; parseResponse returns without
     * waiting for the writes.
     */
    private void scheduleFetchStops(StopListResponse response) {
        ThreadPoolRegistry.getExecutor(2).submit(
                new FetchAllStopsTask(this, response));
    }

    /**
     * Splits a sync delta into the field vectors, applies them to the address store, and saves
     * only if some list was non-empty.
     */
    private void applySyncResponse(NewStopsSyncData data) {
        // process categories & favorites
        Vector temp = data.getAddedFavoriteCategories();
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                // Each category is turned into an AddressExtra by ProtocolMapper before it is
                // collected.
                AddressExtra extra = ProtocolMapper.toAddressDetails((FavoriteCategory) temp.elementAt(i));
                cities.addElement(extra);
            }
        }
        temp = data.getDeletedFavoriteCategories();
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                AddressExtra extra = ProtocolMapper.toAddressDetails((FavoriteCategory) temp.elementAt(i));
                stops.addElement(extra);
            }
        }
        temp = data.getUpdatedFavoriteCategories();
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                AddressExtra extra = ProtocolMapper.toAddressDetails((FavoriteCategory) temp.elementAt(i));
                newStops.addElement(extra);
            }
        }

        // Favorites are tagged level 3; added ones also get source id 0.
        temp = data.getAddedFavorites();
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                Address addr = ProtocolMapper.toAddress((FavoriteEntry) temp.elementAt(i));
                addr.setLevel((byte) 3);
                addr.setSourceId(0);
                favoriteStops.addElement(addr);
            }
        }
        temp = data.getDeletedFavorites();
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                Address addr = ProtocolMapper.toAddress((FavoriteEntry) temp.elementAt(i));
                addr.setLevel((byte) 3);
                recentStops.addElement(addr);
            }
        }
        temp = data.getUpdatedFavorites();
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                Address addr = ProtocolMapper.toAddress((FavoriteEntry) temp.elementAt(i));
                addr.setLevel((byte) 3);
                pendingStops.addElement(addr);
            }
        }

        // Recent stops are tagged level 1; added ones also get source id 0.
        temp = data.getAddedRecentStops();
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                Address addr = ProtocolMapper.toAddress((FavoriteEntry) temp.elementAt(i));
                addr.setSourceId(0);
                addr.setLevel((byte) 1);
                cachedCities.addElement(addr);
            }
        }
        temp = data.getDeletedRecentStops();
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                Address addr = ProtocolMapper.toAddress((FavoriteEntry) temp.elementAt(i));
                addr.setLevel((byte) 1);
                cachedStops.addElement(addr);
            }
        }
        // The shared-address count is only updated when it is positive, while the offset is reset
        // to 0 on every applied delta.
        int icount = data.getISharedAddressNumber();
        if (icount > 0) {
            ((MiscDao) MiscDao.getInstance()).getSyncState().setCount(icount);
        }
        ((MiscDao) MiscDao.getInstance()).getSyncState().setOffset(0);

        // The new sync time is stored before any of the lists are applied.
        lastSyncId = data.getLastFavoritesSyncTime();
        MiscDao.getInstance().getAddressDao().setSavedTimes(true, lastSyncId);

        boolean needCommit = false;


        // Each syncAddresses call takes an add list and a delete list; favorites, including the
        // updated ones below, pass true as the flag and recent stops pass false.
        if (favoriteStops != null && favoriteStops.size() > 0 || recentStops != null && recentStops.size() > 0) {
            MiscDao.getInstance().getAddressDao().syncAddresses(favoriteStops, recentStops, true);
            needCommit = true;
        }
        // An updated favorite replaces its cached copy: it is both dropped and added again.
        if (pendingStops != null && pendingStops.size() > 0) {
            MiscDao.getInstance().getAddressDao().syncAddresses(pendingStops, pendingStops, true);
            needCommit = true;
        }
        if (cachedCities != null && cachedCities.size() > 0 || cachedStops != null && cachedStops.size() > 0) {
            MiscDao.getInstance().getAddressDao().syncAddresses(cachedCities, cachedStops, false);
            needCommit = true;
        }

        // Categories go through syncDestinations with their added and deleted lists.
        if (cities != null && cities.size() > 0 || stops != null && stops.size() > 0) {
            MiscDao.getInstance().getAddressDao().syncDestinations(cities, stops);
            needCommit = true;
        }
        // An updated category replaces its cached copy: it is both dropped and added again.
        if (newStops != null && newStops.size() > 0) {
            MiscDao.getInstance().getAddressDao().syncDestinations(newStops, newStops);
            needCommit = true;
        }

        // save runs once for all changes, and not at all for an empty delta.
        if (needCommit) {
            MiscDao.getInstance().getAddressDao().save();
        }

    }

    // Called from FetchAllStopsTask on the worker thread.
    void applyFetchResponse(StopListResponse response) {
        // Writes a full list in this order: categories through addDestination, favorite and recent
        // stops through addAddress with true, then the sync time and the home and work locations,
        // with one save at the end.
        Vector v = response.getFavoriteCategory();

        if (v != null) {
            for (int i = 0; i < v.size(); i++) {
                AddressExtra ext = ProtocolMapper.toAddressDetails((FavoriteCategory) v.elementAt(i));
                long id = ext.getSourceId();
                MiscDao.getInstance().getAddressDao().addDestination(ext);
                ext.setSourceId(id);
                ext.setSourceId(0);
            }
        }

        v = response.getFavoriteStops();
        if (v != null) {
            for (int i = 0; i < v.size(); i++) {
                Address address = ProtocolMapper.toAddress((FavoriteEntry) v.elementAt(i));
                long id = address.getSourceId();
                MiscDao.getInstance().getAddressDao().addAddress(address, true);
                address.setSourceId(id);
                address.setSourceId(0);
                address.setLevel((byte) 3);
            }
        }

        v = response.getRecentStops();
        if (v != null) {
            for (int i = 0; i < v.size(); i++) {
                Address address = ProtocolMapper.toAddress((FavoriteEntry) v.elementAt(i));
                long id = address.getSourceId();
                MiscDao.getInstance().getAddressDao().addAddress(address, true);
                address.setSourceId(id);
                address.setSourceId(0);
                address.setLevel((byte) 1);
            }
        }

        // The sync time from the full list replaces any earlier value in the field and in the
        // store.
        lastSyncId = response.getFavoriteLastSyncTime();
        MiscDao.getInstance().getAddressDao().setSavedTimes(true, lastSyncId);

        // Home and work are only replaced when the reply carries them and they map to a non-null
        // address; home goes to the address store and work to the location store.
        if (response.hasHomeStops()) {
            PostalAddress addr = ProtocolMapper.toAddressRecordWithId(response.getHomeStops());
            if (addr != null) {
                MiscDao.getInstance().getAddressDao().setHomeLocation(addr);
            }
        }
        if (response.hasWorkStops()) {
            PostalAddress addr = ProtocolMapper.toAddressRecordWithId(response.getWorkStops());
            if (addr != null) {
                MiscDao.getInstance().getLocationDao().setWorkLocation(addr);
            }
        }

        MiscDao.getInstance().getAddressDao().save();
    }

    /**
     * Method cacheCities, upload current position and get the near by cities
     * information in response protocol from server.
     */
    public void cacheCities(int lat, int lon) {
        try {
            Vector requests = new Vector();
            ProxyCall cacheCitiesCall = new ProxyCall("CacheCities", this);
            cacheCitiesCall.params = new Vector();
            // The ints are autoboxed here, and buildRequest sends them as their decimal strings,
            // for example 3990000 as "3990000".
            cacheCitiesCall.params.addElement(lat);
            cacheCitiesCall.params.addElement(lon);
            buildRequest(requests, cacheCitiesCall);
            sendRequest(requests, "CacheCities");
        } catch (Exception ex) {
            Logger.error(getClass().getName(), ex);
            if (listener != null) {
                listener.onNetworkError(this, (byte) 12);
            }
        }
    }

    /**
     * Sends local changes made since sinceLastSyncId; the getAccuracy value of each element
     * decides whether buildRequest sends it as added, deleted or updated.
     */
    public void syncNewStops(long sinceLastSyncId,
            Vector addPendingDb,
            Vector delPendingDb,
            Vector uniqueCategoryDbs) {
        try {
            ProxyCall syncStopsCall = new ProxyCall("SyncNewStops", this);
            syncStopsCall.params = new Vector();
            syncStopsCall.params.addElement(ValueCache.boxLong(sinceLastSyncId));
            syncStopsCall.params.addElement(addPendingDb);
            syncStopsCall.params.addElement(delPendingDb);
            syncStopsCall.params.addElement(uniqueCategoryDbs);
            Vector requests = createEntries(syncStopsCall);
            sendRequest(requests, "SyncNewStops");
        } catch (Exception ex) {
            ex.printStackTrace();
            if (listener != null) {
                listener.onNetworkError(this, (byte) 12);
            }
        }
    }

    /**
     * Sends the number as the token of a TokenMessage; a successful reply is stored in
     * callInResult. Only IOException is caught, so other failures reach the caller.
     */
    public void getCallIn(String number) {
        try {
            ProxyCall call = new ProxyCall("GetCallIn", this);
            call.params = new Vector();
            call.params.addElement(number);
            Vector requests = createEntries(call);
            sendRequest(requests, "GetCallIn");
        } catch (IOException ex) {
            ex.printStackTrace();
            if (listener != null) {
                listener.onNetworkError(this, (byte) 12);
            }
        }
    }

    protected void buildRequest(
            Vector requests,
            ProxyCall call) throws UnsupportedEncodingException {
        // FetchAllStops carries no arguments, so an empty message is encoded.
        if ("FetchAllStops".equals(call.name)) {

            EmptyResponseBuilder emptyResponseBuilder = EmptyResponse.newBuilder();
            EmptyResponse empty = emptyResponseBuilder.build();
            byte[] obj = toBytes(empty);
            TypedBuffer buffer = new TypedBuffer();
            buffer.setData(obj);
            buffer.setType("FetchAllStops");
            requests.addElement(buffer);

        } else if ("SyncNewStops".equals(call.name)) {
            // Four parameters are read by position, so a size of three or less is rejected.
            if (call.params == null || call.params.size() <= 3) {
                throw new IllegalArgumentException("request params is null or size is wrong.");
            }

            SyncStopsRequestBuilder builder = SyncStopsRequest.newBuilder();

            // The positions match syncNewStops: time, favorite list, recent-stop list, category
            // list.
            Long lastSyncId = (Long) call.params.elementAt(0);
            Vector newAddress = (Vector) call.params.elementAt(1);
            Vector delAddress = (Vector) call.params.elementAt(2);
            Vector category = (Vector) call.params.elementAt(3);

            // The same time is sent for both categories and favorites.
            builder.setLastFavCategoriesSynTime(lastSyncId.longValue());
            builder.setLastFavoritesSyncTime(lastSyncId.longValue());

            // In both address lists accuracy 1 means added, 2 deleted and 3 updated, and other
            // values are left out of the request; this first list is sent as favorites and the
            // next as recent stops.
            if (newAddress != null) {
                for (int i = 0; i < newAddress.size(); i++) {
                    Address addr = (Address) newAddress.elementAt(i);
                    FavoriteEntry entry = ProtocolMapper.fromAddress(addr);
                    if (addr.getAccuracy() == 1) {
                        builder.addAddedFavorite(entry);
                    } else if (addr.getAccuracy() == 2) {
                        builder.addDeletedFavorite(entry);
                    } else if (addr.getAccuracy() == 3) {
                        builder.addUpdatedFavorite(entry);
                    }
                }
            }
            if (delAddress != null) {
                for (int i = 0; i < delAddress.size(); i++) {
                    Address addr = (Address) delAddress.elementAt(i);
                    FavoriteEntry entry = ProtocolMapper.fromAddress(addr);
                    if (addr.getAccuracy() == 1) {
                        builder.addAddedRecentStop(entry);
                    } else if (addr.getAccuracy() == 2) {
                        builder.addDeletedRecentStop(entry);
                    } else if (addr.getAccuracy() == 3) {
                        builder.addUpdatedRecentStop(entry);
                    }
                }
            }
            if (category != null) {
                for (int i = 0; i < category.size(); i++) {
                    AddressExtra extra = (AddressExtra) category.elementAt(i);
                    FavoriteCategory cat = ProtocolMapper.fromAddressDetails(extra);
                    if (extra.getAccuracy() == 1) {
                        builder.addAddedFavoriteCategory(cat);
                    } else if (extra.getAccuracy() == 2 || extra.getAccuracy() == 7 || extra.getAccuracy() == 4) {
                        builder.addDeletedFavoriteCategory(cat);
                    } else if (extra.getAccuracy() == 3) {
                        builder.addUpdatedFavoriteCategory(cat);
                    }
                }
            }
            SyncStopsRequest request = builder.build();
            byte[] obj = toBytes(request);
            TypedBuffer buffer = new TypedBuffer();
            buffer.setData(obj);
            buffer.setType("SyncNewStops");
            requests.addElement(buffer);
        } else if ("CacheCities".equals(call.name)) {
            GeoPointBuilder geoPointBuilder = GeoPoint.newBuilder();
            geoPointBuilder.setLat(call.params.elementAt(0).toString());
            geoPointBuilder.setLon(call.params.elementAt(1).toString());
            GeoPoint geoPoint = geoPointBuilder.build();
            byte[] obj = toBytes(geoPoint);
            TypedBuffer buffer = new TypedBuffer();
            buffer.setData(obj);
            buffer.setType("CacheCities");
            requests.addElement(buffer);
        } else if ("GetCallIn".equals(call.name)) {
            TokenMessageBuilder builder = TokenMessage.newBuilder();
            builder.setToken((String) call.params.elementAt(0));
            TokenMessage tokenMessage = builder.build();
            byte[] obj = toBytes(tokenMessage);
            TypedBuffer buffer = new TypedBuffer();
            buffer.setData(obj);
            buffer.setType(call.name);
            requests.add(buffer);
        }
    }

    /**
     * Method fetchAllStops, fetch all stops from server.
     */
    public void fetchAllStops() {
        try {
            ProxyCall fetchAllStiopsCall = new ProxyCall("FetchAllStops", this);
            Vector responses = createEntries(fetchAllStiopsCall);
            sendRequest(responses, "FetchAllStops");
        } catch (Exception ex) {
            Logger.error(getClass().getName(), ex);
            if (listener != null) {
                listener.onNetworkError(this, (byte) 12);
            }
        }
    }

    /**
     * Each branch sets status and errorMessage from the response status. Result data is stored
     * only when the status is 0.
     */
    protected int parseResponse(TypedBuffer responseBuffer) throws IOException {
        if ("CacheCities".equals(responseBuffer.getType())) {
            CityDataResponse cityDataResponse = CityDataResponse.parseFrom(responseBuffer.getData());
            status = cityDataResponse.getStatus();
            errorMessage = cityDataResponse.getErrorMessage();
            if (status == 0) {
                parseNearCities(cityDataResponse);
            }
        } else if ("FetchAllStops".equals(responseBuffer.getType())) {
            StopListResponse stopListResponse = StopListResponse.parseFrom(responseBuffer.getData());
            status = stopListResponse.getStatus();
            errorMessage = stopListResponse.getErrorMessage();
            if (status == 0) {
                // Saving happens later on the worker thread, so a status of 0 is returned
                // before the stops are in the store.
                scheduleFetchStops(stopListResponse);
            }
        } else if ("SyncNewStops".equals(responseBuffer.getType())) {
            SyncStopsResponse syncStopsResponse = SyncStopsResponse.parseFrom(responseBuffer.getData());
            // With debugging on, the whole reply is dumped to the log before its status is read.
            if (ScreenInfo.debugEnabled) {
                Logger.log(0, ProtobufRequest.class.getName(), ObjectDumper.dump(syncStopsResponse));
            }
            status = syncStopsResponse.getStatus();
            errorMessage = syncStopsResponse.getErrorMessage();
            if (status == 0) {
                // A zero status without a delta leaves the store unchanged.
                if (syncStopsResponse.hasSyncNewStopsValue()) {
                    NewStopsSyncData data = syncStopsResponse.getSyncNewStops();
                    applySyncResponse(data);
                }
            }
        } else if ("GetCallIn".equals(responseBuffer.getType())) {
            RouteResponse route = RouteResponse.parseFrom(responseBuffer.getData());
            status = route.getStatus();
            errorMessage = route.getErrorMessage();
            if (status == 0) {
                FavoriteEntry entry = route.getDestination();
                if (entry != null) {
                    // The destination becomes the main address, and each via point is appended
                    // after it in reply order; a route style, when present, becomes the priority.
                    callInResult = new CallInRequest();
                    callInResult.setAddress(ProtocolMapper.toAddress(entry));

                    Vector v = route.getViaPoints();
                    if (v != null) {
                        for (int i = 0; i < v.size(); i++) {
                            callInResult.addAddress(ProtocolMapper.toAddress((FavoriteEntry) v.elementAt(i)));
                        }
                    }
                    if (route.hasRouteStyle()) {
                        callInResult.setPriority(route.getRouteStyle());
                    }
                }
            }
        }
        // Returns the field, so a reply of an unknown type returns the previous status.
        return status;
    }

    public long getLastSyncId() {
        return lastSyncId;
    }

    public CallInRequest getCallInResult() {
        return callInResult;
    }
}
