/*
 * Holds the model keys shared by the POI results controller and presenter as boxed Integers. The
 * first group boxes local ids from 10001 to 10013 through ValueCache. The second group gives the
 * inherited NavMessageIds keys names specific to this screen, so a value written under the
 * inherited key is read back under the alias.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

interface ResultKeys extends NavMessageIds {
	/**
	 * Both classes read and write these values through the model; for example, POI_REQUEST_CODE_7
	 * saves POI_RESULT_INDEX while another screen is open, and onActivate restores it.
	 */
	public static final Integer POI_REQUEST_CODE_1 = ValueCache.boxInt(10001);
	public static final Integer POI_REQUEST_CODE_2 = ValueCache.boxInt(10002);
	public static final Integer POI_REQUEST_CODE_3 = ValueCache.boxInt(10004);
	public static final Integer POI_REQUEST_CODE_4 = ValueCache.boxInt(10003);
	public static final Integer POI_REQUEST_CODE_5 = ValueCache.boxInt(10005);
	public static final Integer POI_REQUEST_CODE_6 = ValueCache.boxInt(10006);
	public static final Integer POI_REQUEST_CODE_7 = ValueCache.boxInt(10007);
	public static final Integer MSG_PARAM3 = ValueCache.boxInt(10008);
	public static final Integer SAVED_POI_DETAIL = ValueCache.boxInt(10009);
	public static final Integer MSG_LOCAL = ValueCache.boxInt(10010);
	public static final Integer MSG_FROM_HISTORY = ValueCache.boxInt(10011);
	public static final Integer CURRENT_INDEX = ValueCache.boxInt(10012);
	/** Whether the results come from a typed text search (boolean). */
	public static final Integer KEY_TEXT_SEARCH_FLAG = ValueCache.boxInt(10013);
	// Keys the results screen reads under the names that Navigator.openPoiResults writes.
	public static final Integer POI_SEARCH_RESULT = KEY_POI_RESULT;
	public static final Integer POI_RESULT_INDEX = KEY_FROM;
	public static final Integer INIT_MODE = KEY_SCENARIO;
	public static final Integer CURRENT_RADIUS = KEY_SEARCH_RANGE;
	public static final Integer QUERY_STR = KEY_ONEBOX_KEYWORD;
	public static final Integer ALLOW_ZERO_RESULT = KEY_KEEP_CATEGORY;
	public static final Integer MSG_NAVIGATING = KEY_KEEP_TIME_TAG;
	public static final Integer POI_DETAIL = KEY_START;
	public static final Integer ROUTETO_ORIGIN = KEY_END;
	public static final Integer NAV_CURSOR = KEY_NAV_CURSOR;
	public static final Integer MSG_PARAM1 = KEY_TEXT;
	public static final Integer MSG_PARAM2 = KEY_HISTORY;
	public static final Integer SELECTED_INDEX = KEY_SELECTED_INDEX;
}
