/*
 * Runs POI searches for the search controller's state machine and reports outcomes as model
 * events. Action 4010002 posts 1010002 once a category code is stored, and action 4010001 runs
 * startSearch. startSearch fills a missing search name from the category tree, applies defaults
 * for mode and page size, and takes the start point from the bundle or the location provider. It
 * then hands a PoiSearchResult to PoiSearchHandler with this object as callback. When no fix is
 * known it requests locations and retries from onLocationsUpdated; onResult stores results or
 * posts message text.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.poi.PoiCategory;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.location.GpsFix;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.module.location.LocationsCallback;
import com.fenvovel.module.poi.PoiSearchCallback;
import com.fenvovel.module.poi.PoiSearchHandler;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.ActionScreen;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.res.ResourceManager;

class PoiSearchPresenter extends ActionScreen implements LocationsCallback, PoiSearchCallback, SearchConstants {

	public PoiSearchPresenter() {}

    /**
     * Recursively searches the category tree for the name of the category matching typeCode.
     */
    private String findNameByCode(int typeCode, PoiCategory category) {
    	// Depth-first, matching getLevel() against typeCode, so a parent is tested before its
    	// children and the first match in child order wins; null comes back when no node in the
    	// subtree matches.
    	if (category == null) {
    		return null;
    	} else if (category.getLevel() == typeCode) {
    		return category.getName();
    	} else {
    		if (category.getChildCount() != 0) {
    			for (int i = 0; i < category.getChildCount(); i++) {
    				String name = findNameByCode(typeCode, category.getChild(i));
    				if (name != null) {
    					return name;
    				}
    			}
    			return null;
    		} else {
    			return null;
    		}
    	}
    }

    private PostalAddress currentLocationAddress() {
		PostalAddress address = null;
    	// Tries getLocationWithDefaultTimes with 1, then 2, then getLocation with 1, then 2; the
    	// first non-null fix becomes a type 6 address, and null comes back when all four give
    	// none.
    	GpsFix fix = LocationProvider3.getInstance().getLocationWithDefaultTimes(1);
		if (fix == null) {
			fix = LocationProvider3.getInstance().getLocationWithDefaultTimes(2);
		}
		if (fix == null) {
			fix = LocationProvider3.getInstance().getLocation(1);
			if (fix == null) {
				fix = LocationProvider3.getInstance().getLocation(2);
			}
			if (fix != null) {
				address = new PostalAddress();
				address.setType((byte) 6);
				// Latitude is stored as the X coordinate and longitude as Y, in both branches.
				address.setXCoord(fix.getLatitude());
				address.setYCoord(fix.getLongitude());
			}
		} else {
			address = new PostalAddress();
			address.setType((byte) 6);
			address.setXCoord(fix.getLatitude());
			address.setYCoord(fix.getLongitude());
		}
		return address;
    }
    
	private void onLocationUnavailable() {
		// The controller's table maps event 2010007 in state -2147474643 to state -2147474628.
		postModelEvent(2010007);
	}

	protected void onInputDone() {
		// Nothing is posted until a category code is stored; the table maps 1010002 from state
		// 9001 to -2147474643 with action 4010001, which calls startSearch.
		if (get2(categoryCode) != null) {			
			postModelEvent(1010002);
		}
	}

	@Override
	protected void handleAction(int command) {
		switch(command) {
		case 4010001:
			startSearch();
			break;
		case 4010002:
			onInputDone();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResult(int status, int progress, String message, PoiSearchResult result) {
		switch (status) {
		case 0:
			// The result is stored before 2010003 is posted, so the controller's nearby-search
			// command finds it in the bundle.
			put(NavMessageIds.searchResult, result);
			postModelEvent(2010003);
			break;

		// Statuses 1 and 3 show the same 30068 template filled with the search name, or the
		// keyword when no name is stored.
		case 1:
			String text = ResourceManager.getInstance().getStrings().lookupString(30068, "poi");
			String keyword = getString(searchName);
			if (keyword == null) {
				keyword = getString(searchKeyword);
			}
			String[] args = new String[1];
			args[0] = keyword;
			String message0 = ResourceManager.getInstance().getConverter().formatTemplate(text, args);
			showMessage(message0);
			break;

		case 2:
			// Status 2 shows the handler's message, or the common 5020 string when that message is
			// null or empty.
			showMessage(message == null || message.length() == 0 ? 
					ResourceManager.getInstance().getStrings().lookupString(5020, "common") : message);
			break;
			
		case 3:
			String text1 = ResourceManager.getInstance().getStrings().lookupString(30068, "poi");
			String keyword1 = getString(searchName);
			if (keyword1 == null) {
				keyword1 = getString(searchKeyword);
			}
			String[] args1 = new String[1];
			args1[0] = keyword1;
			String message1 = ResourceManager.getInstance().getConverter().formatTemplate(text1, args1);
			showMessage(message1);			
			break;
			
		default:
			break;
		}
	}

	protected void showMessage(String message) {
		// The text is stored before 2001001 is posted, so whatever handles the event can read it.
		put(NavMessageIds.messageText, message);
		postModelEvent(2001001);
	}
	
	@Override
	public void onLocationsUpdated(GpsFix[] locations, int method) {
		// A usable fix restarts startSearch, which then finds it through currentLocationAddress;
		// any other status or a null first entry posts the unavailable event.
		if (method == LocationProvider3.STATUS_OK) {
			if (locations[0] != null) {
				startSearch();
			} else {
				onLocationUnavailable();
			}
		} else {
			onLocationUnavailable();
		}
	}
	
	protected void startSearch() {
		int typeCode = getInt(categoryCode);
		String terminology = getString(searchName);
		// With no stored search name, the category name for the code is looked up and stored so
		// later messages can use it.
		if (terminology == null) {
			PoiCategory rootCategory = MiscDao.getInstance().getCategoryStore().getSearchCategories();
	    	String name = null;
			if (rootCategory != null) {
				name = findNameByCode(typeCode, rootCategory);
			}
			if (name != null) {
				terminology = name;
				put(searchName, terminology);
			}
		}
		// -1 from getInt is treated as unset; the mode then defaults to 5.
		int searchMode = -1 != getInt(NavMessageIds.searchMode) ? getInt(NavMessageIds.searchMode) : 5;
		if (-1 != getInt(NavMessageIds.searchType)) {
		}
		// Page size defaults to 3 and is written back so the bundle holds the value actually used.
		int pageSize = 3;
        if (-1 != getInt(NavMessageIds.pageSize)) {
            pageSize = getInt(NavMessageIds.pageSize);
        }
		putInt(NavMessageIds.pageSize, pageSize);
		PostalAddress currentAddr;
		// A stored Address gives the start point; otherwise the device location is tried.
		if (get2(currentAddress) instanceof Address) {
			currentAddr = ((Address) get2(currentAddress)).getPostal();
		} else {
			currentAddr = currentLocationAddress();
			if (currentAddr == null) {
				// no location yet: request one and search again from the callback
				LocationProvider3.getInstance().ensureLocationFallback();
				LocationProvider3.getInstance().requestLocations(LocationProvider3.GPS_VALID_TIME,
						LocationProvider3.NETWORK_VALID_TIME, 12000L, this, 3, 1);
				return;
			}
		}

		int routeIndex;
		PostalAddress searchAddress;
		NavCursor navCursor;
		// Mode 7 needs a nav cursor; without one the 30074 message is shown and no search starts.
		// The destination is cast unchecked, so mode 7 also expects destAddress to hold an
		// Address.
		if (searchMode == 7) {
			if (!(get2(NavMessageIds.navCursor) instanceof NavCursor)) {
				showMessage(ResourceManager.getInstance().getStrings().lookupString(30074, "poi"));
				return;
			}
			navCursor = (NavCursor) get2(NavMessageIds.navCursor);
			searchAddress = ((Address) get2(destAddress)).getPostal();
			routeIndex = 0;
			if (-1 != getInt(NavMessageIds.routeIndex)) {
				routeIndex = getInt(NavMessageIds.routeIndex);
			}
		} else {
			// Other modes search around the start point with no route, marked by route index -1.
			searchAddress = null;
			navCursor = null;
			routeIndex = -1;
		}
		
		// The result is keyed by the current time in milliseconds as a string.
		PoiSearchResult searchResult = new PoiSearchResult(System.currentTimeMillis() + "");
		searchResult.setSearchParams(0, searchMode, 
				1, routeIndex, pageSize, typeCode, 0, 10,
				"", terminology, currentAddr, searchAddress, navCursor);
		// The filtered flag is the boolean stored under SEARCH_ACTION_8.
		searchResult.setFiltered(getBoolean(SEARCH_ACTION_8));
		PoiSearchHandler handler = new PoiSearchHandler();
		handler.search(searchResult, this);
	}
}
