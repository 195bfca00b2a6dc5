/*
 * Opens the app's screens and modules from a single object. Most methods copy their arguments into
 * a new DataBundle under NavMessageIds keys, build the target controller with the calling
 * controller as its parent, and call start; entry screens get no parent, and some modules are
 * opened with launch() and no bundle. Some methods pass control on: openMapSearch goes to
 * openPoiResults, openRouteMap goes through openRouteMapWithFlag to openPoiSearch, and the short
 * openAddressValidator goes to the long one. The search methods adjust scenario and searchRange
 * the same way before storing them. The shared state is the static instance, plus the Maitai and
 * plugin session flags that the entry relaunch and contacts methods change.
 */
package com.fenvovel.module;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.AddressExtra;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.location.GpsFix;
import com.fenvovel.module.about.AboutModule;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.module.adjuggler.addressValidator.AddressValidatorController;
import com.fenvovel.module.adjuggler.airport.AirportController;
import com.fenvovel.module.ac.contacts.ContactsController;
import com.fenvovel.module.adjuggler.favorite.FavoriteController;
import com.fenvovel.module.ac.favorite.editcategory.EditCategoryController;
import com.fenvovel.module.adjuggler.favorite.favoriteeditor.FavoriteEditorScreen;
import com.fenvovel.module.adjuggler.home.HomeAddressPage;
import com.fenvovel.module.autocomplete.recent.RecentAddressesScreen;
import com.fenvovel.module.ac.stopsselection.StopsSelectionController;
import com.fenvovel.module.browsersdk.BrowserSdkController;
import com.fenvovel.module.browsersdk.BrowserSdkIds;
import com.fenvovel.module.dsr.DsrModule;
import com.fenvovel.module.entry.EntryScreen;
import com.fenvovel.module.entry.secretkey.SecretKeyScreen;
import com.fenvovel.module.feedback.FeedbackModule;
import com.fenvovel.module.login.LoginController;
import com.fenvovel.module.map.MapController;
import com.fenvovel.module.nav.NavInfoProvider;
import com.fenvovel.module.nav.NavigationScreenController;
import com.fenvovel.module.nav.movingmap.MovingMapScreen;
import com.fenvovel.module.nav.routeplanning.RoutePlanningController;
import com.fenvovel.module.nav.routesummary.RouteSummaryScreen;
import com.fenvovel.module.nav.summarycontrol.SummaryScreen;
import com.fenvovel.module.nav.traffic.TrafficScreen;
import com.fenvovel.module.nav.turnmap.TurnMapScreen;
import com.fenvovel.module.okc.CallInModule;
import com.fenvovel.module.oneboxsearch.OneboxController;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.module.poi.detail.PoiDetailPage;
import com.fenvovel.module.poi.result.ResultController;
import com.fenvovel.module.poi.search.PoiSearchController;
import com.fenvovel.module.preference.PreferenceController;
import com.fenvovel.module.preference.language.LanguageController;
import com.fenvovel.module.preference.routesetting.RouteSettingController;
import com.fenvovel.module.share.ShareScreen;
import com.fenvovel.module.sync.SyncModule;
import com.fenvovel.module.upsell.UpsellManager;
import com.fenvovel.module.upsell.UpsellModule;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.sdk.maitai.impl.MaitaiSession;
import com.fenvovel.sdk.maitai.module.MaitaiEntry;
import com.fenvovel.sdk.maitai.view.MaitaiView;
import com.fenvovel.sdk.plugin.PluginSession;
import com.fenvovel.sdk.plugin.module.PluginModule;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Class <code>Navigator</code> serves as a single entry to module navigation.
 * Each method fills a <code>DataBundle</code> and starts the target module.
 */
public class Navigator {

	/**
	 * Shared navigator returned by getInstance. It is null until setInstance is called, and each
	 * later setInstance replaces it, so the last call wins. The constructor does not register
	 * itself here.
	 */
	protected static Navigator instance;

	public Navigator() {
	}

	public static Navigator getInstance() {
		return instance;
	}

	public static void setInstance(Navigator instance) {
		Navigator.instance = instance;
	}

	/**
	 * Starts the entry screen with no parent controller and the given message id. The plugin table
	 * is added only when it is non-null, so a null table leaves KEY_PLUGIN_ARGS out of the bundle.
	 */
	public void openEntry(int msgId, Hashtable pluginApiArgs) {
		DataBundle data = new DataBundle();
		if (pluginApiArgs != null) {
			data.put(NavMessageIds.KEY_PLUGIN_ARGS, pluginApiArgs);
		}
		EntryScreen entry = new EntryScreen(null);
		entry.start(msgId, data);
	}

	/**
	 * Uses launch(), so no bundle is built and the caller's origin is not passed.
	 */
	public void openPreferences(ActionController controller) {
		PreferenceController pc = new PreferenceController(controller);
		pc.launch();
	}

	public void openFavorites(ActionController controller, int from) {
		FavoriteController fc = new FavoriteController(controller);
		DataBundle data = new DataBundle();
		data.putInt(NavMessageIds.KEY_FROM, from);
		fc.start(data);
	}

