/*
 * Defines the integer keys under which the onebox page's controller, model, view and bundles store
 * values. Most names are aliases for keys inherited from NavMessageIds, so several names share one
 * key and read or write the same slot. The rest are new boxed integers from 32001 to 32038, made
 * through ValueCache.boxInt.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/**
 * Onebox parameters
 * 
 */
public interface OneboxParams extends NavMessageIds{
	/**
	 * 0x7d01 is 32001, matching the name; the twelve keys run through 0x7d0c, which is 32012.
	 */
	public static final Integer paramKey32001 = ValueCache.boxInt((int)0x7d01);
	public static final Integer paramKey32002 = ValueCache.boxInt((int)0x7d02);
	public static final Integer paramKey32003 = ValueCache.boxInt((int)0x7d03);
	public static final Integer paramKey32004 = ValueCache.boxInt((int)0x7d04);
	public static final Integer paramKey32005 = ValueCache.boxInt((int)0x7d05);
	public static final Integer paramKey32006 = ValueCache.boxInt((int)0x7d06);
	/**
	 * paramKey32007 and paramKey32008 reappear below as addressInputText and regionInputText, and
	 * OneboxController reads both for the address validator.
	 */
	public static final Integer paramKey32007 = ValueCache.boxInt((int)0x7d07);
	public static final Integer paramKey32008 = ValueCache.boxInt((int)0x7d08);
	public static final Integer paramKey32009 = ValueCache.boxInt((int)0x7d09);
	public static final Integer paramKey32010 = ValueCache.boxInt((int)0x7d0a);
	public static final Integer paramKey32011 = ValueCache.boxInt((int)0x7d0b);
	public static final Integer paramKey32012 = ValueCache.boxInt((int)0x7d0c);

