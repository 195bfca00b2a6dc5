/*
 * Gives access to the current route cursor and a way to ask for a refresh.
 */
package com.fenvovel.module.nav;

import com.fenvovel.datatypes.nav.NavCursor;

public interface NavInfoProvider {

	
	NavCursor getRouteInfo();
	
	void refresh();
	
}