	/**
	 * Opens the map controller with the full search context. Here from goes under KEY_MAP_ENTRY
	 * and module goes under KEY_FROM. start is stored only when it is non-null, while end, cursor,
	 * keyword, text and the result are put with no null check.
	 */
	public void openMapRoute(ActionController last, int from, int to, int entryId, int module, int scenario,
			int history, int searchRange, boolean keepTimeTag, String text, String oneboxKeyword, Address start,
			Address end, NavCursor cursor, PoiSearchResult poiSearchResult) {
		MapController c = new MapController(last);
		DataBundle data = new DataBundle();
		data.putInt(NavMessageIds.KEY_MAP_ENTRY, from);
		// set default scenario
		scenario = (scenario > -1)? scenario : 5;
		// reset a negative searchRange for scenario 7
		searchRange = (searchRange < 0 && scenario == 7)? 0 : searchRange;
		// Scenario is defaulted before the range check, so a negative scenario becomes 5 and never
		// reaches the scenario-7 reset. Scenario -1 with range -2 gives 5 and -2. Scenario 7 with
		// range -2 gives 7 and 0. Scenario 7 with range 4 keeps 4.
		data.putInt(NavMessageIds.KEY_ENTRY_ID, entryId);
		data.putInt(NavMessageIds.KEY_FROM, module);
		data.putInt(NavMessageIds.KEY_SCENARIO, scenario);
		data.putInt(NavMessageIds.KEY_SEARCH_RANGE, searchRange);
		if (start != null) {
			data.put(NavMessageIds.KEY_START, start);
		}
		data.put(NavMessageIds.KEY_END, end);
		data.put(NavMessageIds.KEY_NAV_CURSOR, cursor);
		data.put(NavMessageIds.KEY_ONEBOX_KEYWORD, oneboxKeyword);
		data.put(NavMessageIds.KEY_TEXT, text);
		data.putInt(NavMessageIds.KEY_HISTORY, history);
		data.put(NavMessageIds.KEY_POI_RESULT, poiSearchResult);
		data.putBoolean(NavMessageIds.KEY_KEEP_TIME_TAG, keepTimeTag);
		c.start(data);
	}

	/**
	 * Opens the POI result list, not the map. It forwards every argument to openPoiResults with
	 * keepTimeTag fixed to false.
	 */
	public void openMapSearch(ActionController last, int from, int entryId, int module, int scenario, int history,
			int searchRange, String text, String oneboxKeyword, Address start, Address end, NavCursor cursor,
			PoiSearchResult poiSearchResult) {
		openPoiResults(last, from, entryId, module, scenario, history, searchRange, false, text, oneboxKeyword, start,
				end, cursor, poiSearchResult);
	}

	/**
	 * Builds the same keys as openMapRoute except KEY_MAP_ENTRY, and starts the result controller
	 * instead of the map controller.
	 */
	public void openPoiResults(ActionController last, int from, int entryId, int module, int scenario, int history,
			int searchRange, boolean keepTimeTag, String text, String oneboxKeyword, Address start, Address end,
			NavCursor cursor, PoiSearchResult poiSearchResult) {
		ResultController c = new ResultController(last);
		DataBundle data = new DataBundle();
		// set default scenario
		scenario = (scenario > -1)? scenario : 5;
		// reset a negative searchRange for scenario 7
		searchRange = (searchRange < 0 && scenario == 7)? 0 : searchRange;
		data.putInt(NavMessageIds.KEY_ENTRY_ID, entryId);
		data.putInt(NavMessageIds.KEY_FROM, module);
		data.putInt(NavMessageIds.KEY_SCENARIO, scenario);
		data.putInt(NavMessageIds.KEY_SEARCH_RANGE, searchRange);
		if (start != null) {
			data.put(NavMessageIds.KEY_START, start);
		}
		data.put(NavMessageIds.KEY_END, end);
		data.put(NavMessageIds.KEY_NAV_CURSOR, cursor);
		data.put(NavMessageIds.KEY_ONEBOX_KEYWORD, oneboxKeyword);
		data.put(NavMessageIds.KEY_TEXT, text);
		data.putInt(NavMessageIds.KEY_HISTORY, history);
		data.put(NavMessageIds.KEY_POI_RESULT, poiSearchResult);
		data.putBoolean(NavMessageIds.KEY_KEEP_TIME_TAG, keepTimeTag);
		c.start(data);
	}

	/**
	 * First step of a chain. This method adds keepTimeTag false, openRouteMapWithFlag adds entryId
	 * -1, and openPoiSearch builds the bundle, so both wrappers end in the POI search controller.
	 */
	public void openRouteMap(ActionController last, int from, int scenario, int searchMode, int history,
			int searchRange, com.fenvovel.data.datatypes.address.Address start,
			com.fenvovel.data.datatypes.address.Address end, NavCursor cursor) {
		openRouteMapWithFlag(last, from, scenario, searchMode, history, searchRange, false, start, end, cursor);
	}

	public void openRouteMapWithFlag(ActionController last, int from, int scenario, int searchMode, int history,
			int searchRange, boolean keepTimeTag, com.fenvovel.data.datatypes.address.Address start, com.fenvovel.data.datatypes.address.Address end, NavCursor cursor) {

		openPoiSearch(last, from, scenario, searchMode, history, searchRange, -1, keepTimeTag, start, end, cursor);
	}

