package com.fenvovel.module.poi.search;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/**
 * An interface containing the constants used in the Search module.
 */
interface SearchConstants extends NavMessageIds {
	
	/**
	 * Boxed once through ValueCache. SEARCH_ACTION_8 is declared Integer and is read with
	 * getBoolean as a search flag in startSearch.
	 */
	static final Object SEARCH_ACTION_1 = ValueCache.boxInt(9001);
	static final Object SEARCH_ACTION_2 = ValueCache.boxInt(9002);
	static final Object SEARCH_ACTION_3 = ValueCache.boxInt(9003);
	static final Object SEARCH_ACTION_4 = ValueCache.boxInt(9004);
	static final Object SEARCH_ACTION_5 = ValueCache.boxInt(9005);
	static final Object SEARCH_ACTION_6 = ValueCache.boxInt(9006);
	static final Object SEARCH_ACTION_7 = ValueCache.boxInt(9007);
	static final Integer SEARCH_ACTION_8 = ValueCache.boxInt(9008);
	// Keys the search panel writes, under the names the presenter reads them by.
	static final Integer SELECTED_CODE_KEY = categoryCode;
	static final Integer SEARCH_TEXT_KEY = searchName;
	static final Integer INPUT_TEXT_KEY = searchKeyword;
	// Navigator.openPoiSearch writes these: scenario 7 searches along the route, and module 0
	// (moving map) or 13 (turn map) opened the search.
	static final Integer SEARCH_TYPE_KEY = KEY_SCENARIO;
	static final Integer PANEL_MODE_KEY = KEY_FROM;
	static final Integer SEARCH_ACTIVE_KEY = KEY_KEEP_TIME_TAG;
}
