package com.fenvovel.module.poi.result;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/**
 * Values do not follow name order: code 3 is 10004 and code 4 is 10003. Keep every value distinct
 * among these keys.
 */
interface ResultKeys extends NavMessageIds {
	public static final Integer POI_REQUEST_CODE_1 = ValueCache.boxInt(10001);
	public static final Integer POI_REQUEST_CODE_2 = ValueCache.boxInt(10002);
	public static final Integer POI_REQUEST_CODE_3 = ValueCache.boxInt(10004);
	public static final Integer POI_REQUEST_CODE_4 = ValueCache.boxInt(10003);
	public static final Integer POI_REQUEST_CODE_5 = ValueCache.boxInt(10005);
	public static final Integer POI_REQUEST_CODE_6 = ValueCache.boxInt(10006);
	public static final Integer POI_REQUEST_CODE_7 = ValueCache.boxInt(10007);
}