	/**
	 * Unlike the map and result methods, this one puts from under KEY_FROM and stores the search
	 * mode under KEY_SEARCH_MODE. It passes no text, keyword or search result.
	 */
	public void openPoiSearch(ActionController last, int from, int scenario, int searchMode, int history,
			int searchRange, int entryId, boolean keepTimeTag, com.fenvovel.data.datatypes.address.Address start, com.fenvovel.data.datatypes.address.Address end, NavCursor cursor) {
		PoiSearchController psc = new PoiSearchController(last);
		// Both values are adjusted before the bundle exists, with the same rule as the other
		// search methods, so the stored scenario is never negative.
		scenario = (scenario > -1)? scenario : 5;
		searchRange = (searchRange < 0 && scenario == 7)? 0 : searchRange;

		DataBundle data = new DataBundle();
		data.putInt(NavMessageIds.KEY_FROM, from);
		data.putInt(NavMessageIds.KEY_SCENARIO, scenario);
		data.putInt(NavMessageIds.KEY_SEARCH_RANGE, searchRange);
		if (start != null) {
			data.put(NavMessageIds.KEY_START, start);
		}
		// -1 means no entry id is given; another id is the category to search (the code a
		// Places tile stores), from start where one is given.
		if (entryId != -1){
			// Only exactly -1 omits the key; any other negative id is stored as given.
			// openRouteMapWithFlag always passes -1, so that path never sets the category.
			data.putInt(NavMessageIds.categoryCode, entryId);
			// start is stored a second time here under currentAddress with no null check, whereas
			// KEY_START above is set only for a non-null start.
			data.put(NavMessageIds.currentAddress, start);
		}
		data.put(NavMessageIds.KEY_END, end);
		data.put(NavMessageIds.KEY_NAV_CURSOR, cursor);
		data.putInt(NavMessageIds.KEY_SEARCH_MODE, searchMode);
		data.putInt(NavMessageIds.KEY_HISTORY, history);
		data.putBoolean(NavMessageIds.KEY_KEEP_TIME_TAG, keepTimeTag);
		psc.start(data);
	}
	
	/**
	 * The one keyword string is stored under both KEY_ONEBOX_KEYWORD and KEY_TEXT. keepCat goes
	 * under KEY_KEEP_CATEGORY. No entry id, history or search result is passed.
	 */
	public void openOneboxSearch(ActionController last, int from, int scenario, int searchRange,
			String oneboxKeyword, boolean keepCat, boolean keepTimeTag, Address start,
			Address end, NavCursor cursor) {
		OneboxController c = new OneboxController(last);
		DataBundle data = new DataBundle();
		// set default scenario
		scenario = (scenario > -1)? scenario : 5;
		// reset a negative searchRange for scenario 7
		searchRange = (searchRange < 0 && scenario == 7)? 0 : searchRange;
		data.putInt(NavMessageIds.KEY_FROM, from);
		data.putInt(NavMessageIds.KEY_SCENARIO, scenario);
		data.putInt(NavMessageIds.KEY_SEARCH_RANGE, searchRange);
		data.put(NavMessageIds.KEY_ONEBOX_KEYWORD, oneboxKeyword);
		data.put(NavMessageIds.KEY_TEXT, oneboxKeyword);
		if (start != null) {
			data.put(NavMessageIds.KEY_START, start);
		}
		data.put(NavMessageIds.KEY_END, end);
		data.put(NavMessageIds.KEY_NAV_CURSOR, cursor);
		data.putBoolean(NavMessageIds.KEY_KEEP_TIME_TAG, keepTimeTag);
		data.putBoolean(NavMessageIds.KEY_KEEP_CATEGORY, keepCat);
		c.start(data);
	}

	/**
	 * Opens the upsell page instead when the DSR feature setting is 1.
	 */
	public void openDsr(ActionController last, int from, int scenario, int searchRange,
			com.fenvovel.data.datatypes.address.Address start, NavCursor cursor) {
		UpsellManager upsell = UpsellManager.getInstance();
		// Any setting value other than 1 opens the DSR module. The upsell branch passes
		// canClearStack false and builds no DSR bundle.
		if (upsell.getSettingAsInt("FE_DSR") == 1) {
			openUpsell(last, "FE_DSR", false);
		} else {
			DataBundle dataBundle = new DataBundle();
			dataBundle.putInt(NavMessageIds.KEY_SCENARIO, scenario);
			// The start address is stored under KEY_END, and no KEY_START is set.
			dataBundle.put(NavMessageIds.KEY_END, start);
			dataBundle.put(NavMessageIds.KEY_NAV_CURSOR, cursor);
			dataBundle.putInt(NavMessageIds.KEY_SEARCH_RANGE, searchRange);
			dataBundle.putInt(NavMessageIds.KEY_FROM, from);
			DsrModule dsr = new DsrModule(last);
			dsr.start(dataBundle);
		}
	}

