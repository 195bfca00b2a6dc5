/*
 * Opens application modules for the navigation code. Each override creates the target controller
 * or page with the calling ActionController as its parent, packs its arguments into a fresh
 * DataBundle under NavMessageIds keys, and starts it. Nothing is kept between calls, so the
 * methods do not depend on each other, and the started module reads its inputs only from the keys
 * set here. openRoutePlanning also passes an index to start beside the bundle, and openCityModule
 * starts its module through launch with no bundle.
 */
package com.fenvovel.module;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.module.adjuggler.AddressMenuLitePage;
import com.fenvovel.module.address.AddressController;
import com.fenvovel.module.adjuggler.home.HomeNavigationPage;
import com.fenvovel.module.city.CityModule;
import com.fenvovel.module.nav.routeplanning.NavRoutePlanningController;
import com.fenvovel.module.oneboxsearch.OneboxController;
import com.fenvovel.module.upsell.UpsellModule;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.NavMessageIds;

import java.util.Vector;

/**
 * ModuleLauncher class is derived from Navigator, and provides implementation for those
 * methods that need to instantiate a Module.
 */
public class ModuleLauncher extends Navigator {
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.fenvovel.module.Navigator#openOneboxSearch(com.fenvovel.mvc.ActionController
     * , int, int, int, java.lang.String, boolean, boolean,
     * com.fenvovel.data.datatypes.address.Address,
     * com.fenvovel.data.datatypes.address.Address,
     * com.fenvovel.datatypes.nav.NavCursor)
     */
    @Override
    public void openOneboxSearch(ActionController parent, int searchSource, int keyId, 
            int poiGroupId, String historyQueryString, boolean fromMap, boolean m_isInRoutePlaned, Address startAddr, Address destAddr, NavCursor cursor) {
    	
        OneboxController onebox = new OneboxController(parent);
        // A negative keyId falls back to search type 5 before anything else reads it.
        if (keyId < 0) {
        	keyId = 5;
        }
        
        // This check runs after the keyId default, so keyId -1 with poiGroupId -1 becomes keyId 5
        // and keeps poiGroupId -1. Only a keyId of 7 turns a negative group id into 0.
        if(poiGroupId < 0 && keyId == 7){
        	poiGroupId = 0;
        }    	        
        
        DataBundle bundle = new DataBundle();        
        bundle.putInt(NavMessageIds.KEY_SOURCE, searchSource);
		bundle.putInt(NavMessageIds.KEY_SEARCH_TYPE, keyId);
		bundle.putInt(NavMessageIds.KEY_POI_GROUP_ID, poiGroupId);
		// The same history string goes under both the history query key and the search keyword
		// key, so either key yields it.
		bundle.put(NavMessageIds.KEY_HISTORY_QUERY, historyQueryString);
		bundle.put(NavMessageIds.KEY_SEARCH_KEYWORD, historyQueryString);
		// The start address is added only when given, while the destination and cursor are put
		// even when they are null.
		if (startAddr != null) {
			bundle.put(NavMessageIds.KEY_START_ADDRESS, startAddr);
		}
        bundle.put(NavMessageIds.KEY_DEST_ADDRESS, destAddr);
        bundle.put(NavMessageIds.KEY_NAV_CURSOR, cursor);		
			
		bundle.putBoolean(NavMessageIds.KEY_IN_ROUTE_PLANNING, m_isInRoutePlaned);
		bundle.putBoolean(NavMessageIds.KEY_FROM_MAP, fromMap); 

        onebox.start(bundle);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.fenvovel.module.Navigator#openRoutePlanning(com.fenvovel.mvc.ActionController
     * , int, com.fenvovel.data.datatypes.address.Address,
     * com.fenvovel.data.datatypes.address.Address, java.util.Vector, boolean,
     * boolean)
     */
    @Override
    public void openRoutePlanning(ActionController parent, int index, Address start,
            Address end, Vector waypoints, boolean useCurrentAsStart, 
            boolean fromNavigation) {
    	
        NavRoutePlanningController rpc = new NavRoutePlanningController(parent);
        DataBundle bundle = new DataBundle();
        bundle.put(NavMessageIds.KEY_START, start);
        bundle.put(NavMessageIds.KEY_END, end);
        bundle.putBoolean(NavMessageIds.KEY_USE_CURRENT_AS_START, useCurrentAsStart);
        bundle.put(NavMessageIds.KEY_WAYPOINTS, waypoints);
        bundle.putBoolean(NavMessageIds.KEY_FROM_NAVIGATION, fromNavigation);
        // The index reaches the controller as an argument of start, not through the bundle, and
        // the waypoint Vector is put as given.
        rpc.start(index,bundle);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenvovel.module.Navigator#openAddFavorite(com.fenvovel.mvc.ActionController
     * , int, boolean, boolean, boolean)
     */
    @Override
    public void openAddFavorite(ActionController parent, int favoriteIndex,
            boolean fromAddr, boolean fromDestination, boolean fromSave) {
        AddressMenuLitePage addressMenuPage = new AddressMenuLitePage(parent);
        DataBundle bundle = new DataBundle();
        // favoriteIndex travels under KEY_SOURCE and fromAddr under KEY_IN_ROUTE_PLANNING, so the
        // address menu page reads them by those keys and not by the parameter names.
        bundle.putInt(NavMessageIds.KEY_SOURCE, favoriteIndex);
        bundle.putBoolean(NavMessageIds.KEY_IN_ROUTE_PLANNING, fromAddr);
        bundle.putBoolean(NavMessageIds.KEY_FROM_DESTINATION, fromDestination);
        bundle.putBoolean(NavMessageIds.KEY_FROM_SAVE, fromSave);
        addressMenuPage.start(bundle);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenvovel.module.Navigator#openUpsell(com.fenvovel.mvc.ActionController,
     * java.lang.String, boolean)
     */
    @Override
    public void openUpsell(ActionController parent, String messageKey,
            boolean quiet) {
        // The upsell target is a fixed path wrapped in a BrowserUrl tagged BrowserPurchase. The
        // feature name is always Navigation, and only messageKey and quiet vary from call to call.
        String url = "/appstore/checkout/upsell.do";
        BrowserUrl promptUrl = new BrowserUrl("BrowserPurchase", url);
        DataBundle myDataBundle = new DataBundle();
        myDataBundle.put(NavMessageIds.KEY_BROWSER_URL, promptUrl);
        myDataBundle.put(NavMessageIds.KEY_MESSAGE_KEY, messageKey);
        myDataBundle.put(NavMessageIds.KEY_FEATURE_NAME, "Navigation");
        myDataBundle.putBoolean(NavMessageIds.KEY_QUIET, quiet);
        UpsellModule upsellModule = new UpsellModule(parent);
        upsellModule.start(myDataBundle);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.fenvovel.module.Navigator#openAddressBook(com.fenvovel.mvc.ActionController
     * , boolean)
     */
    public void openAddressBook(ActionController parent, boolean fromNav) {
        DataBundle inputData = new DataBundle();
        inputData.putBoolean(NavMessageIds.KEY_FROM_NAV, fromNav);
        // Only the fromNav flag is passed, and the controller is not kept after it starts.
        new AddressController(parent).start(inputData);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenvovel.module.Navigator#openHome(com.fenvovel.mvc.ActionController,
     * int)
     */
    @Override
    public void openHome(ActionController parent, int position) {
    	DataBundle data = new DataBundle();
    	// The home page receives only the position, under KEY_POSITION.
    	data.putInt(NavMessageIds.KEY_POSITION, position);
        new HomeNavigationPage(parent).start(data);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenvovel.module.Navigator#openCityModule(com.fenvovel.mvc.ActionController)
     */
    public void openCityModule(ActionController parent) {
        new CityModule(parent).launch();
    }

}