	// Keys of the controller, the model and the view, joined where one writes what another reads
	// (the start bundle of Navigator.openOneboxSearch, the address texts of 32007 and 32008).
	public static final Integer CATEGORY = KEY_FROM;
	public static final Integer SEARCH_KIND = KEY_SCENARIO;
	public static final Integer LANDMARK_FLAG = KEY_SEARCH_RANGE;
	public static final Integer ORIGINAL_HINT = KEY_ONEBOX_KEYWORD;
	public static final Integer SEARCH_LOCATION = KEY_START;
	public static final Integer SEARCH_DESTINATION = KEY_END;
	public static final Integer NAV_CURSOR = KEY_NAV_CURSOR;
	public static final Integer RESULT_FLAG = KEY_KEEP_TIME_TAG;
	public static final Integer SEARCH_TYPE = KEY_SEARCH_TYPE;
	/**
	 * SEARCH_SCALE reuses KEY_HISTORY, so it shares that slot with any other use of the key in the
	 * same model.
	 */
	public static final Integer SEARCH_SCALE = KEY_HISTORY;
	public static final Integer SELECTED_INDEX = KEY_SELECTED_INDEX;
	public static final Integer POSTAL_ADDRESS = KEY_POSTAL_ADDRESS;
	public static final Integer OPEN_MODE = KEY_MAP_ENTRY;
	public static final Integer LOCATION = KEY_LOCATION_FIX;
	/**
	 * KEY_I_SOURCE_VIEW, CATEGORY and pageMode are all KEY_FROM; a value written under one is read
	 * under the others.
	 */
	public static final Integer KEY_I_SOURCE_VIEW = KEY_FROM;
	/**
	 * KEY_I_SEARCH_GOAL, SEARCH_KIND and sourceMode all resolve to KEY_SCENARIO.
	 */
	public static final Integer KEY_I_SEARCH_GOAL = KEY_SCENARIO;
	public static final Integer KEY_S_SEARCH_TEXT = KEY_TEXT;
	/**
	 * KEY_O_SEARCH_ORIGIN, SEARCH_LOCATION and anchorAddress all resolve to KEY_START.
	 */
	public static final Integer KEY_O_SEARCH_ORIGIN = KEY_START;
	public static final Integer KEY_O_DESTINATION = KEY_END;
	public static final Integer KEY_O_NAV_CURSOR = KEY_NAV_CURSOR;
	public static final Integer KEY_I_ROUTE_ID = KEY_ROUTE_INDEX;
	public static final Integer KEY_I_RESULT_LIMIT = KEY_CATEGORY_ID;
	public static final Integer KEY_I_SELECTED_INDEX = KEY_SELECTED_INDEX;
	public static final Integer KEY_O_SELECTED_LOCATION = ADDRESS;
	// The text a search is shown and kept in the history under: the view's displayText.
	public static final Integer KEY_S_SEARCH_CITY = SEARCH_HINT;
	/**
	 * queryText and KEY_S_SEARCH_TEXT are KEY_TEXT, the key under which the OneboxController map
	 * branch puts the hint.
	 */
	public static final Integer queryText = KEY_TEXT;
	public static final Integer displayText = SEARCH_HINT;
	public static final Integer sourceMode = KEY_SCENARIO;
	public static final Integer pageMode = KEY_FROM;
	public static final Integer anchorAddress = KEY_START;
	public static final Integer poiSearchResult = KEY_O_SEARCH_RESULTS;
	public static final Integer selectedAddress = ADDRESS;
	public static final Integer selectedIndex = KEY_SELECTED_INDEX;
	public static final Integer addressInputText = paramKey32007;
	public static final Integer regionInputText = paramKey32008;
	/**
	 * From here on, keys are new values starting at 32013, one past paramKey32012.
	 */
	public static final Integer OPEN_IN_PLACE = ValueCache.boxInt(32013);
	public static final Integer KEY_B_ONEBOX_TAB_FEATURE = ValueCache.boxInt(32014);
	public static final Integer KEY_B_SHOW_HINT = ValueCache.boxInt(32015);
	public static final Integer KEY_B_HISTORY_CLEARED = ValueCache.boxInt(32016);
	public static final Integer KEY_B_SUGGESTION_SELECTED = ValueCache.boxInt(32017);
	public static final Integer KEY_B_SAVE_CITY = ValueCache.boxInt(32018);
	public static final Integer KEY_V_POI_LIST = ValueCache.boxInt(32019);
	public static final Integer KEY_V_RECENT_AND_FAVORITES = ValueCache.boxInt(32020);
	public static final Integer KEY_V_FILTERED_ADDRESSES = ValueCache.boxInt(32021);
	public static final Integer KEY_S_SEARCH_ID = ValueCache.boxInt(32022);
	public static final Integer KEY_O_SUGGEST_PANEL = ValueCache.boxInt(32023);
	public static final Integer KEY_I_MAX_RESULT = ValueCache.boxInt(32024);
	public static final Integer KEY_I_SEARCH_REGION_ID = ValueCache.boxInt(32025);
	public static final Integer KEY_SUGGESTIONS = ValueCache.boxInt(32026);
	// Set by the view when the user searches what was typed; the model then keeps it in the history.
	public static final Integer needSearchFlag = KEY_B_SAVE_CITY;
	/**
	 * needSearchFlag reuses 32018, so no key is made here for 32027; numbering resumes at 32028.
	 */
	public static final Integer locationKind = ValueCache.boxInt(32028);
	public static final Integer selectedItemType = ValueCache.boxInt(32029);
	public static final Integer suggestionRank = ValueCache.boxInt(32030);
	public static final Integer compactLayoutFlag = ValueCache.boxInt(32031);
	public static final Integer addressCandidates = ValueCache.boxInt(32032);
	public static final Integer addressHistory = ValueCache.boxInt(32033);
	public static final Integer addressDropDown = ValueCache.boxInt(32034);
	public static final Integer restoreQueryFlag = ValueCache.boxInt(32035);
	public static final Integer brandList = ValueCache.boxInt(32036);
	public static final Integer syncSearchFlag = ValueCache.boxInt(32037);
	public static final Integer pickedLocation = ValueCache.boxInt(32038);
	/**
	 * searchId, suggestPanel and searchModeFlag are second names for keys defined above, not new
	 * slots.
	 */
	public static final Integer searchId = KEY_S_SEARCH_ID;
	public static final Integer suggestPanel = KEY_O_SUGGEST_PANEL;
	public static final Integer searchModeFlag = KEY_B_ONEBOX_TAB_FEATURE;
}