	/**
	 * dist is handed to the map controller's start(int, DataBundle) overload instead of the
	 * bundle. from goes under KEY_MAP_ENTRY and module goes under KEY_FROM.
	 */
	public void openMapNavigation(ActionController last, int from, int dist, NavInfoProvider navInfo,
			boolean offroute, boolean preserveCenter, int module) {
		DataBundle data = new DataBundle();
		data.putInt(NavMessageIds.KEY_MAP_ENTRY, from);
		data.put(NavMessageIds.KEY_NAV_INFO, navInfo);
		data.putBoolean(NavMessageIds.KEY_OFF_ROUTE, offroute);
		data.putBoolean(NavMessageIds.KEY_PRESERVE_CENTER, preserveCenter);
		data.putInt(NavMessageIds.KEY_FROM, module);
		MapController mapController = new MapController(last);
		mapController.start(dist, data);
	}

	public void openPoiDetail(ActionController last, int from, int module, PoiSearchResult poi) {

		// The BrowserUrl has a fixed name and service path, and it travels in the bundle under
		// KEY_BROWSER_URL.
		BrowserUrl url = new BrowserUrl("BrowserPoiDetail", "/poi_service/html/poidetail.do");
		DataBundle data = new DataBundle();
		data.putInt(NavMessageIds.KEY_FROM, from);
		// Here module, the row shown first, goes under KEY_SELECTED_INDEX, which the detail page
		// reads, and from under KEY_FROM. The map methods put from under KEY_MAP_ENTRY.
		data.putInt(NavMessageIds.KEY_SELECTED_INDEX, module);
		data.put(NavMessageIds.KEY_POI_RESULT, poi);
		data.put(NavMessageIds.KEY_BROWSER_URL, url);
		PoiDetailPage detailPage = new PoiDetailPage(last);
		detailPage.start(data);
	}

	/**
	 * entryId is passed to start(int, DataBundle) instead of being stored, and index goes under
	 * KEY_ROUTE_INDEX. openRouteSummary builds the same keys but starts a RouteSummaryScreen with
	 * no entry id.
	 */
	public void openRouteSummaryWithIndex(ActionController last, int entryId, Address start, Address end,
			NavInfoProvider navInfo, boolean preserveCenter, int index, boolean offRoute, int module) {
		DataBundle data = new DataBundle();
		data.put(NavMessageIds.KEY_START, start);
		data.put(NavMessageIds.KEY_END, end);
		data.put(NavMessageIds.KEY_NAV_INFO, navInfo);
		data.putBoolean(NavMessageIds.KEY_PRESERVE_CENTER, preserveCenter);
		data.putInt(NavMessageIds.KEY_ROUTE_INDEX, index);
		data.putBoolean(NavMessageIds.KEY_OFF_ROUTE, offRoute);
		data.putInt(NavMessageIds.KEY_FROM, module);

		SummaryScreen doControll = new SummaryScreen(last);
		doControll.start(entryId, data);

	}

	/**
	 * from reaches the controller through start(int, DataBundle), not the bundle. The vias Vector
	 * is put under KEY_VIAS with no null check, and isEdited goes under KEY_ROUTE_EDITED.
	 */
	public void openRoutePlanning(ActionController last, int from, Address start, Address end, Vector vias, boolean
										  offRoute, boolean isEdited) {

		RoutePlanningController doControll = new RoutePlanningController(last);
		DataBundle data = new DataBundle();
		data.put(NavMessageIds.KEY_START, start);
		data.put(NavMessageIds.KEY_END, end);
		data.putBoolean(NavMessageIds.KEY_OFF_ROUTE, offRoute);
		data.put(NavMessageIds.KEY_VIAS, vias);
		data.putBoolean(NavMessageIds.KEY_ROUTE_EDITED, isEdited);

		doControll.start(from, data);
	}
	
	/**
	 * Here from is stored under KEY_NAV_ENTRY and entryId under KEY_FROM, so callers must pass
	 * them in that order.
	 */
	public void openTraffic(ActionController last, int from, NavInfoProvider navInfo, Address start, Address end,
			boolean offRoute, boolean preserveCenter, int entryId) {
		
		DataBundle data = new DataBundle();
		data.putInt(NavMessageIds.KEY_NAV_ENTRY, from);
		data.put(NavMessageIds.KEY_NAV_INFO, navInfo);
		data.put(NavMessageIds.KEY_START, start);
		data.put(NavMessageIds.KEY_END, end);
		data.putBoolean(NavMessageIds.KEY_OFF_ROUTE, offRoute);
		data.putBoolean(NavMessageIds.KEY_PRESERVE_CENTER, preserveCenter);
		data.putInt(NavMessageIds.KEY_FROM, entryId);

		TrafficScreen traffic = new TrafficScreen(last);
		traffic.start(data);
	}

	/**
	 * highlightPoi goes under KEY_TEXT. openMapPoiWithIndex builds the same keys plus one more.
	 */
	public void openMapPoi(ActionController last, int from, PoiSearchResult poi, String highlightPoi, int module) {
		DataBundle data = new DataBundle();
		data.putInt(NavMessageIds.KEY_MAP_ENTRY, from);
		data.put(NavMessageIds.KEY_POI_RESULT, poi);
		data.put(NavMessageIds.KEY_TEXT, highlightPoi);
		data.putInt(NavMessageIds.KEY_FROM, module);

		MapController mapController = new MapController(last);
		mapController.start(data);

	}

