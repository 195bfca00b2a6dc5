package com.fenvovel.module.browsersdk;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

public interface BrowserSdkIds extends NavMessageIds {
    /**
     * Browser type (String: "appstore" or "app")
     */
    public static final Integer          browserTypeKey     = ValueCache.boxInt(25001);

    /**
     * The value 25002 also serves as the browser template id in the controller's action table and
     * in the view.
     */
    public static final Integer          browserCallbackKey = ValueCache.boxInt(25002);

	/**
	 * URL to open in the browser (String)
	 */
	public static final Integer          browserUrlKey     = ValueCache.boxInt(25003);
	
	/**
	 * Whether the browser starts in app store mode (boolean)
	 */
	public static final Integer          browserLoadedKey = ValueCache.boxInt(25004);

	/** Index of the selected item (int), the index that a POI page's map opens at. */
	public static final Integer          INDEX = indexKey;

	/** Number of tabs of the route map (int). */
	public static final Integer          MAX_TABS = ValueCache.boxInt(25006);

	/** Search result shown on the map (PoiSearchResult). */
	public static final Integer          RESPONSE_DATA = ValueCache.boxInt(25007);

	/** Result handed back to the parent's model (boolean). */
	public static final Integer          RESULT_FLAG = ValueCache.boxInt(25008);

	/** Data forwarded to the parent with event 3001043. */
	public static final Integer          KEY_FORWARDED_DATA = ValueCache.boxInt(25009);

}
