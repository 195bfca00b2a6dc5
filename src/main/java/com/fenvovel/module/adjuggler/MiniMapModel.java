package com.fenvovel.module.adjuggler;

import com.fenvovel.app.AppManager;
import com.fenvovel.app.ItemSelectionListener;
import com.fenvovel.app.ServerConfig;
import com.fenvovel.app.ThreadPoolRegistry;
import com.fenvovel.cache.Cache;
import com.fenvovel.data.cache.CacheManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.INavigationProxy;
import com.fenvovel.data.serverproxy.impl.MapResult;
import com.fenvovel.data.serverproxy.impl.ReverseGeocodingSource;
import com.fenvovel.data.serverproxy.impl.MissingAudioSource;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.TrafficProxy;
import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.location.GpsFix;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.util.ValueCache;

import java.util.Vector;

/**
 * The model class for the miniMap module.
 */
class MiniMapModel extends BrowserSdkModel implements ItemSelectionListener,
        MapImageListener, MiniMapKeys, MiniMapDataSource,
        com.fenvovel.module.location.LocationsCallback, com.fenvovel.threadpool.Task {

    /**
     * The task that requests the map image.
     */
    protected MapImageTask mapImageTask;
    /**
     * The interval reported to the task scheduler.
     */
    protected long retryDelay;
    /**
     * The distance to judge if the location is near the cached one.
     */
    protected final int tileDistanceMeters = 2000;
    /**
     * The distance in feet to judge if an address is near the current location.
     */
    protected final int viewDistanceFeet = 1000;
    /**
     * The route type for the first address, used to request ETA.
     */
    protected final int tileTypeFirst = 1;
    /**
     * The route type for the second address, used to request ETA.
     */
    protected final int tileTypeSecond = 2;
    /**
     * A list to contain the route types for one request that is now in
     * progress.
     */
    protected Vector pendingTypes = new Vector();
    /**
     * The time of the last run.
     */
    protected long lastUpdateTime = -1;

    /**
     * The constructor of MiniMapModel.
     */
    MiniMapModel() {
        super();
        // The scheduler reads this value through getInterval; nothing in this class changes it
        // after construction.
        retryDelay = 100;
    }

    /**
     * Check if a location, other than an along-route or mviewer one, is older
     * than the network valid time.
     *
     * @param location -- the location
     * @return boolean -- true if the location needs to be requested again.
     */
    private boolean isLocationStale(GpsFix location) {
        // Fixes from the along_route and mviewer providers are never treated as stale; provider
        // names are trimmed before the comparison, so padding around them does not matter.
        if (!location.getProvider().trim().equals("along_route")
                && !location.getProvider().trim().equals("mviewer")) {
            // The timestamp is multiplied by 10, in long arithmetic, before it is compared with
            // the millisecond clock, e.g. a timestamp of 100 counts as 1000; the fix is stale when
            // that falls before now minus NETWORK_VALID_TIME.
            return ((long) location.getTimestamp() * 10) < (System.currentTimeMillis()
                    - LocationProvider3.NETWORK_VALID_TIME);
        }

        return false;
    }

    /**
     * Handle a location got for the current address request.
     *
     * @param location
     */
    private void handleLocation(GpsFix location) {
        // Place status 5 only records the fix and posts 2005012, and command 4005007 later reads
        // KEY_CURRENT_LOCATION to reverse geocode it; any other status turns the fix into an
        // address right away.
        if (getInt(KEY_PLACE_STATUS) == 5) {
            put(MiniMapKeys.KEY_CURRENT_LOCATION, location);
            postModelEvent(2005012);
        } else {
            // Latitude goes into X and longitude into Y, the same pairing used for KEY_WEB_X and
            // KEY_WEB_Y; type 6 and string 10022 of the ac bundle give this synthetic address its
            // kind and label.
            PostalAddress currentLocation = new PostalAddress();
            currentLocation.setXCoord(location.getLatitude());
            currentLocation.setYCoord(location.getLongitude());
            currentLocation.setType((byte) 6);
            Address address = new Address();
            address.setLabel(ResourceManager.getInstance().getStrings().getString(
                    10022, "ac"));
            address.setPostal(currentLocation);
            put(KEY_ADDRESS, address);
            postModelEvent(2005009);
        }
    }

    @Override
    public long getInterval() {
        // Reported to TaskScheduler, to which requestLocation adds this object.
        return retryDelay;
    }

    /**
     * Build the MapTiles from byte arrays and their tile ids.
     *
     * @param bytes
     * @param tileIds
     * @param type
     * @return
     */
    protected Vector buildTiles(final Vector bytes, final Vector tileIds, int type) {
        // bytes and tileIds are parallel vectors: tileIds must hold a Long at every index of
        // bytes, and every tile gets the same type, which handleResponse passes as the reply's
        // zoom.
        Vector result = new Vector();
        int size = bytes.size();
        for (int i = 0; i < size; i++) {
            MapTile tile = new MapTile(((Long) tileIds.elementAt(i)).longValue(), type, (byte[]) bytes
                    .elementAt(i));
            result.addElement(tile);
        }
        return result;
    }

    @Override
    public void onFinished() {
        // Posts the same redraw event used after tile and ETA replies.
        postModelEvent(2005006);
    }

    @Override
    protected void handleAction(int command) {
        // Each known command code ends in at most one model event for the view; unlisted codes are
        // ignored.
        switch (command) {
            case 4005001:
                // Without map image support mapImageTask stays null, and refreshMapImage and
                // stopRequests skip it.
                if (ScreenInfo.mapImageEnabled) {
                    mapImageTask = new MapImageTask(this);
                }
                if ("ttx".equals(ScreenInfo.productType)) {
                    putInt(KEY_TTX_MODE, 3);
                }
                // initMiniMap runs before 2005001 is posted, so tile and ETA requests are already
                // under way when the view gets that event.
                initMiniMap();
                postModelEvent(2005001);
                break;
            case 4005002:
                // A saved home place counts only when both of its coordinates are non-zero, as
                // isValidAddress checks.
                if (this.isValidAddress(MiscDao.getInstance().getLocationDao().getHomeLocation())) {
                    postModelEvent(2005005);
                } else {
                    postModelEvent(2005002);
                }
                break;
            case 4005003: {
                // A null fix posts 2005011 and stops; otherwise handleLocation picks the event
                // from KEY_PLACE_STATUS.
                GpsFix location = LocationProvider3.getInstance().getLocationWithDefaultTimes(3);
                if (location == null) {
                    postModelEvent(2005011);
                    break;
                }
                handleLocation(location);
                break;
            }
            case 4005004:
                if (this.isValidAddress(MiscDao.getInstance().getLocationDao().getWorkLocation())) {
                    postModelEvent(2005008);
                } else {
                    postModelEvent(2005007);
                }
                break;
            case 4005005:
                postModelEvent(2005010);
                break;
            case 4005006:
                // KEY_LOCATION_REQUESTED is not set here, so the callback takes the address branch
                // of onLocationsUpdated rather than the tile refresh; this request passes 10000
                // where execute passes 30000.
                LocationProvider3.getInstance().requestLocations(
                        LocationProvider3.GPS_VALID_TIME,
                        LocationProvider3.NETWORK_VALID_TIME,
                        10000L, this,
                        3, 0x1);
                break;
            case 4005007: {
                // The proxy is built even when no current location is stored, but then no request
                // is sent and no reply follows; a reply arrives in handleResponse, a failure in
                // shouldHandle.
                ReverseGeocodingSource request = ServerProxyFactory.getInstance().createReverseGeocodeProxy(null,
                        ServerConfig.getInstance().getPrimaryComm(), this);
                GpsFix location = (GpsFix) getObject(MiniMapKeys.KEY_CURRENT_LOCATION);
                if (location != null) {
                    request.requestReverseGeocoding(location.getLatitude(), location.getLongitude());
                }
                break;
            }
            case 4005008: {
                int placeMsg = getInt(KEY_PLACE_STATUS);
                // Status 19 or -1 registers this model as a selection listener before minimizing;
                // onRelease removes it again.
                if (placeMsg == 19 || placeMsg == -1) {
                    AppManager.getInstance().addListener(this);
                    AppManager.getInstance().minimize();
                } else {
                    postModelEvent(2001004);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * To request location to run the tasks
     */
    @Override
    public void execute(long currentTime) {
        // Runs once for each requestLocation call, because the task removes itself right after
        // asking for fixes; the result comes back through onLocationsUpdated.
        LocationProvider3.getInstance().requestLocationsWithFlags(
                LocationProvider3.GPS_VALID_TIME,
                LocationProvider3.NETWORK_VALID_TIME,
                30000L, this,
                3, 0x1, true);
        TaskScheduler.getInstance().removeTask(this);
    }

    @Override
    public void onNetworkError(ServerProxyRequest request, byte type) {
        // shouldHandle runs this model's own failure handling first and returns true only for
        // errors the base class should report.
        if (shouldHandle(request)) {
            super.onNetworkError(request, type);
        }
    }

    /**
     * Notify the view that the map image is ready.
     */
    @Override
    public void onImageReady(Image mapImage) {
        // Replaces any cached image shown by refreshMapImage and drops the overlay, which belongs
        // to the previous image until onOverlayImageReady supplies a new one.
        put(KEY_WEB_DATA, mapImage);
        remove(KEY_OVERLAY_IMAGE);
    }

    /**
     * Request map tile images
     *
     * @param isLocationChanged
     */
    protected void refreshMapImage(final boolean isLocationChanged) {
        // A moved location drops both the old image and its overlay so an outdated picture is not
        // shown; otherwise the image bytes last stored by onImageBytes are decoded from the route
        // cache and shown while the task fetches a fresh one.
        if (isLocationChanged) {
            remove(KEY_WEB_DATA);
            remove(KEY_OVERLAY_IMAGE);
        } else {
            // get current cached Image
            Cache cache = CacheManager.getInstance().getRouteCache();
            Image image = GraphicsFactory.getInstance().createImageFromBytes(
                    (byte[]) cache.get(KEY_WEB_DATA));
            put(KEY_WEB_DATA, image);
        }
        if (mapImageTask != null) {
            // The task is centered on latitude KEY_WEB_X and longitude KEY_WEB_Y and handed to
            // executor 2.
            mapImageTask.setCenter(getInt(KEY_WEB_X), getInt(KEY_WEB_Y));
            ThreadPoolRegistry.getExecutor(2).execute(mapImageTask);
        }
    }

    /**
     * To store the image data and its location in the cache
     */
    @Override
    public void onImageBytes(byte[] imgBytes) {
        // The center is saved with the bytes so that updateLocation can later compare a new fix
        // against the position this image was drawn for.
        Cache cache = CacheManager.getInstance().getRouteCache();
        cache.put(KEY_WEB_X, Integer.valueOf(getInt(KEY_WEB_X)));
        cache.put(KEY_WEB_Y, Integer.valueOf(getInt(KEY_WEB_Y)));
        cache.put(KEY_WEB_DATA, imgBytes);
    }

    /**
     * To request ETA for the given addresses.
     *
     * @param destinationX
     * @param destinationY
     */
    protected void requestEta(int[] destinationX, int[] destinationY) {
        Logger.log(0, getClass().getName(), "MINI_MAP, requestETA");
        // KEY_ETA_REQUESTING stays true until a GET_ETA reply or failure clears it, and while it
        // is true loadTiles sends no traffic tile query.
        put(KEY_ETA_REQUESTING, ValueCache.boxBoolean(true));
        put(KEY_ETA_FAILED, ValueCache.boxBoolean(false));

        MiscDao dao = (MiscDao) MiscDao.getInstance();
        // Preference 0 supplies the speed; a negative value falls back to 5.
        int speed = dao.getPreferences().getIntValue(0);
        if (speed < 0) {
            speed = 5; // default value
        }
        MissingAudioSource request = ServerProxyFactory.getInstance().createCallbackProxy(null,
                ServerConfig.getInstance().getPrimaryComm(), this);
        // The origin is the current latitude and longitude; destinationX and destinationY are
        // parallel arrays in pendingTypes order, which handleResponse relies on to map each result
        // back to its place.
        ServerProxyFactory.getInstance()
                .createRouteProxy(null, ServerConfig.getInstance().getPrimaryComm(), this,
                        request)
                .requestEta(getInt(KEY_WEB_X), getInt(KEY_WEB_Y), destinationX,
                        destinationY, speed);
    }

    @Override
    public void onLocationsUpdated(GpsFix[] locations, int result) {

        // Only a callback that follows requestLocation, which sets this flag, refreshes the tiles;
        // callbacks from command 4005006 take the address branch.
        if (removeBoolean(KEY_LOCATION_REQUESTED)) {
            if (result == LocationProvider3.STATUS_OK) {
                // A stale fix schedules another request but is still used below, so the map is
                // drawn at the old position until a fresher fix arrives; STATUS_OK is taken to
                // mean the array holds at least one fix.
                if (isLocationStale(locations[0])) {
                    Logger.log(0, getClass().getName(),
                            "AcModel.requestCompleted(), locaiton is too old, request again, time diff = "
                                    + (System.currentTimeMillis() - ((long) locations[0]
                                    .getTimestamp() * 10L)));
                    requestLocation();
                }
                Logger.log(0, getClass().getName(),
                        "MINI_MAP, got locations, request mini map");
                // updateLocation stores the fix and reports whether it moved out of range, which
                // decides whether the old image is dropped; requestTiles then works out the ETA
                // destinations again.
                initTileParams(updateLocation(locations[0]));
                requestTiles();
                postModelEvent(2005014);
            } else {
                // Any status other than STATUS_OK requests again through the scheduler, with no
                // retry count kept here.
                requestLocation();
            }
        } else {
            // A null or empty result shows the localized error string 10023.
            if (locations == null || locations.length == 0) {
                showError(ResourceManager.getInstance().getStrings().getString(10023, "ac"));
            } else {
                handleLocation(locations[0]);
            }
        }
    }

    @Override
    public void onAdd(String[] itemIds) {
    }

    /**
     * Check if 2 locations are within the tile distance.
     *
     * @param xCoord1
     * @param yCoord1
     * @param xCoord2
     * @param yCoord2
     * @return
     */
    protected boolean isWithinRange(int xCoord1, int yCoord1, int xCoord2,
            int yCoord2) {
        // The distance comes from FixedPointTrig using the coordinate deltas and a factor derived
        // from the second point's X coordinate; it is compared with tileDistanceMeters
        // inclusively, so exactly 2000 still counts as in range.
        int offsetX = xCoord2 - xCoord1;
        int offsetY = yCoord2 - yCoord1;
        long distance = FixedPointTrig.sineScaled(offsetX, offsetY,
                FixedPointTrig.scaleByAngle(xCoord2));
        return distance <= tileDistanceMeters;
    }

    /**
     * Check if an Address is valid
     *
     * @param address
     * @return
     */
    protected boolean isValidAddress(PostalAddress address) {
        // A zero X or Y is treated as unset, so a place lying exactly on a zero coordinate is
        // rejected as well.
        return address != null && address.getXCoord() != 0
                && address.getYCoord() != 0;
    }

    /**
     * Set a location to the model
     *
     * @param location
     * @return true if the location moved away from the cached one
     */
    protected boolean updateLocation(GpsFix location) {
        Logger.log(0, getClass().getName(),
                "MINI_MAP, set location lat : " + location.getLatitude()
                        + " , lon : " + location.getLongitude());
        // Latitude goes to KEY_WEB_X and longitude to KEY_WEB_Y before the comparison, so tile
        // ids, the image center and the ETA origin follow the new fix whatever the result.
        putInt(KEY_WEB_X, location.getLatitude());
        putInt(KEY_WEB_Y, location.getLongitude());
        // get old image's location
        Cache cache = CacheManager.getInstance().getRouteCache();
        int cachedX = 0;
        int cachedY = 0;
        // The reference point is the center last saved by onImageBytes; if the route cache holds
        // no Integer pair, both stay 0.
        Object tmpValue = cache.get(KEY_WEB_X);
        Object tmpValue2 = cache.get(KEY_WEB_Y);
        if ((tmpValue instanceof Integer) && (tmpValue2 instanceof Integer)) {
            cachedX = ((Integer) tmpValue).intValue();
            cachedY = ((Integer) tmpValue2).intValue();
        }
        // With no image center cached, the MiniMapCache statics cachedSize and cachedZoom serve as
        // the latitude and longitude of the last accepted position.
        if (cachedX == 0 && cachedY == 0) {
            cachedX = MiniMapCache.cachedSize;
            cachedY = MiniMapCache.cachedZoom;
        }
        // A zero reference or a move beyond isWithinRange makes this fix the new reference and
        // returns true; e.g. with no cached image and both statics at 0, the first fix always
        // returns true.
        if (cachedX == 0 || cachedY == 0
                || !isWithinRange(location.getLatitude(), location.getLongitude(), cachedX, cachedY)) {
            MiniMapCache.cachedSize = location.getLatitude();
            MiniMapCache.cachedZoom = location.getLongitude();
            return true;

        }
        return false;
    }

    /**
     * Get tiles from cache.
     *
     * @param tileIds
     * @param tiles
     * @return all tiles are got from cache
     */
    @Override
    public boolean fetchTiles(long[] tileIds, Vector tiles) {
        // Null or empty ids return false without touching the cache or sending a query.
        if (tileIds == null || tileIds.length == 0) {
            return false;
        }

        // missing tiles stop being collected once 49 are found
        boolean isCached = true;
        Object obj;
        Vector wfl = new Vector();
        Cache cache = CacheManager.getInstance().getRouteCache();
        // The capacity must reach the id count plus five, e.g. 60 ids need 65 slots; a smaller
        // route cache is replaced by the one replaceRouteCache returns, and the rest of the method
        // uses that one.
        int expectedCacheSize = tileIds.length + 5;
        if (expectedCacheSize > cache.getCapacity()) {
            // expand cache size
            Logger.log(0, getClass().getName(), "MINI_MAP, Cache Expanded from " + cache.getCapacity() + " to " + expectedCacheSize);
            cache = CacheManager.getInstance().replaceRouteCache(expectedCacheSize);
        }
        // too many missed tiles
        boolean tooMany = false;
        for (int i = 0; i < tileIds.length; i++) {
            Long item = tileIds[i];
            // Cache keys are Long objects, matching Long.valueOf in handleResponse and
            // ValueCache.boxLong below; any value that is not a MapTile counts as missing.
            obj = cache.get(item);
            if (obj instanceof MapTile) {
                tiles.addElement(obj);
            } else {
                // E.g. 60 misses queue the first 49 ids now and leave the other 11 for a later
                // call; isCached is already false once any miss is queued.
                if (!tooMany) {
                    wfl.addElement(item);
                    isCached = false;
                }
            }
            if (wfl.size() >= 49) {
                tooMany = true;
            }
        }

        // When both coordinates of the last accepted position differ from the current ones, the
        // cache is emptied and only the tiles just found are put back, which also drops the stored
        // image center and bytes.
        if (MiniMapCache.cachedSize != getInt(KEY_WEB_X) && MiniMapCache.cachedZoom != getInt(KEY_WEB_Y)) {
            Logger.log(0, getClass().getName(), "MINI_MAP , lat/lon change, clear unused cache");
            cache.clear();
            int tileCount = tiles.size();
            MapTile tile;
            for (int i = 0; i < tileCount; i++) {
                tile = (MapTile) tiles.elementAt(i);
                cache.put(ValueCache.boxLong(tile.getTileId()), tile);
            }
        }

        // Misses are queried with request code 1260 at the zoom level and tile size set by
        // initTileParams, while loadTiles uses 1261 for traffic tiles.
        if (isCached == false) {
            if (ScreenInfo.debugEnabled) {
                int sizeValue = wfl.size();
                for (int i = 0; i < sizeValue; i++) {
                    Logger.log(0, getClass().getName(),
                            "MINI_MAP, Missing Tile ID : " + ((Long) wfl.elementAt(i)).longValue());
                }
            }
            Logger.log(0, getClass().getName(),
                    "MINI_MAP, request MapTiles");
            // The reply arrives later in handleResponse, which fills the route cache. Until
            // then this returns false.
            ServerProxyFactory.getInstance().createMapTileProxy(null,
                    ServerConfig.getInstance().getPrimaryComm(), this)
                    .queryMap(wfl, 1260, getInt(KEY_ZOOM_LEVEL), getInt(KEY_TILE_SIZE));
        }
        // True only when every id was found in the cache.
        return isCached;
    }

    /**
     * Get list of tileIds from physical screen.
     *
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @param zoomLevel
     * @return
     */
    @Override
    public long[] getTileIds(int x1, int y1, int x2, int y2, int zoomLevel) {
        long[] tileIdsArray = null;
        // A zero center coordinate yields an empty array rather than null.
        if (x2 != 0 && y2 != 0) {
            // x1 and y1 are halved and shifted left by the zoom level to give the extent on each
            // side of the center x2, y2; e.g. x1 = 240 at zoom 7 gives 120 << 7 = 15360 either
            // side of x2.
            x1 = x1 / 2;
            y1 = (int)(y1 / 2);
            x1 = x1 << zoomLevel;
            y1 = y1 << zoomLevel;
            // Calculate the corner of this picture
            int globalXMin = GlobalTileUtil.globalToTile(x2 - x1, zoomLevel);
            int globalXMax = GlobalTileUtil.globalToTile(x2 + x1, zoomLevel);
            int globalYMin = GlobalTileUtil.globalToTile(y2 - y1, zoomLevel);
            int globalYMax = GlobalTileUtil.globalToTile(y2 + y1, zoomLevel);

            // Get the number of
            // the tiles of height & witdth
            int iHeight = globalYMax - globalYMin + 1;
            // Both ends are inclusive, so a span from tile 10 to tile 12 counts 3 tiles, and the
            // array holds width times height ids.
            int iWidth = globalXMax - globalXMin + 1;
            if (iHeight > 0 && iWidth > 0) {
                // Get a TileId array
                tileIdsArray = new long[iHeight * iWidth];
                int i = 0;
                // Ids are filled column by column, X outer and Y inner, so ids sharing an X tile
                // sit next to each other in the array.
                for (int iTileX = globalXMin; iTileX <= globalXMax; iTileX++) {
                    for (int iTileY = globalYMin; iTileY <= globalYMax; iTileY++) {
                        long packedTileId = GlobalTileUtil.packTile(iTileX, iTileY, zoomLevel);
                        tileIdsArray[i++] = packedTileId;
                    }
                }
            } else {
                tileIdsArray = new long[0];
            }
        } else {
            tileIdsArray = new long[0];
        }
        return tileIdsArray;
    }

    /**
     * Initialize the minimap properties
     */
    protected void initMiniMap() {
        // Restoring tiles from the serialized file first lets fetchTiles find cached tiles on a
        // cold start.
        loadCacheIfEmpty();
        Logger.log(0, getClass().getName(), "MINI_MAP, start init");
        boolean isTrafficTileVisible = getBoolean(KEY_TRAFFIC_ACTIVE);
        // With traffic shown, only traffic data is requested, and the position, image and ETA
        // values are left as they are.
        if (isTrafficTileVisible) {
            requestTrafficTiles();
        } else {
            boolean isLocationChanged = false;
            // Clearing the position makes getTileX and getTileY return -1 until updateLocation
            // stores a fix.
            putInt(KEY_WEB_X, 0);
            putInt(KEY_WEB_Y, 0);
            GpsFix lastLocation = getLastLocation();
            if (lastLocation != null) {
                // A stale last fix schedules a new request but is still drawn now, as in
                // onLocationsUpdated.
                if (isLocationStale(lastLocation)) {
                    Logger.log(0, getClass().getName(),
                            "AcModel.init(), the location is too old, need to request a new one, time diff = "
                                    + (System.currentTimeMillis() - ((long) lastLocation
                                    .getTimestamp() * 10L)));
                    requestLocation();
                }
                isLocationChanged = updateLocation(lastLocation);
                Logger.log(0, getClass().getName(),
                        "MINI_MAP, requestMiniMap ");
                initTileParams(isLocationChanged);
                requestTiles();
            } else {
                Logger.log(0, getClass().getName(),
                        "MINI_MAP, init no location data");
                // With no fix at all nothing is drawn until the scheduled request answers through
                // onLocationsUpdated.
                requestLocation();
            }
        }
    }

    @Override
    public void setLastRun(long runTime) {
        // Stored for TaskScheduler, which reads it back through getLastRun; it starts at -1.
        this.lastUpdateTime = runTime;
    }

    @Override
    public void onTransactionError(ServerProxyRequest request) {
        // Filtered through shouldHandle in the same way as onNetworkError.
        if (shouldHandle(request)) {
            super.onTransactionError(request);
        }
    }

    @Override
    protected void handleResponse(ServerProxyRequest request, String url) {
        // Replies are told apart by proxy type; a reverse geocoding reply replaces KEY_ADDRESS
        // with the returned postal address and posts 2005013.
        if (request instanceof ReverseGeocodingSource) {
            Address result = new Address();
            PostalAddress address = ((ReverseGeocodingSource) request).getAddressResult();
            result.setPostal(address);
            put(KEY_ADDRESS, result);
            postModelEvent(2005013);
        } else if (request instanceof INavigationProxy) {
            // The requesting flag is cleared only for a reply named GET_ETA, compared without
            // case.
            if ("GET_ETA"
                    .equalsIgnoreCase(request.getRequestName())) {
                Logger.log(0, getClass().getName(),
                        "MINI_MAP, request ETA finished!");
                put(KEY_ETA_REQUESTING, ValueCache.boxBoolean(false));
            }
            INavigationProxy etaRequest = (INavigationProxy) request;
            // The screen reads these as a trip's start and end times: it shows the second as the
            // trip's time and their difference as the delay (as the widget shows its travel and
            // traffic times), so they are the ETA without traffic and the ETA with it.
            Vector eta1 = etaRequest.getEtaCosts();
            Vector distance = etaRequest.getEtaTimes();
            // Values are applied only when both vectors exist and their size equals that of
            // pendingTypes; otherwise the stored ETA values stay as they were and no event is
            // posted. Index i pairs with pendingTypes element i, e.g. with pendingTypes holding
            // only 2, element 0 goes to KEY_ETA_2 and KEY_DISTANCE_2.
            if (eta1 != null && distance != null && pendingTypes.size() > 0
                    && pendingTypes.size() == eta1.size()) {
                int sizeValue = pendingTypes.size();
                for (int i = 0; i < sizeValue; i++) {
                    switch (((Integer) pendingTypes.elementAt(i)).intValue()) {
                        case tileTypeFirst:
                            put(KEY_ETA_1, String.valueOf(eta1.elementAt(i)));
                            put(KEY_DISTANCE_1, String.valueOf(distance.elementAt(i)));
                            break;
                        case tileTypeSecond:
                            put(KEY_ETA_2, String.valueOf(eta1.elementAt(i)));
                            put(KEY_DISTANCE_2, String.valueOf(distance.elementAt(i)));
                            break;
                        default:
                            break;
                    }
                }
                postModelEvent(2005006);
            }
        } else if (request instanceof MapResult) {
            MapResult tileRequest = (MapResult) request;
            Vector bytes = tileRequest.getPointValues();
            Vector trafficTiles = tileRequest.getAreaValues();
            // Point values are base map tiles and take precedence; area values are read only when
            // no point values came back, and a reply with neither changes nothing.
            if (bytes != null && !bytes.isEmpty()) {
                Vector tiles = buildTiles(bytes, tileRequest.getPointIds(),
                        tileRequest.getZoom());
                Cache dbCache = CacheManager.getInstance()
                    .getRouteCache();

                int sizeValue = tiles.size();
                for (int i = 0; i < sizeValue; i++) {
                    MapTile tile = (MapTile) tiles.elementAt(i);
                    Logger.log(0, getClass().getName(),
                            "MINI_MAP, Got Tile ID : " + tile.getTileId());
                    // Keys use Long.valueOf so that later fetchTiles lookups with boxed ids match;
                    // saveTiles runs only after the redraw event is posted.
                    dbCache.put(Long.valueOf(tile.getTileId()), tile);
                }
                Logger.log(0, getClass().getName(),
                        "MINI_MAP, request Map Tiles finished!");
                postModelEvent(2005006);
                MiniMapCache.saveTiles();
            } else if (trafficTiles != null && !trafficTiles.isEmpty()) {
                Vector traffic = buildTiles(trafficTiles, tileRequest.getAreaIds(),
                        tileRequest.getZoom());
                // Traffic tiles are kept in the model, not the route cache, and loadTiles looks
                // them up there; requestTrafficTiles then sends another traffic request only when
                // no traffic data items are stored.
                put(KEY_TRAFFIC_TILES, traffic);
                Logger.log(0, getClass().getName(),
                        "MINI_MAP, request Traffic Tiles finished!");
                postModelEvent(2005006);
                requestTrafficTiles();
            }
        }
    }

    /**
     * Set the overlay image to the controller
     */
    @Override
    public void onOverlayImageReady(Image mapImage) {
        // Kept until refreshMapImage or onImageReady removes it.
        put(KEY_OVERLAY_IMAGE, mapImage);
    }

    /**
     * Set the parameters for map request
     */
    protected void initTileParams(final boolean limit) {
        // Zoom 7 and tile size 64 are fixed here and read back by the tile queries in fetchTiles
        // and loadTiles and by getZoom.
        putInt(KEY_ZOOM_LEVEL, 7);
        putInt(KEY_TILE_SIZE, 64);
        // limit is the moved flag from updateLocation and decides whether refreshMapImage drops
        // the cached image or shows it.
        if (ScreenInfo.mapImageEnabled) {
            // new map image thread
            refreshMapImage(limit);
        }
    }

    @Override
    public void onRemove(String[] itemIds) {
        // Removing items posts the same event as a completed location refresh.
        postModelEvent(2005014);
    }

    /**
     * Check if 2 locations are within the minimap distance in feet.
     *
     * @param xCoord1
     * @param yCoord1
     * @param xCoord2
     * @param yCoord2
     * @return
     */
    protected boolean isWithinFeet(int xCoord1, int yCoord1, int xCoord2,
            int yCoord2) {
        int offsetX = xCoord2 - xCoord1;
        int offsetY = yCoord2 - yCoord1;
        // Same distance as isWithinRange, converted at 3.281 feet per meter; e.g. 300 gives 984.3,
        // within 1000 feet, while 305 gives about 1000.7 and is not.
        long distance = FixedPointTrig.sineScaled(offsetX, offsetY,
                FixedPointTrig.scaleByAngle(xCoord2));
        return distance * 3.281 <= viewDistanceFeet;
    }

    @Override
    public boolean loadTiles(long[] tileIds, Vector tiles) {

        // An empty id array returns false without a query; the array must not be null.
        if (tileIds.length == 0) {
            return false;
        }

        boolean isLoaded = false;

        // Tiles are found in KEY_TRAFFIC_TILES by linear search; isLoaded stays true only if every
        // id is found, and tiles matched before the first miss are still appended to tiles.
        Object obj = getObject(KEY_TRAFFIC_TILES);
        if (obj instanceof Vector) {
            Vector allTiles = (Vector) obj;
            isLoaded = true;
            for (int i = 0; i < tileIds.length; i++) {
                boolean isCurrentLoaded = false;
                for (int j = 0; j < allTiles.size(); j++) {
                    MapTile mapTile = (MapTile) allTiles.elementAt(j);
                    if (mapTile.getTileId() == tileIds[i]) {
                        tiles.addElement(mapTile);
                        isCurrentLoaded = true;
                        break;
                    }
                }
                if (!isCurrentLoaded) {
                    isLoaded = false;
                    break;
                }
            }
        }

        // While an ETA request is in flight no traffic query is sent and true is returned even if
        // tiles are missing, so false means the ids were empty or a query with code 1261 was just
        // sent.
        boolean isCurrentRequest = getBoolean(KEY_ETA_REQUESTING);
        if (!isLoaded && !isCurrentRequest) {
            Vector tileIdsVector = new Vector();
            for (int i = 0; i < tileIds.length; i++) {
                tileIdsVector.addElement(tileIds[i]);
            }
            Logger.log(0, getClass().getName(),
                    "MINI_MAP, request traffic tiles");
            ServerProxyFactory.getInstance().createMapTileProxy(null,
                    ServerConfig.getInstance().getPrimaryComm(), this)
                    .queryMap(tileIdsVector, 1261,
                            getInt(KEY_ZOOM_LEVEL), getInt(KEY_TILE_SIZE));
            return false;
        }

        return true;
    }

    /**
     * Load the tiles from serialized cache file
     */
    protected void loadCacheIfEmpty() {
        Cache cache = CacheManager.getInstance().getRouteCache();
        // Restores only into an empty route cache, so it runs only before anything has been
        // cached; the load time is logged in milliseconds.
        if (cache.size() == 0) {
            long t1 = System.currentTimeMillis();
            MiniMapCache.restoreTiles();
            long t2 = System.currentTimeMillis();
            Logger.log(0, getClass().getName(),
                    "MINI_MAP, Load time : " + (t2 - t1));
        }
    }

    @Override
    protected void onActivate(final boolean isCleanState) {
        // KEY_NEED_RESUME reruns the full initialization on activation and then asks the view to
        // redraw.
        boolean needResume = getBoolean(KEY_NEED_RESUME);
        if (needResume) {
            initMiniMap();
            postModelEvent(2005006);
        }
        // check if style changed
        if (getBoolean(KEY_STYLE_CHANGED)) {
            new Thread(new MiniMapRefreshTask(this)).start();
        } else {
            MapController.refreshStyle().requestPause();
        }
    }

    /**
     * Check if the request should be handled.
     *
     * @param request
     * @return
     */
    protected boolean shouldHandle(ServerProxyRequest request) {
        // Returns true only when the base class should handle the failure: a reverse geocoding
        // request while status is not 5, or a request of a type not checked below; the other cases
        // are handled or dropped here.
        boolean isReverseGeoRequest = request instanceof ReverseGeocodingSource;
        if (isReverseGeoRequest) {
            // At status 5 a failed lookup still yields an address built from KEY_CURRENT_LOCATION,
            // which 4005007 stored before sending the lookup; latitude and longitude go into X and
            // Y with type 6 but without the label handleLocation adds.
            if (getInt(KEY_PLACE_STATUS) == 5) {
                Address address = new Address();
                Address estimatedAddress = address;
                PostalAddress current = new PostalAddress();
                GpsFix location = (GpsFix) getObject(MiniMapKeys.KEY_CURRENT_LOCATION);
                current.setXCoord(location.getLatitude());
                current.setYCoord(location.getLongitude());
                current
                        .setType((byte) 6);
                estimatedAddress.setPostal(current);
                put(KEY_ADDRESS, estimatedAddress);
                postModelEvent(2005013);
            } else {
                return true;
            }
        } else {
            boolean isEtaRequest = request instanceof INavigationProxy;
            if (isEtaRequest) {
                // Only a failure named GET_ETA, compared with case, marks the ETA as failed and
                // clears the requesting flag, so loadTiles may query traffic again.
                if ("GET_ETA".equals(request.getRequestName())) {

                    Logger.log(0, getClass().getName(),
                            "MINI_MAP, request ETA fails!");
                    put(KEY_ETA_FAILED, ValueCache.boxBoolean(true));
                    put(KEY_ETA_REQUESTING, ValueCache.boxBoolean(false));
                    postModelEvent(2005006);
                }
            } else {
                boolean isMapRequest = request instanceof MapResult;
                boolean isTrafficRequest = request instanceof TrafficProxy;
                if (isMapRequest || isTrafficRequest) {
                    // Map and traffic tile failures are only logged; fetchTiles and loadTiles
                    // query again the next time they find tiles missing.
                    if ("Map"
                            .equals(request.getRequestName())) {
                        Logger.log(0, getClass().getName(),
                                "MINI_MAP, request map Tiles fails!");
                    }
                } else {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Get the last known location for the minimap
     */
    protected GpsFix getLastLocation() {
        // Uses the same provider call as command 4005003.
        return LocationProvider3.getInstance()
                .getLocationWithDefaultTimes(3);
    }

    @Override
    public long getLastRun() {
        return lastUpdateTime;
    }

    /**
     * Schedule a location request.
     */
    protected void requestLocation() {
        // The flag must be set before the task is queued so that the later onLocationsUpdated
        // callback takes the tile refresh path.
        putBoolean(KEY_LOCATION_REQUESTED, true);
        TaskScheduler.getInstance().addTask(this);
    }

    /**
     * Check the two saved addresses and request ETA for those that are not
     * near the current location
     */
    protected void requestTiles() {
        // pendingTypes is rebuilt for each call, home first and then work, and handleResponse
        // pairs the reply entries with it by index.
        pendingTypes.removeAllElements();
        PostalAddress addressFrom = MiscDao.getInstance()
                .getLocationDao().getHomeLocation();
        if (isValidAddress(addressFrom)) {
            // A place within 1000 feet of the current position sets its near flag and gets no ETA;
            // a farther one is queued, home as tileTypeFirst and work as tileTypeSecond.
            if (isWithinFeet(addressFrom.getXCoord(), addressFrom
                    .getYCoord(), getInt(KEY_WEB_X), getInt(KEY_WEB_Y))) {
                putBoolean(KEY_NEAR_FIRST_ADDRESS, true);
            } else {
                putBoolean(KEY_NEAR_FIRST_ADDRESS, false);
                pendingTypes.addElement(tileTypeFirst);
            }

        }
        PostalAddress addressTo = MiscDao.getInstance()
                .getLocationDao().getWorkLocation();
        if (isValidAddress(addressTo)) {
            if (isWithinFeet(addressTo.getXCoord(), addressTo.getYCoord(), getInt(KEY_WEB_X),
                    getInt(KEY_WEB_Y))) {
                putBoolean(KEY_NEAR_SECOND_ADDRESS, true);
            } else {
                putBoolean(KEY_NEAR_SECOND_ADDRESS, false);
                pendingTypes.addElement(tileTypeSecond);
            }
        }
        // No request is sent when both places are near or unset, so KEY_ETA_REQUESTING keeps its
        // previous value.
        if (pendingTypes.size() > 0) {
            int[] xValue = new int[pendingTypes.size()];
            int[] yValue = new int[pendingTypes.size()];
            // The arrays follow pendingTypes order, e.g. with only the work place far away, each
            // array holds one entry, the work coordinates.
            for (int i = 0; i < pendingTypes.size(); i++) {
                switch (((Integer) pendingTypes.elementAt(i)).intValue()) {
                    case tileTypeFirst:
                        xValue[i] = addressFrom.getXCoord();
                        yValue[i] = addressFrom.getYCoord();
                        break;
                    case tileTypeSecond:
                        xValue[i] = addressTo.getXCoord();
                        yValue[i] = addressTo.getYCoord();
                        break;
                    default:
                        break;
                }
            }
            requestEta(xValue, yValue);
        }

    }

    /**
     * Send a request to traffic proxy when no traffic data is stored
     */
    protected void requestTrafficTiles() {
        // A traffic request goes out only when no traffic data items are stored and a location is
        // available; the proxy is created either way.
        if (MiscDao.getInstance().getTrafficData().getItems() == null
                || MiscDao.getInstance().getTrafficData().getItems().size() == 0) {
            GpsFix location = LocationProvider3.getInstance().getLocation(3);
            TrafficProxy request = ServerProxyFactory.getInstance()
                    .createTrafficProxy(null, ServerConfig.getInstance().getPrimaryComm(), this);
            if (location != null) {
                request.requestTraffic(location.getLatitude(), location.getLongitude());
            }
        }
    }

    /**
     * Cancel the pending requests
     */
    protected void stopRequests() {
        if (mapImageTask != null) {
            mapImageTask.cancel();
        }
        // The ETA flags are reset so that loadTiles is not held back by a cancelled ETA request.
        put(KEY_ETA_FAILED, ValueCache.boxBoolean(false));
        put(KEY_ETA_REQUESTING, ValueCache.boxBoolean(false));
        // These request names match the ones checked in shouldHandle and handleResponse.
        ServerConfig.getInstance().getPrimaryComm().cancelRequest("Map");
        ServerConfig.getInstance().getPrimaryComm().cancelRequest("TrafficTile");
        ServerConfig.getInstance().getPrimaryComm().cancelRequest("GET_ETA");
    }

    @Override
    public void onDeactivate() {
        // Requests are cancelled before the base class deactivates.
        this.stopRequests();
        super.onDeactivate();
    }

    @Override
    public void onRelease() {
        this.stopRequests();
        // Removes the listener that command 4005008 may have added.
        AppManager.getInstance().removeListener(this);
    }

    /*
     * Get the tile X from the longitude value, or -1 if it is not set
     */
    @Override
    public int getTileX() {
        // KEY_WEB_Y holds the longitude because updateLocation puts latitude under KEY_WEB_X;
        // initMiniMap resets it to 0 until a fix arrives.
        int value = getInt(KEY_WEB_Y);
        if (value == 0) {
            return -1;
        }
        return GlobalTileUtil.toGlobalScale(value);
    }

    /*
     * Get the tile Y from the latitude value, or -1 if it is not set
     */
    @Override
    public int getTileY() {
        // KEY_WEB_X holds the latitude, converted through the separate latitude routine rather
        // than toGlobalScale.
        int value = getInt(KEY_WEB_X);
        if (value == 0) {
            return -1;
        }
        return GlobalTileUtil.latitudeToGlobalY(value);
    }

    /*
     * Get the zoom level from the property set
     */
    @Override
    public int getZoom() {
    	// In this class only initTileParams sets this key, to 7.
    	return getInt(KEY_ZOOM_LEVEL);
    }
}