	public void openMapPoiWithIndex(ActionController last, int from, PoiSearchResult poi, String highlightPoi,
			int module, int index) {
		DataBundle data = new DataBundle();
		data.putInt(NavMessageIds.KEY_MAP_ENTRY, from);
		data.put(NavMessageIds.KEY_POI_RESULT, poi);
		data.put(NavMessageIds.KEY_TEXT, highlightPoi);
		data.putInt(NavMessageIds.KEY_FROM, module);
		// The index is stored under KEY_SCENARIO, the key the search methods use for their
		// scenario. It is not defaulted to 5 here.
		data.putInt(NavMessageIds.KEY_SCENARIO, index);

		MapController mapController = new MapController(last);
		mapController.start(data);

	}

	/**
	 * <code>startPoints</code> may be a single address or an array of addresses.
	 */
	public void openMapObjects(ActionController last, int from, Object startPoints, Object end, String highlightPoi) {
		// The map gets only the entry id, the address or addresses, end and the highlight text,
		// and no KEY_FROM.
		DataBundle data = new DataBundle();
		data.putInt(NavMessageIds.KEY_MAP_ENTRY, from);

		// An Address[] is not an Address, so the two checks never both match. For null or any
		// other type neither matches, and the bundle then carries no address key at all.
		if (startPoints instanceof com.fenvovel.data.datatypes.address.Address[]) {
			data.put(NavMessageIds.KEY_ADDRESSES, startPoints);
		} else if (startPoints instanceof com.fenvovel.data.datatypes.address.Address) {
			data.put(NavMessageIds.KEY_ADDRESS, startPoints);
		}

		data.put(NavMessageIds.KEY_END, end);
		data.put(NavMessageIds.KEY_TEXT, highlightPoi);

		MapController mapController = new MapController(last);
		mapController.start(data);
	}

	/**
	 * <code>startPoints</code> may be a single address or an array of addresses.
	 */
	public void openMapObject(ActionController last, int from, Object startPoints, String highlightPoi) {
		DataBundle data = new DataBundle();
		data.putInt(NavMessageIds.KEY_MAP_ENTRY, from);
		// Handles addresses the same way as openMapObjects, but puts no KEY_END.
		if (startPoints instanceof com.fenvovel.data.datatypes.address.Address[]) {
			data.put(NavMessageIds.KEY_ADDRESSES, startPoints);
		} else if (startPoints instanceof com.fenvovel.data.datatypes.address.Address) {
			data.put(NavMessageIds.KEY_ADDRESS, startPoints);
		}

		data.put(NavMessageIds.KEY_TEXT, highlightPoi);

		MapController mapController = new MapController(last);
		mapController.start(data);
	}

	/**
	 * highlighted is stored under KEY_KEEP_TIME_TAG, offRoute under KEY_FAVORITE_OFF_ROUTE and
	 * clearStack under KEY_CLEAR_STACK.
	 */
	public void openAddFavorite(ActionController last, int from, boolean highlighted, boolean offRoute,
			boolean clearStack) {
		AddressMenuPage doControll = new AddressMenuPage(last);

		DataBundle data = new DataBundle();
		data.putInt(NavMessageIds.KEY_FROM, from);
		data.putBoolean(NavMessageIds.KEY_KEEP_TIME_TAG, highlighted);
		data.putBoolean(NavMessageIds.KEY_FAVORITE_OFF_ROUTE, offRoute);
		data.putBoolean(NavMessageIds.KEY_CLEAR_STACK, clearStack);
		doControll.start(data);

	}

	public void openShare(ActionController last, Address address) {
		DataBundle data = new DataBundle();
		data.put(NavMessageIds.KEY_SHARE_ADDRESS, address);
		ShareScreen share = new ShareScreen(last);
		share.start(data);
	}

	/**
	 * preserveCenter is stored under KEY_OFF_ROUTE and entryId under KEY_NAV_ENTRY. KEY_FROM is
	 * fixed to 0 on every call.
	 */
	public void openMovingMap(ActionController last, Address address, int entryId, boolean preserveCenter, GpsFix fix) {

		DataBundle data = new DataBundle();
		data.put(NavMessageIds.KEY_END, address);
		data.putInt(NavMessageIds.KEY_NAV_ENTRY, entryId);
		data.putBoolean(NavMessageIds.KEY_OFF_ROUTE, preserveCenter);
		data.putInt(NavMessageIds.KEY_FROM, 0);
		data.put(NavMessageIds.KEY_GPS_FIX, fix);

		MovingMapScreen doControll = new MovingMapScreen(last);
		doControll.start(data);
	}

	/**
	 * tbtIndex goes under KEY_NAV_ENTRY, entryId under KEY_ROUTE_INDEX, and offRoute under
	 * KEY_PRESERVE_CENTER.
	 */
	public void openTurnMap(ActionController last, Address startPoint, Address end, int tbtIndex, int entryId,
			boolean offRoute) {

		DataBundle data = new DataBundle();
		data.put(NavMessageIds.KEY_START, startPoint);
		data.put(NavMessageIds.KEY_END, end);
		data.putInt(NavMessageIds.KEY_NAV_ENTRY, tbtIndex);
		data.putInt(NavMessageIds.KEY_ROUTE_INDEX, entryId);
		data.putBoolean(NavMessageIds.KEY_PRESERVE_CENTER, offRoute);

		// offRoute also chooses KEY_FROM: true stores 13 and false stores 0. These are the only
		// two values this method sends.
		if (offRoute) {
			data.putInt(NavMessageIds.KEY_FROM, 13);
		} else {
			data.putInt(NavMessageIds.KEY_FROM, 0);
		}
		TurnMapScreen doControll = new TurnMapScreen(last);

		doControll.start(data);
	}

