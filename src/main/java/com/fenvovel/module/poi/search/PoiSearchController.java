/*
 * Drives the POI search screen as a state machine: it builds the view, the presenter model and a
 * state table from TRANSITION_TABLE. createView picks the panel or the empty view from
 * ScreenInfo.panelEnabled and gives either a new SearchLayoutBounds. handleCommand turns the
 * table's negative target ids into actions: opening the DSR screen, running a nearby search, or
 * forwarding fixed events. Search parameters travel in the shared bundle that the presenter fills.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.module.poi.result.ResultController;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.StateTable;

public class PoiSearchController extends ActionController implements SearchConstants {
	
	/**
	 * Construct a search controller with the specified host
	 */
	public PoiSearchController(ScreenBase host) {
		super(host);
	}
	
	/**
     * Create the view from factory method: the panel view when the panel is enabled, otherwise an empty view.
     */
	@Override
    protected BaseView createView() {
    	// A fresh bounds object per view, so each view resolves its own layout specs against the
    	// current screen size.
    	SearchLayoutBounds bounds = new SearchLayoutBounds();
		if (ScreenInfo.panelEnabled) {
			return new PoiSearchPanel(bounds);
		} else {
			return new PoiSearchEmptyView(bounds);
		}
    }
    
	/** Table of state transitions */
	private static final int[][] TRANSITION_TABLE = {
		//src     event     target    action
		{5, 3000001, 9001, 4010002},
		{9001, 1001008, -2147474635, -1},
		{9001, 1010003, 9001, -1},
		{9001, 1010002, -2147474643, 4010001},
		{9001, 1010004, 9003, -1},
		{9001, 1010009, 9015, -1},
		{9001, 1010010, -2147474632, -1},
		{9001, 1010012, -2147474630, -1},
		{9001, 1010013, 5, -1},
		{9001, 1010016, 5, -1},
		{-2147474643, 2010003, -2147474642, -1},
		{-2147474643, 2010006, 2, -1},
		{9003, 1010008, -2147474643, 4010001},
		{9015, 1010008, -2147474643, 4010001},
		{-2147474643, 2010007, -2147474628, -1},
		{-2147474632, 1010011, -2147474631, -1},
		{-2147474632, 1010015, -2147474629, -1},
		};	

	@Override
	protected void handleCommand(int fromSubController, int commandId) {
		switch (commandId) {
		// Opens the DSR screen with search mode, route index, destination address and nav cursor
		// read straight from the bundle, with no defaulting.
		case -2147474635: {
			int searchMode = bundle.getInt(NavMessageIds.searchMode);
			int routeIndexPOI = bundle.getInt(NavMessageIds.routeIndex);
			Address destAddress = (Address) bundle.get2(NavMessageIds.destAddress);
			NavCursor currentCursor = (NavCursor) bundle.get2(NavMessageIds.navCursor);
			Navigator.getInstance().openDsr(this, 1, 
					searchMode, routeIndexPOI, destAddress, currentCursor);
			break;
		}
		// Copies every search parameter out of the bundle; the table reaches this target from the
		// search state on event 2010003, which the presenter posts after a successful search.
		case -2147474642: {
			int codeNear = bundle.getInt(NavMessageIds.categoryCode);
			int pageSizeNear = bundle.getInt(NavMessageIds.pageSize);
			boolean replace = bundle.getBoolean(NavMessageIds.REPLACE_CURRENT_SCREEN);
			int searchCategoryNear = bundle.getInt(NavMessageIds.searchCategory);
			int searchTypeNear = bundle.getInt(NavMessageIds.searchType);
			int searchModeNear = bundle.getInt(NavMessageIds.searchMode);
			int routeIndexNear = bundle.getInt(NavMessageIds.routeIndex);
			String termNear1 = bundle.getString(NavMessageIds.searchName);
			String termNear2 = bundle.getString(NavMessageIds.searchKeyword);
			Address currentAddressNear = (Address) bundle.get2(NavMessageIds.currentAddress);
			Address destAddressNear = (Address) bundle.get2(NavMessageIds.destAddress);
			NavCursor currentCursorNear = (NavCursor) bundle.get2(NavMessageIds.navCursor);
			PoiSearchResult result = (PoiSearchResult) bundle.get2(NavMessageIds.searchResult);
			// When this page was opened by a ResultController, the search is posted to it as event
			// 3001027 rather than opening another result screen.
			if(parent instanceof ResultController) { 
				DataBundle doSearchNearBundle = new DataBundle();
				// A negative search mode becomes 5, the same default the presenter's startSearch
				// uses.
				if(searchModeNear < 0) {
					searchModeNear = 5;
				}
				// Mode 7 searches along a route and needs a route index, so a negative one becomes
				// 0, as startSearch also does for an unset index.
				if(routeIndexNear < 0 && searchModeNear == 7) {
					routeIndexNear = 0;
				}
				doSearchNearBundle.putInt(NavMessageIds.searchCategory, searchCategoryNear);		
				doSearchNearBundle.putInt(NavMessageIds.categoryCode, codeNear);
				doSearchNearBundle.putInt(NavMessageIds.searchType, searchTypeNear);
				doSearchNearBundle.putInt(NavMessageIds.searchMode, searchModeNear);
				doSearchNearBundle.putInt(NavMessageIds.routeIndex, routeIndexNear);
				// Only the current address is guarded; destination, cursor, terms and result are
				// put without a null check.
				if(currentAddressNear != null) { 
					doSearchNearBundle.put(NavMessageIds.currentAddress, currentAddressNear);
				}
				doSearchNearBundle.put(NavMessageIds.destAddress, destAddressNear);
				doSearchNearBundle.put(NavMessageIds.navCursor, currentCursorNear);
				doSearchNearBundle.put(NavMessageIds.searchKeyword, termNear2);
				doSearchNearBundle.put(NavMessageIds.searchName, termNear1);
				doSearchNearBundle.putInt(NavMessageIds.pageSize, pageSizeNear);
				doSearchNearBundle.put(NavMessageIds.searchResult, result);
				doSearchNearBundle.putBoolean(NavMessageIds.REPLACE_CURRENT_SCREEN, replace);
				sendEvent(3001027, doSearchNearBundle);
			}
				else { 
					// Without a ResultController parent the raw bundle values go to
					// openPoiResults, with no defaulting of mode or route index.
					Navigator.getInstance().openPoiResults(this, searchCategoryNear, codeNear,
							searchTypeNear, searchModeNear, pageSizeNear, 
							routeIndexNear, replace, termNear1, termNear2, 
							currentAddressNear, destAddressNear, currentCursorNear, result);
    			}			
			break;
		}
		// These three commands forward fixed event ids with no bundle and change nothing here.
		case -2147474631:
			sendEvent(3001036, null);
			break;
		case -2147474630:
			sendEvent(3001009, null);
			break;
		case -2147474629:
			sendEvent(3001037, null);
			break;
    	default:
    		break;
		}
	}

	@Override
	protected ModelController createModel() {
		// PoiSearchPresenter's handleAction covers the table's action ids 4010001 and 4010002.
		return new PoiSearchPresenter();
	}

	@Override
	protected StateTable createStateTable() {
		// Each TRANSITION_TABLE row reads source state, event, target, action, with -1 for no
		// action; for example state 5 on event 3000001 goes to 9001 with action 4010002. Targets
		// -2147474635, -2147474642, -2147474631, -2147474630 and -2147474629 match the case labels
		// in handleCommand.
		return new StateTable(eventRules, TRANSITION_TABLE);
	}
}
