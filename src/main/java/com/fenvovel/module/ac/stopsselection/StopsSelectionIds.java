package com.fenvovel.module.ac.stopsselection;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/**
 * Model keys shared by the stop selection controller, handler and views.
 */
interface StopsSelectionIds extends NavMessageIds {
	
	/**
	 * index of the selected stop (int)
	 */
	public static final Integer selectedIndexKey = ValueCache.boxInt(36001);

	
	/**
	 * selected stop, filled before the module is left
	 */
	public static final Integer selectedStopKey = ValueCache.boxInt(36002);
	
}