	/**
	 * tbtIndex goes under KEY_ROUTE_INDEX. Start and end are stored even when null.
	 */
	public void openRouteSummary(ActionController last, Address start, Address end, NavInfoProvider navInfo,
			boolean preserveCenter, int tbtIndex, boolean offroute, int module) {
		DataBundle data = new DataBundle();
		data.put(NavMessageIds.KEY_START, start);
		data.put(NavMessageIds.KEY_END, end);
		data.put(NavMessageIds.KEY_NAV_INFO, navInfo);
		data.putBoolean(NavMessageIds.KEY_PRESERVE_CENTER, preserveCenter);
		data.putInt(NavMessageIds.KEY_ROUTE_INDEX, tbtIndex);
		data.putBoolean(NavMessageIds.KEY_OFF_ROUTE, offroute);
		data.putInt(NavMessageIds.KEY_FROM, module);

		RouteSummaryScreen doControll = new RouteSummaryScreen(last);
		doControll.start(data);
	}

	/**
	 * isOnRoute is stored under KEY_OFF_ROUTE and useSetting under KEY_ROUTE_EDITED. No
	 * KEY_ROUTE_CLEAR_STACK is set; openRouteMissionWithFlag adds it from canClearStack.
	 */
	public void openRouteMission(ActionController last, Address start, Address end, Vector vias,
			boolean isOnRoute, boolean useSetting) {

		NavigationScreenController doControll = new NavigationScreenController(last);
		DataBundle data = new DataBundle();
		data.put(NavMessageIds.KEY_START, start);
		data.put(NavMessageIds.KEY_END, end);
		data.putBoolean(NavMessageIds.KEY_OFF_ROUTE, isOnRoute);
		data.put(NavMessageIds.KEY_VIAS, vias);
		data.putBoolean(NavMessageIds.KEY_ROUTE_EDITED, useSetting);

		doControll.start(data);
	}

	public void openRouteMissionWithFlag(ActionController last, Address start, Address end, Vector vias,
			boolean isOnRoute, boolean useSetting, boolean canClearStack) {

		NavigationScreenController doControll = new NavigationScreenController(last);
		DataBundle data = new DataBundle();
		data.put(NavMessageIds.KEY_START, start);
		data.put(NavMessageIds.KEY_END, end);
		data.putBoolean(NavMessageIds.KEY_OFF_ROUTE, isOnRoute);
		data.put(NavMessageIds.KEY_VIAS, vias);
		data.putBoolean(NavMessageIds.KEY_ROUTE_EDITED, useSetting);
		data.putBoolean(NavMessageIds.KEY_ROUTE_CLEAR_STACK, canClearStack);

		doControll.start(data);
	}

	public void openEditCategory(ActionController last, AddressExtra addr) {
		EditCategoryController doControll = new EditCategoryController(last);
		DataBundle data = new DataBundle();
		data.put(NavMessageIds.KEY_ADDRESS_EXTRA, addr);
		doControll.start(data);
	}

	/**
	 * Differs from openEditCategory only by passing from to start(int, DataBundle); the other
	 * method starts with the bundle alone.
	 */
	public void openEditCategoryAt(ActionController last, AddressExtra address, int from) {
		EditCategoryController doControll = new EditCategoryController(last);
		DataBundle data = new DataBundle();
		data.put(NavMessageIds.KEY_ADDRESS_EXTRA, address);
		doControll.start(from, data);
	}
	
	/**
	 * backToLastPage goes under BrowserSdkIds.browserLoadedKey, not under a NavMessageIds key.
	 */
	public void openBrowser(ActionController last, BrowserUrl url, boolean backToLastPage){
		DataBundle data = new DataBundle();
		data.put(NavMessageIds.KEY_BROWSER_URL, url);
		data.putBoolean(BrowserSdkIds.browserLoadedKey, backToLastPage);
		BrowserSdkController browser = new BrowserSdkController(last);
		browser.start(data);
	}
	
	/**
	 * Splits <code>url</code> at "://" into protocol and the rest.
	 */
	public void openBrowserUrl(ActionController last, String url) {
		// url must contain "://". Without it, indexOf returns -1 and substring(0, -1) throws
		// StringIndexOutOfBoundsException, and a null url throws NullPointerException. Only the
		// first separator splits the string.
		int index = url.indexOf("://");
		String protocol = url.substring(0, index).trim();
		String serverUrl = url.substring(index + 3);
		RequestConfig config = ServerConfig.getInstance().getPrimaryComm().getLocator().getConfig(protocol + "://" + serverUrl);
		BrowserUrl iwindow = new BrowserUrl(config);
		DataBundle args = new DataBundle();
		args.put(NavMessageIds.KEY_BROWSER_URL, iwindow);
		BrowserSdkController browser = new BrowserSdkController(last);
		browser.start(args);		
	}
	
