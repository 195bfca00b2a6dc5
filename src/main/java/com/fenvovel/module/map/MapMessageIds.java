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

}
