/*
 * Runs the one-box search screen: handleAction turns screen actions into model updates and
 * searches, startSearch builds a PoiSearchResult request from model keys and hands it to
 * PoiSearchHandler, and onResult maps the reply to model events or an error message. When no
 * origin position is available, startSearch asks LocationProvider3 for locations and returns, and
 * onLocationsUpdated then calls startSearch again or posts the location error. loadOneboxResults
 * fills the model with a merged recents-and-favorites list and, depending on the tab feature flag,
 * may ask the server for nearby cities. All state passes through the screen's model keys, such as
 * the search text, city, origin and stored results.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.CacheSyncApi;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.location.GpsFix;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.BasicLogEntry;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.module.location.LocationsCallback;
import com.fenvovel.module.poi.PoiSearchCallback;
import com.fenvovel.module.poi.PoiSearchHandler;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.res.ResourceManager;

import java.util.Vector;

public class OneboxSearchController extends ServerResponseScreen
        implements LocationsCallback, OneboxParams, PoiSearchCallback {


    /**
     * Tries getLocationWithDefaultTimes with argument 1 and then 2, then getLocation with 1 and
     * then 2, and returns null when all four give nothing; latitude goes into the X coordinate and
     * longitude into Y, with address type 6.
     */
    private PostalAddress buildCurrentLocationAddress() {
        PostalAddress postalAddr = null;
        GpsFix location = LocationProvider3.getInstance().getLocationWithDefaultTimes(1);
        if (location == null) {
            location = LocationProvider3.getInstance().getLocationWithDefaultTimes(2);
        }
        // no valid fix, fall back to the last known one
        if (null == location) {
            location = LocationProvider3.getInstance().getLocation(1);
            if (null == location) {
                location = LocationProvider3.getInstance().getLocation(2);
            }
            if (null != location) {
                postalAddr = new PostalAddress();
                postalAddr.setType((byte) 6);
                postalAddr.setXCoord(location.getLatitude());
                postalAddr.setYCoord(location.getLongitude());
            }
        } else {
            postalAddr = new PostalAddress();
            postalAddr.setType((byte) 6);
            postalAddr.setXCoord(location.getLatitude());
            postalAddr.setYCoord(location.getLongitude());
        }
        return postalAddr;
    }

    /**
     * Posts event 3033009; used when a location request fails or returns no first location.
     */
    private void showLocationError() {
        postModelEvent(3033009);
    }

    /**
     * Stores true under the tab-feature key only when the feature value is exactly 0; any other
     * value stores false, and loadOneboxResults then goes on to check for nearby cities.
     */
    protected void initTabFeature() {
        int feature = ((MiscDao) MiscDao.getInstance()).getFeatureDao().getFeatureValue("ONEBOX_SEARCH_TAB_FEATURE");
        putBoolean(KEY_B_ONEBOX_TAB_FEATURE, feature == 0);
    }

    @Override
    protected void handleAction(int action) {
        switch (action) {
            case 4032001:
                startSearch();
                break;
            case 4032002:
                loadOneboxResults();
                // removeBoolean consumes the hint flag, so event 3033004 fires at most once per
                // setting and only when the search text has non-blank characters; every other case
                // posts 3033005.
                boolean isShowHint = removeBoolean(KEY_B_SHOW_HINT);
                String slotDest = getString(KEY_S_SEARCH_TEXT);
                if (isShowHint && slotDest != null && slotDest.trim().length() > 0) {
                    postModelEvent(3033004);
                } else {
                    postModelEvent(3033005);
                }
                break;
            case 4032003:
                // Expects onResult to have stored a PoiSearchResult under this key first; only its
                // active addresses are copied into the POI list.
                PoiSearchResult resultsList = (PoiSearchResult) get2(KEY_O_SEARCH_RESULTS);
                Vector resultVector = resultsList.getActiveAddresses();
                put(KEY_V_POI_LIST, resultVector);
                break;
            case 4032004: {
                // Without a selected location the previous search origin stays in place.
                Object obj = get2(KEY_O_SELECTED_LOCATION);
                if (obj != null) {
                    put(KEY_O_SEARCH_ORIGIN, obj);
                }
            }
            break;

            case 4032005:
                // Posts 3033007 only when a location is selected and the screen is not in state
                // -2147451639; every other case posts 3033005.
                if (getCurrentState() != -2147451639 && get2(KEY_O_SELECTED_LOCATION) != null) {
                    postModelEvent(3033007);
                } else {
                    postModelEvent(3033005);
                }
                break;
            case 4032006:
                MiscDao.getInstance().getAddressDao().clearSearchTerms();
                putBoolean(KEY_B_HISTORY_CLEARED, true);
                break;
            case 4032007:
                // Dropping the suggestion-selected flag means the next startSearch treats the
                // search as not coming from a suggestion and gives the suggestion panel a new id.
                remove(KEY_B_SUGGESTION_SELECTED);
                remove(KEY_V_POI_LIST);
                break;
        }
    }

    /**
     * Only callback type 0 stores the results, and its status picks the path: 1 acts on the kind
     * of the first address, 2 logs and posts 3033001, any other status shows the no-results text.
     * Type 1 also shows the no-results text, type 2 shows the given error or a default string,
     * type 3 builds the no-results text inline, and other types are ignored.
     */
    @Override
    public void onResult(int callbackType, int status, String errorMessage,
                         PoiSearchResult resultsList) {
        switch (callbackType) {
            case 0:
                // set the results in the model
                put(KEY_O_SEARCH_RESULTS, resultsList);
                switch (status) {
                    case 1: {
                        Address addr = null;
                        // An empty list or a null first address leaves the status switch without
                        // posting any event.
                        if (resultsList.getSize() > 0) {
                            addr = resultsList.getAddressAt(0);
                        }
                        if (null == addr) {
                            break;
                        }
                        // Only kinds 2 and 3 are handled; any other kind posts nothing.
                        switch (addr.getKind()) {
                            case 2:
                                // Source view 18 gets event 3033008; every other view gets
                                // 3033003.
                                if (getInt(KEY_I_SOURCE_VIEW) == 18) {
                                    postModelEvent(3033008);
                                } else {
                                    postModelEvent(3033003);
                                }
                                break;

                            case 3:
                                // Goal 7 or source view 13 shows the no-results text instead of a
                                // list; otherwise the first row is preselected.
                                if (getInt(KEY_I_SEARCH_GOAL) == 7
                                        || getInt(KEY_I_SOURCE_VIEW) == 13) {
                                    showNoResults();
                                } else {
                                    putInt(KEY_I_SELECTED_INDEX, 0);

                                    // Generate search MIS Log
                                    MisLogManager misLogMgr = MisLogManager.getInstance();
                                    // More than one result, or a list whose isValid() is true,
                                    // posts 3033006; otherwise 3033002 is posted. Example: size 1
                                    // with isValid false takes the else branch.
                                    if (resultsList.getSize() > 1 || resultsList.isValid()) {
                                        // Result list returned
                                        if (misLogMgr.getTimer().contains(610)) {
                                            BasicLogEntry logEntry = misLogMgr.getHelper().createLog610();
                                            logEntry.setTimestamp(System.currentTimeMillis());
                                            logEntry.setSequence(resultsList.getSize());
                                            logEntry.setNote(resultsList.getName());
                                            Logger.log(0, getClass().getName(), "process_mis_log", new Object[]{logEntry});
                                        }

                                        postModelEvent(3033006);
                                    } else {
                                        // Log 612 records the single result's X and Y coordinates
                                        // and formatted address only when it has a postal part;
                                        // timestamp, note, count and state are set regardless.
                                        if (resultsList.getSize() == 1 && misLogMgr.getTimer().contains(612)) {
                                            BasicLogEntry logEntry = misLogMgr.getHelper().createLog612();
                                            Address tmpAddr = resultsList.getAddressAt(0);
                                            if (tmpAddr.getPostal() != null) {
                                                logEntry.setLatency(tmpAddr.getPostal().getXCoord());
                                                logEntry.setSize(tmpAddr.getPostal().getYCoord());
                                                logEntry.setLabel(ResourceManager.getInstance().getConverter().formatFullAddress(tmpAddr.getPostal(), false));
                                            }
                                            logEntry.setTimestamp(System.currentTimeMillis());
                                            logEntry.setNote(resultsList.getName());
                                            logEntry.setCount(0);
                                            logEntry.setState(0);
                                            Logger.log(0, getClass().getName(), "process_mis_log", new Object[]{logEntry});
                                        }

                                        postModelEvent(3033002);
                                    }
                                }
                                break;
                        } // switch (addr.getKind())
                    }
                    break;
                    case 2: {
                        MisLogManager misLogMgr = MisLogManager.getInstance();
                        Vector poiVector = resultsList.getActiveAddresses();
                        if (misLogMgr.getTimer().contains(613)) {
                            BasicLogEntry logEntry = misLogMgr.getHelper().createLog613();
                            logEntry.setTimestamp(System.currentTimeMillis());
                            // A null active list logs a sequence of 0.
                            if (poiVector != null) {
                                logEntry.setSequence(poiVector.size());
                            } else {
                                logEntry.setSequence(0);
                            }
                            logEntry.setNote(resultsList.getName());
                            Logger.log(0, getClass().getName(), "process_mis_log", new Object[]{logEntry});
                        }
                        postModelEvent(3033001);
                    }
                    break;
                    default:
                        // Like callback types 1 and 3, this message is formatted with the query.
                        showNoResults();
                        break;
                } // end inner switch
                break;
            case 1:
                showNoResults();
            break;
            case 2:
                // A null or empty message falls back to string 5020 from the common table.
                if (null == errorMessage || 0 == errorMessage.length()) {
                    errorMessage = ResourceManager.getInstance().getStrings().getString(5020, "common");
                }
                showError(errorMessage);
                break;

            case 3: {
                // Builds the same text as showNoResults.
                String title = ResourceManager.getInstance().getStrings().getString(30068, "poi");
                String query = getString(KEY_S_SEARCH_CITY);
                if (null == query) {
                    query = getString(KEY_S_SEARCH_TEXT);
                }
                showError(ResourceManager.getInstance().getConverter().formatTemplate(title, new String[]{query}));
            }
            break;

            default:
                break;
        } // switch
    } // onResult callback

    @Override
    public void onLocationsUpdated(GpsFix[] locations, int errorCode) {
        // Resumes a search that startSearch postponed for lack of an origin; a non-OK status or a
        // null first location posts the location error instead. With an OK status the array must
        // have at least one element.
        if (errorCode == LocationProvider3.STATUS_OK) {
            if (locations[0] != null) {
                startSearch();
            } else {
                showLocationError();
            }
        } else {
            showLocationError();
        }
    }

    /**
     * Recents are merged before favorites, so when texts match the recent entry is kept and the
     * favorite dropped. Example: recent A, favorite A and favorite B give [recent A, favorite B].
     */
    protected void loadOneboxResults() {
        // Refreshes the tab feature flag first, because the near-city check below reads it.
        initTabFeature();

        Vector recentVector = MiscDao.getInstance().getAddressDao().getRecents();
        Vector favVector = MiscDao.getInstance().getAddressDao().getMyFavorites();

        Vector recentList = new Vector();
        Vector compareList = new Vector();
        Address recentAddress;

        // merge recents and favorites, skipping addresses with the same text
        for (int nCount = 0; nCount < recentVector.size(); nCount++) {
            recentAddress = (Address) recentVector.elementAt(nCount);
            // Duplicates are judged by the formatted full address string, not by object identity;
            // compareList holds those strings in step with recentList.
            if (!compareList.contains(ResourceManager.getInstance().getConverter().formatFullAddress(
                    recentAddress.getPostal(), false))) {
                recentList.addElement(recentAddress);
                compareList.addElement(ResourceManager.getInstance().getConverter().formatFullAddress(
                        recentAddress.getPostal(), false));

            }
        }

        for (int nCount = 0; nCount < favVector.size(); nCount++) {
            recentAddress = (Address) favVector.elementAt(nCount);
            if (!compareList.contains(ResourceManager.getInstance().getConverter().formatFullAddress(
                    recentAddress.getPostal(), false))) {
                recentList.addElement(recentAddress);
                compareList.addElement(ResourceManager.getInstance().getConverter().formatFullAddress(
                        recentAddress.getPostal(), false));

            }
        }

        // The same merged list is stored as both the full and the filtered list.
        put(KEY_V_RECENT_AND_FAVORITES, recentList);
        put(KEY_V_FILTERED_ADDRESSES, recentList);
        if (!getBoolean(KEY_B_ONEBOX_TAB_FEATURE)) {
            Vector toBeOverlay = MiscDao.getInstance().getCityDao().getNearCities();
            // The server is asked only when the tab feature is off and no near cities are stored;
            // when getLocation(3) returns null the proxy is still created but no cities are
            // requested.
            if (toBeOverlay == null
                    || toBeOverlay.size() == 0) {
                // currently there is no POIs to be overlay
                GpsFix currentFix = LocationProvider3.getInstance().getLocation(3);
                CacheSyncApi request = ServerProxyFactory.getInstance().
                        createStopsProxy(null, ServerConfig.getInstance().
                                getPrimaryComm(), this);
                if ( currentFix != null)
                    request.cacheCities(currentFix.getLatitude(), currentFix.getLongitude());
            }
        }
    }

    @Override
    protected void handleResponse(ServerProxyRequest request, String response) {
    }

    @Override
    protected void showError(String errorMsg) {
        // Stores the text under the navigation error-message key and posts event 2001001.
        put(NavMessageIds.KEY_S_ERROR_MESSAGE, errorMsg);
        postModelEvent(2001001);
    }

    /**
     * Builds and starts a POI search from the model; it returns early to wait for a location or to
     * show error 30074, and otherwise the reply arrives in onResult.
     */
    protected void startSearch() {
        String city = getString(KEY_S_SEARCH_CITY);
        int searchGoal = 0;
        // A stored goal of -1 is treated as goal 0.
        if (-1 != getInt(KEY_I_SEARCH_GOAL)) {
            searchGoal = getInt(KEY_I_SEARCH_GOAL);
        }

        // The save-city flag is consumed here, so when the search is rerun after a location
        // arrives the city is not saved a second time.
        if (removeBoolean(KEY_B_SAVE_CITY)) {
            MiscDao.getInstance().getAddressDao().addSearchTerm(city);
            MiscDao.getInstance().getAddressDao().save();
        }

        PostalAddress originAddr = null;
        // different behaviors for different search goals
        if (searchGoal == 3) { // search from the home address
            // Goal 3 skips the location lookup and drops any result limit; a null home location is
            // passed on as a null origin without a location request.
            originAddr = MiscDao.getInstance().getAddressDao().getHomeLocation();
            remove(KEY_I_RESULT_LIMIT);
        } else {
            // A stored origin Address is used in place of the current position.
            if (get2(KEY_O_SEARCH_ORIGIN) instanceof Address) {
                Address address = (Address) get2(KEY_O_SEARCH_ORIGIN);
                originAddr = address.getPostal();
            } else {
                originAddr = buildCurrentLocationAddress();
            }

            if (originAddr == null) {
                // no location yet, ask for one and search when it arrives
                LocationProvider3.getInstance().cancelPendingRequests();
                // onLocationsUpdated calls startSearch again once locations arrive.
                LocationProvider3.getInstance().requestLocations(
                        LocationProvider3.GPS_VALID_TIME,
                        LocationProvider3.NETWORK_VALID_TIME, 12000L, this,
                        3, 1);
                return;
            }
        }

        String keyword = getString(KEY_S_SEARCH_TEXT);
        PostalAddress postalAddress = null;
        NavCursor routeCursor = null;
        int difrouteID = -1;
        int resultLimit = getInt(KEY_I_RESULT_LIMIT);


        // A search needs either non-blank text or a result limit of 0 or more; with neither it
        // shows string 30074 and stops.
        if (!(keyword != null
                && keyword.trim().length() != 0)
                && !(resultLimit >= 0)) {
            showError(ResourceManager.getInstance().getStrings().getString(30074, "poi"));
            return;
        }

        // search along the route
        if (searchGoal == 7) {
            // Goal 7 needs a NavCursor and an Address destination in the model, or it shows the
            // same error; the route id defaults to 0 when stored as -1.
            if (!(get2(KEY_O_NAV_CURSOR) instanceof NavCursor)
                    || !(get2(KEY_O_DESTINATION) instanceof Address)) {
                showError(ResourceManager.getInstance().getStrings().getString(30074, "poi"));
                return;
            }
            postalAddress = ((Address) get2(KEY_O_DESTINATION)).getPostal();
            routeCursor = (NavCursor) get2(KEY_O_NAV_CURSOR);
            if(-1 != getInt(KEY_I_ROUTE_ID)){
                difrouteID = getInt(KEY_I_ROUTE_ID);
            }else{
                difrouteID = 0;// default route 0.
            }

        }
        int maxResult;

        // A positive limit caps results at 3, while zero or negative sets max -1 and limit -2.
        // Example: limit 5 gives max 3 and limit 5, and limit 0 passes the check above and then
        // becomes -2.
        if (resultLimit > 0) {
            maxResult = 3;
        } else {
            maxResult = -1;
            resultLimit = -2;
        }


        // Both values are written back, so later reads see the adjusted limit.
        putInt(KEY_I_MAX_RESULT, maxResult);
        putInt(KEY_I_RESULT_LIMIT, resultLimit);

        // reuse the stored search id, else make one from the current time
        String widgetId = removeString(KEY_S_SEARCH_ID);
        if (widgetId == null || widgetId.length() == 0) {
            widgetId = (System.currentTimeMillis()) + "";
        }
        Object suggestionPanel = get2(KEY_O_SUGGEST_PANEL);
        // The suggestion flag is cleared on every call because it is tested first. When the search
        // did not come from a selected suggestion, the panel gets a fresh time-based id that is
        // stored for the next search, while this search still uses widgetId.
        if (!removeBoolean(KEY_B_SUGGESTION_SELECTED) && suggestionPanel != null &&
                suggestionPanel instanceof OneboxSuggestPanel) {
            OneboxSuggestPanel sPanel = (OneboxSuggestPanel) suggestionPanel;
            String searchId = System.currentTimeMillis() + "";
            sPanel.setSearchRegion(searchId);
            put(KEY_S_SEARCH_ID,searchId);
        }
        PoiSearchResult resultsList = new PoiSearchResult(widgetId);

        // Only an originally positive limit is still 0 or more here, so limited searches send and
        // store an empty keyword. Example: limit 5 with text cafe searches with an empty string.
        if (resultLimit >= 0) {
            keyword = "";
            put(KEY_S_SEARCH_TEXT, keyword);
        }
        int searchRegionID = getInt(KEY_I_SEARCH_REGION_ID);
        // A region id of 0 or more selects the variant that also passes the region; the other call
        // takes the same values without it.
        if (searchRegionID >= 0) {
            resultsList.setSearchParamsWithCount(0,
                    searchGoal, -1,
                    difrouteID, maxResult, resultLimit,
                    0,
                    10, keyword, city,
                    originAddr, postalAddress, routeCursor,searchRegionID);
        } else {
            resultsList.setSearchParams(0,
                    searchGoal, -1,
                    difrouteID, maxResult, resultLimit,
                    0,
                    10, keyword, city,
                    originAddr, postalAddress, routeCursor);

        }
        PoiSearchHandler handler = new PoiSearchHandler();
        // The handler reports back through onResult, with this screen as callback.
        handler.search(resultsList, this);
    } // startSearch()

    /** Shows resource 30068 filled with the city, or with the search text when no city is set. */
    private void showNoResults() {
        String title = ResourceManager.getInstance().getStrings().getString(30068, "poi");
        String query = getString(KEY_S_SEARCH_CITY);
        if (null == query) {
            query = getString(KEY_S_SEARCH_TEXT);
        }
        showError(ResourceManager.getInstance().getConverter().formatTemplate(title, new String[]{query}));
    }
}