	/**
	 * from goes under KEY_LANGUAGE_FROM rather than KEY_FROM, next to the country string.
	 */
	public void openLanguage(ActionController last, String country, int from) {
		DataBundle data = new DataBundle();
		data.put(NavMessageIds.KEY_COUNTRY, country);
		data.putInt(NavMessageIds.KEY_LANGUAGE_FROM, from);
		LanguageController languageController = new LanguageController(last);
		languageController.start(data);
	}

    /**
     * Go to address validator page with an onebox search text.
     * @param last
     * @param address
     * @param oneboxStr
     */
    public void openAddressValidator(ActionController last, String address,String oneboxStr) {
        // nodeType -1 is passed when the caller gives none. The long form stores it under
        // KEY_NODE_TYPE like any other value.
        openAddressValidator(last, address, oneboxStr, -1);
    }
    
    /**
     * Go to address validator page with the node type information.
     * @param last
     * @param address
     * @param oneboxStr
     * @param nodeType
     */
    public void openAddressValidator(ActionController last, String address,String oneboxStr,  int nodeType) {
        DataBundle args = new DataBundle();
        args.put(NavMessageIds.KEY_ADDRESS_TEXT, address);
        args.put(NavMessageIds.KEY_ONEBOX_TEXT, oneboxStr);
        args.putInt(NavMessageIds.KEY_NODE_TYPE, nodeType);
        AddressValidatorController avc = new AddressValidatorController(
                last);
        avc.start(args);
    }

	
	/**
	 * Invoke upsell to upsell a feature
	 * @param last controller that invoke upsell
	 * @param feature id of the feature
	 * @param canClearStack
	 */
	public void openUpsell(ActionController last, String feature, boolean canClearStack) {
		// The upsell gets a BrowserUrl with a fixed name and service path, the feature id, and the
		// fixed page name "Navigation". openDsr calls this with "FE_DSR" and false.
		BrowserUrl browserUrl = new BrowserUrl(
				"Login",
				"/login_startup_service/html/upsell.do");
		DataBundle args = new DataBundle();
		args.put(NavMessageIds.KEY_BROWSER_URL, browserUrl);
		args.put(NavMessageIds.KEY_FEATURE, feature);
		args.put(NavMessageIds.KEY_PAGE_NAME, "Navigation");
		args.putBoolean(NavMessageIds.KEY_CAN_CLEAR_STACK, canClearStack);
		UpsellModule upsell = new UpsellModule(last);
		upsell.start(args);
	}
    
	/** 
	 * Invoke module to open a module from the plugin
	 * @param last controller that invoke plugin module
	 * @param pluginApiArgs the parameters for the plugin API call
	 */
	public void openPluginModule(ActionController last, Hashtable pluginApiArgs)
	{
		// Unlike openEntry, this method puts the plugin table with no null check.
		DataBundle args = new DataBundle();
        args.put(NavMessageIds.KEY_PLUGIN_ARGS, pluginApiArgs);
		PluginModule module = new PluginModule(last);
		module.start(args);
	}
	
	/**
	 * Open the stops selection screen.
	 * @param last
	 * @param stops
	 * @param from
	 * @param customizedRoute
	 */
	public void openStopsSelection(ActionController last, Vector stops, int from, String customizedRoute){
		// from is stored under KEY_NODE_TYPE, the same key openAddressValidator uses for its node
		// type.
		StopsSelectionController stopsSelector = new StopsSelectionController(last);
		DataBundle data = new DataBundle();
		data.put(NavMessageIds.KEY_STOPS, stops);
		data.putInt(NavMessageIds.KEY_NODE_TYPE, from);
		data.put(NavMessageIds.KEY_CUSTOMIZED_ROUTE, customizedRoute);

		stopsSelector.start(data);
	}
	
	public void doNothing(ActionController last, boolean sendToHomeScreen) {
	}

	/**
	 * KEY_ADDRESS: Address address, current address
	 * 
	 * KEY_MODIFY_MODE: boolean isModiflyMode. true: the place is added as a new favorite, false: the favorite is edited.
	 */
	public void openFavoriteEditor(ActionController last,
			boolean isModiflyMode, Address address) {
		// Starts with the bundle alone. openFavoriteEditorAt differs only by passing from to
		// start(int, DataBundle), and openFavoriteEditorWithCategory also stores the AddressExtra
		// under KEY_ADDRESS_EXTRA.
		FavoriteEditorScreen favoriteEditor = new FavoriteEditorScreen(last);
		DataBundle data = new DataBundle();
		data.putBoolean(NavMessageIds.KEY_MODIFY_MODE, isModiflyMode);
		data.put(NavMessageIds.KEY_ADDRESS, address);

		favoriteEditor.start(data);
	}

	/**
	 * KEY_ADDRESS: Address address, current address
	 * 
	 * KEY_MODIFY_MODE: boolean isModiflyMode. true: the place is added as a new favorite, false: the favorite is edited.
	 */
	public void openFavoriteEditorAt(ActionController last,
			boolean isModiflyMode, Address address, int from) {
		FavoriteEditorScreen favoriteEditor = new FavoriteEditorScreen(last);
		DataBundle data = new DataBundle();
		data.putBoolean(NavMessageIds.KEY_MODIFY_MODE, isModiflyMode);
		data.put(NavMessageIds.KEY_ADDRESS, address);
		favoriteEditor.start(from, data);
	}

