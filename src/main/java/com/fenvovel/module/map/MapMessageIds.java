package com.fenvovel.module.map;

import com.fenvovel.mvc.NavMessageIds;

/**
 * Ids for values kept in the map module's model. mapState's value, 7001, is also the main state
 * number in MapController's transition table and the state MapEventHandler.execute checks for.
 */
public interface MapMessageIds extends NavMessageIds {

	public static final Integer mapState = com.fenvovel.util.ValueCache.boxInt(7001);

	public static final Integer searchState = com.fenvovel.util.ValueCache.boxInt(7003);

	public static final Integer phoneText = com.fenvovel.util.ValueCache.boxInt(7006);

	public static final Integer routeDecimated = com.fenvovel.util.ValueCache.boxInt(7007);

	public static final Integer layerFlags = com.fenvovel.util.ValueCache.boxInt(7008);

	public static final Integer loadingFlag = com.fenvovel.util.ValueCache.boxInt(7009);

	public static final Integer routeLoading = com.fenvovel.util.ValueCache.boxInt(7011);

	public static final Integer zoomLevel = com.fenvovel.util.ValueCache.boxInt(7013);
	public static final Integer centerKey = com.fenvovel.util.ValueCache.boxInt(7014);
	public static final Integer mapLoading = com.fenvovel.util.ValueCache.boxInt(7015);
	public static final Integer viewX = com.fenvovel.util.ValueCache.boxInt(7016);
	public static final Integer viewY = com.fenvovel.util.ValueCache.boxInt(7017);
	public static final Integer mapMode = com.fenvovel.util.ValueCache.boxInt(7018);
	public static final Integer busyFlag = com.fenvovel.util.ValueCache.boxInt(7019);
	
	public static final Integer searchDone = com.fenvovel.util.ValueCache.boxInt(7020);

	/** The controller that forwarded a map command, handed to the parent screen with it. */
	public static final Integer K_I_OBJ_USERACTION_COMMANDLISTENER = com.fenvovel.util.ValueCache.boxInt(7021);

	/*
	 * The map module's names for the shared keys, in the order Navigator.openMapRoute and
	 * openPoiResults fill them: the map entry (from), then module, scenario, history, search range,
	 * text, onebox keyword, start, end, cursor and result.
	 */
	public static final Integer KEY_I_TYPE_MAP_FROM = KEY_MAP_ENTRY;
	public static final Integer KEY_I_SEARCH_TYPE = KEY_FROM;
	public static final Integer KEY_I_PAGE_INDEX = KEY_ENTRY_ID;
	public static final Integer KEY_I_INPUT_TYPE = KEY_SCENARIO;
	public static final Integer KEY_I_CATEGORY_ID = KEY_HISTORY;
	public static final Integer KEY_I_SORT_TYPE = KEY_SEARCH_RANGE;
	public static final Integer KEY_B_SEARCH_OPTION = KEY_KEEP_TIME_TAG;
	public static final Integer secondAddress = KEY_TEXT;
	public static final Integer KEY_S_SEARCH_TEXT = KEY_ONEBOX_KEYWORD;
	public static final Integer KEY_O_ANCHOR_ADDRESS = KEY_START;
	public static final Integer KEY_O_DEST_ADDRESS = KEY_END;
	public static final Integer KEY_O_NAV_STATE = KEY_NAV_CURSOR;
	public static final Integer KEY_O_POI_RESULT = KEY_POI_RESULT;
	public static final Integer KEY_O_ADDRESS = KEY_ADDRESS;
	public static final Integer KEY_I_SELECTED_INDEX = KEY_SELECTED_INDEX;
	public static final Integer KEY_L_EXTRAS = KEY_VIAS;

	/*
	 * The map screen's names for the same values: the map mode is the entry type, the tapped point
	 * goes to action 11 (1008133) as viewX/viewY, and the busy flag is set while loading shows.
	 */
	public static final Integer KEY_MAP_MODE = KEY_I_TYPE_MAP_FROM;
	public static final Integer KEY_POI_SEARCH_RESULT = KEY_O_POI_RESULT;
	public static final Integer KEY_SELECTED_ADDRESS = KEY_O_ADDRESS;
	public static final Integer KEY_ADDRESS_LIST = KEY_ADDRESSES;
	public static final Integer KEY_SCREEN_BUSY = busyFlag;
	public static final Integer KEY_TAP_LATITUDE = viewX;
	public static final Integer KEY_TAP_LONGITUDE = viewY;
	/** The decimated route that checkRouteState fetches; the screen draws it in place of the current route. */
	public static final Integer KEY_CURRENT_ROUTE = routeDecimated;
	/** Set when a result page arrives (2028008); the rebuilt screen then moves one page on. */
	public static final Integer KEY_LOAD_NEXT_PAGE = loadingFlag;

	/** Layer bits picked from the layer menu (1008230 + bits); action 6 reads them. */
	public static final Integer KEY_PAGE_INDEX = layerFlags;
	/** Set while the map loads (action 1); the first route screen build removes it. */
	public static final Integer KEY_RESTORING_VIEW = mapLoading;
	/** Set once a tapped point is reverse-geocoded; the screen then clears its search box. */
	public static final Integer KEY_CLEAR_SEARCH_BOX = searchDone;
	/** The text action 4 dials (1008115). */
	public static final Integer KEY_SELECTED_NAME = phoneText;
	public static final Integer KEY_MAP_CENTER_ADDRESS = centerKey;
	public static final Integer KEY_ROUTE_ORIGIN = KEY_O_ANCHOR_ADDRESS;
	/** Screen-only values. */
	public static final Integer KEY_TRAFFIC_PICKABLE = com.fenvovel.util.ValueCache.boxInt(7022);
	public static final Integer KEY_TRACKING_PAUSED = com.fenvovel.util.ValueCache.boxInt(7023);
	public static final Integer KEY_ALTERNATIVE_ROUTES = com.fenvovel.util.ValueCache.boxInt(7024);
	public static final Integer KEY_CONSUME_SEARCH = com.fenvovel.util.ValueCache.boxInt(7025);

}