	public void openFavoriteEditorWithCategory(ActionController last,
			boolean isModiflyMode, AddressExtra addr, Address address) {
		FavoriteEditorScreen favoriteEditor = new FavoriteEditorScreen(last);
		DataBundle data = new DataBundle();
		data.putBoolean(NavMessageIds.KEY_MODIFY_MODE, isModiflyMode);
		data.put(NavMessageIds.KEY_ADDRESS, address);
		data.put(NavMessageIds.KEY_ADDRESS_EXTRA, addr);

		favoriteEditor.start(data);
	}

    /**
     * Uses launch() with no message id or bundle, unlike openEntry and the relaunch methods, which
     * call start with an id. The entry screen has no parent controller.
     */
    public void startEntry() {
        EntryScreen entry = new EntryScreen(null);
        entry.launch();
    }

    public void openSecretKey(ActionController last) {
        SecretKeyScreen secretKey = new SecretKeyScreen(last);
        secretKey.launch();
    }

    /**
     * @param from
     *            id of the message upon where <code>
     *            RecentAddressesScreen</code> created.
     */
    public void openRecent(ActionController last, int from) {
        RecentAddressesScreen recentScreen = new RecentAddressesScreen(last);
        DataBundle data = new DataBundle();
        data.putInt(NavMessageIds.KEY_FROM, from);
        recentScreen.start(data);
    }

	public void relaunchEntry() {
		// A request still served ends here, as when the user leaves its screen (a drive's end leaves
		// the request's entry behind): its caller is answered. Both controls are switched off
		// before the entry screen starts, so it starts with them inactive. Unlike openEntry, a null
		// bundle is passed, so no plugin arguments reach the entry screen.
		if (MaitaiSession.getInstance().isActive()) {
			com.fenvovel.sdk.maitai.impl.MaitaiManager.getInstance().finish();
		}
		// The flag must be cleared only after the check above. In the reverse order, isActive
		// would read false and finish would never run.
		MaitaiSession.getInstance().setActive(false);
		PluginSession.getInstance().setActive(false);
		EntryScreen entry = new EntryScreen(null);
		entry.start(3001034, null);
	}
	
	public void openLogin(ActionController last)
	{
		LoginController lc = new LoginController(last);
		lc.launch();
	}

    /**
     * from goes under KEY_SYNC_FROM, not KEY_FROM.
     */
    public void openSync(ActionController last,int from) {
        SyncModule syncModule = new SyncModule(last);
        DataBundle data = new DataBundle();
        data.putInt(NavMessageIds.KEY_SYNC_FROM,from);
        syncModule.start(data);
    }

    /**
     * Works like relaunchEntry but skips the isActive check and the finish call, so an active
     * session is only marked inactive. The entry screen then starts with a different fixed message
     * id and a null bundle.
     */
    public void relaunchEntryAlt() {
        MaitaiSession.getInstance().setActive(false);
        PluginSession.getInstance().setActive(false);
        EntryScreen entry = new EntryScreen(null);
        entry.start(3001051, null);
    }

    public void openFeedback(ActionController last) {
		FeedbackModule feedback = new FeedbackModule(last);
		feedback.launch();
	}

    public void openAirport(ActionController last, int from) {
        DataBundle data = new DataBundle();
        data.putInt(NavMessageIds.KEY_FROM, from);
        AirportController ac = new AirportController(last);
        ac.start(data);
    }

	public void openAbout(ActionController last) {
		AboutModule about = new AboutModule(last);
		about.launch();
	}
	
	public void openHome(ActionController last,  int from)
	{
		// from goes under KEY_HOME_FROM, not KEY_FROM.
		DataBundle homeData = new DataBundle();
		homeData.putInt(NavMessageIds.KEY_HOME_FROM, from);
		HomeAddressPage hp = new HomeAddressPage(last);
		hp.start(homeData);
	}
	
	/**
	 * Launches without a bundle. This method builds a MaitaiEntry, while openMaitaiView builds a
	 * MaitaiView.
	 */
	public void openMaitaiModule(ActionController last) {
		MaitaiEntry me = new MaitaiEntry(last);
		me.launch();
	}
	
	public void openContacts(ActionController last, int from) {
   	    DataBundle data = new DataBundle();
        data.putInt(NavMessageIds.KEY_FROM, from);
        ContactsController cc = new ContactsController(last);
        cc.start(data);
        // The plugin session is marked pending only after start returns, and it is marked on every
        // call.
        PluginSession.getInstance().setPending(true);
	}
	
	public void openMaitaiView(ActionController last) {
		MaitaiView maitaiView = new MaitaiView(last);
		maitaiView.launch();
	}

	public void openRouteSetting(ActionController last, int from) {
		RouteSettingController settingController = new RouteSettingController(
				last);
		// The controller gets from through start(int, DataBundle) along with a null bundle, so no
		// keys at all are passed.
		settingController.start(from, null);
	}

	public void doNothing(ActionController last) {

	}

	public void openOkc(ActionController last) {
		CallInModule callIn = new CallInModule(last);
		callIn.launch();
	}
}
