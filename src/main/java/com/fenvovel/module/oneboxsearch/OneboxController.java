/*
 * Runs the onebox search page on the MVC base classes. createStateTable pairs eventRules with the
 * transition rows, and handleCommand carries out commands by switching on their value. Each branch
 * reads what the page model holds (address, results, selection index, search parameters), then
 * either posts an event with a DataBundle or calls the Navigator singleton. The view wraps an
 * OneboxSearchLayout, and the model is a new OneboxSearchController. selectAddress is shared by
 * the -2147451635 branch and removes SELECTED_INDEX, so code after it cannot read that index from
 * the model again.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.module.map.MapController;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.module.poi.result.ResultController;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.StateTable;
import com.fenvovel.module.Navigator;

public class OneboxController extends ActionController implements OneboxParams {
    
    // Transition rows handed to the StateTable
    private static final int[][] transitions = new int[][]{
        {5, 3000001, -2147451641, 4032002},
        {-2147451641, 3033004, -2147451645, 4032001},
        {-2147451641, 3033005, 32001, -1},
        {32001, 1033001, -2147451646, -1},
        {32001, 1033003, -2147451645, 4032001},
        {32001, 1033002, -2147451645, 4032001},
        {32001, 1033011, -2147451633, -1},
        {32001, 1033012, -2147451632, -1},
        {32001, 1033007, -2147451639, -1},
        {32001, 1033008, -2147451636, -1},
        {32001, 1033015, -2147451631, -1},
        {-2147451636, 1001001, 32001, 4032006},
        {-2147451645, 3033001, 32004, 4032003},
        {-2147451645, 3033002, -2147451643, -1},
        {-2147451645, 3033003, -2147451642, -1},
        {-2147451645, 3033006, 32008, -1},
        {-2147451645, 3033008, -2147451635, -1},
        {-2147451645, 3033009, -2147451634, -1},
        {32004, 1033004, -2147451645, 4032001},
        {32004, 1001014, 32001, -1},
        {32004, 1001002, 2, 4032007},
        {32008, 1033005, -2147451643, -1},
        {32008, 1001014, 32001, -1},
        {-2147451638, 3033005, -2147451630, 4032004},
        {-2147451630, 1001001, 32001, -1},
        {-2147451638, 3033007, -2147451637, -1},
        {1, 3001028, -2147451638, 4032005},
        {-2147451633, 3001014, -2147451632, -1}
    };
    
    public OneboxController(ScreenBase parent) {
        super(parent);
    }

    @Override
    protected BaseView createView() {
        // The layout is wrapped in an OneBoxSearchController, and that wrapper is what the base
        // class receives as the view.
        OneboxSearchLayout view = new OneboxSearchLayout();
        return new OneBoxSearchController(view);
    }

    @Override
    protected StateTable createStateTable() {
        return new StateTable(eventRules, transitions);
    }

    @Override
    protected ModelController createModel() {
        return new OneboxSearchController();
    }
    
    @Override
    protected void handleCommand(int id, int command) {
        switch(command) {
        case -2147451646:
        {
            // The address is forwarded only if the model holds one; otherwise 3001028 goes out
            // with an empty bundle.
            Address searchDestination = (Address) model.getObject(ADDRESS);
            DataBundle db = new DataBundle();
            if(null != searchDestination) {
                db.put(ADDRESS, searchDestination);
            }
            sendEvent(3001028, db);
        }
        break;

        case -2147451643:
        {
            int idx = model.getInt(SELECTED_INDEX);
            // KEY_O_SEARCH_RESULTS must be present, and the selection is stored on it before either
            // branch reads it.
            PoiSearchResult results = (PoiSearchResult) model.getObject(KEY_O_SEARCH_RESULTS);
            results.setSelection(idx);
            // Category 2 opens the map object with mode 8; any other category posts 3001028 with
            // the selected address.
            if (model.getInt(CATEGORY) != 2) {
                DataBundle db = new DataBundle();
                Address selected = results.getAddressAt(results.getSelectedIndex());
                db.put(ADDRESS, selected);
                // For category 16 the address is sent without SEARCH_HINT.
                if (model.getInt(CATEGORY) != 16) {
                    String searchHint = model.getString(NavMessageIds.SEARCH_HINT);
                    db.put(NavMessageIds.SEARCH_HINT, searchHint);
                }
                sendEvent(3001028, db);
                // Leaving here means the map call below runs only for category 2.
                break;
            }
            String searchHint = model.getString(NavMessageIds.SEARCH_HINT);
            Navigator.getInstance().openMapObject(this, 8, results.getAddressAt(idx), searchHint);
        }
        break;

        case -2147451642:
        {
            // Unless a ResultController opened this page, POI results open with the full search
            // state. From one, 3001027 is posted instead, with OPEN_IN_PLACE set.
            if (!(parent instanceof ResultController)) {
                int c = model.getInt(CATEGORY);
                PoiSearchResult results = (PoiSearchResult) model.getObject(KEY_O_SEARCH_RESULTS);
                int searchType = model.getInt(SEARCH_TYPE);
                int searchScale = model.getInt(SEARCH_SCALE);
                int idx = model.getInt(SELECTED_INDEX);
                // The selection is stored on the results object before it is handed to
                // openPoiResults, so the object carries idx as its selection.
                results.setSelection(idx);
                int searchKind = model.getInt(SEARCH_KIND);
                int searchLandmarkFlag = model.getInt(LANDMARK_FLAG);
                boolean resultFlag = model.getBoolean(RESULT_FLAG);
                String searchHint = model.getString(SEARCH_HINT);
                String searchOriginalHint = model.getString(ORIGINAL_HINT);
                Address searchLocation = (Address) model.getObject(SEARCH_LOCATION);
                Address searchDestination = (Address) model.getObject(SEARCH_DESTINATION);
                NavCursor cursor = (NavCursor) model.getObject(NAV_CURSOR);
                Navigator.getInstance().openPoiResults(this, idx, searchType, c, searchKind,
                                                        searchScale, searchLandmarkFlag,
                                                        resultFlag, searchHint, searchOriginalHint, searchLocation, 
                                                        searchDestination, cursor, results);
                // Ends the command, so the ResultController path below runs only when the check
                // above fails.
                break;
            }
            // Values are copied by key; SEARCH_SCALE is read as an object here, and
            // SEARCH_LOCATION goes into the bundle under LOCATION.
            PoiSearchResult poiResults = (PoiSearchResult) model.getObject(KEY_O_SEARCH_RESULTS);
            DataBundle db = new DataBundle();
            db.put(KEY_POI_RESULT, poiResults);
            db.put(ADDRESS, model.getObject(ADDRESS));
            db.put(SEARCH_HINT, model.getObject(SEARCH_HINT));
            db.put(LOCATION, model.getObject(SEARCH_LOCATION));
            db.put(SEARCH_SCALE, model.getObject(SEARCH_SCALE));
            db.putBoolean(OPEN_IN_PLACE, true);
            sendEvent(3001027, db);
        }
        break;

        case -2147451641:
            {
                // getParent must return an ActionController or null. Only when the parent is a
                // MapController, its parent is an OneboxController, and that one has a parent,
                // does this controller move up to that outer parent and release both in between;
                // any other arrangement changes nothing.
                ActionController curController = (ActionController)getParent();
                if(curController instanceof MapController){
                    ActionController saveController = (ActionController)curController.getParent();
                    if(saveController instanceof OneboxController){
                    	if(saveController.getParent() != null) {
	                        // parent is reassigned before the releases, so this controller still
	                        // has a parent once the two in between are released.
	                        parent = saveController.getParent();
	                        
	                        saveController.release();
	                        curController.release();
                    	}
                    }
                }
            }
            break;
            
        case -2147451639: {
            // showPushpin is true only when SEARCH_LOCATION holds an address whose postal type is
            // not 6; with no location it stays false.
            boolean showPushpin = false;
            Object obj = model.getObject(SEARCH_LOCATION);
            if (obj != null) {
                Address a = (Address) obj;
                // A stored location must have a postal part for getType to be reached.
                showPushpin = a.getPostal().getType() != 6;
            }
            // CATEGORY is removed from the model, not just read; for example a removed value of -1
            // or 19 opens the favorite page with category 15.
            int c = model.removeInt(CATEGORY);
            if (c == 19 || c == -1) {
                c = 15;
            }
            Navigator.getInstance().openAddFavorite(this, c, true, showPushpin, false);
        }
        break;

        case -2147451637:
        {
            // Same handling as -2147451646: the address goes out only if present, then 3001028 is
            // posted.
            Address searchDestination = (Address) model.getObject(ADDRESS);
            DataBundle db = new DataBundle();
            if(null != searchDestination) {
                db.put(ADDRESS, searchDestination);
            }
            sendEvent(3001028, db);
        }
        break;
        
        case -2147451635:
        {
            // Inside a map, a 3001053 event carries the search state; otherwise openMapRoute is
            // called with 9 and 0 and the same values.
            boolean inMap = hasAncestorClass(MapController.class.getName());
            // Called to set the selection on KEY_O_SEARCH_RESULTS. It also takes SELECTED_INDEX out of
            // the model.
            selectAddress();
            PoiSearchResult results = (PoiSearchResult) model.getObject(KEY_O_SEARCH_RESULTS);
            int searchType = model.getInt(SEARCH_TYPE);
            int searchScale = model.getInt(SEARCH_SCALE);
            int searchKind = model.getInt(SEARCH_KIND);
            int searchLandmarkFlag = model.getInt(LANDMARK_FLAG);
            String searchHint = model.getString(SEARCH_HINT);
            String searchOriginalHint = model.getString(ORIGINAL_HINT);
            Address searchLocation = (Address) model.getObject(SEARCH_LOCATION);
            Address searchDestination = (Address) model.getObject(SEARCH_DESTINATION);
            NavCursor cursor = (NavCursor) model.getObject(NAV_CURSOR);
            int c = model.getInt(CATEGORY);

            if(inMap) {
                DataBundle db = new DataBundle();
                db.putInt(OPEN_MODE, 9);
                // Kind is defaulted first: with kind -1 and flag -1, kind becomes 5, and the flag
                // stays -1 because the kind is not 7.
                if(searchKind<0){
                    searchKind = 5;
                }
                if(searchLandmarkFlag < 0 && searchKind == 7){
                    searchLandmarkFlag = 0;
                }
                // searchType travels under KEY_ENTRY_ID and the hint under KEY_TEXT, not under
                // their model keys.
                db.putInt(KEY_ENTRY_ID, searchType);
                db.putInt(CATEGORY, c);
                db.putInt(SEARCH_KIND, searchKind);
                db.putInt(LANDMARK_FLAG, searchLandmarkFlag);
                
                // Only the location is skipped when null; destination, cursor and hints are put
                // without a null check.
                if(searchLocation != null)
                    db.put(SEARCH_LOCATION, searchLocation);
                db.put(SEARCH_DESTINATION, searchDestination);
                db.put(NAV_CURSOR, cursor);
                db.put(ORIGINAL_HINT, searchOriginalHint);
                db.put(KEY_TEXT, searchHint);
                db.putInt(SEARCH_SCALE, searchScale);
                db.put(KEY_POI_RESULT, results);
                // RESULT_FLAG is sent as false rather than the model's value, matching the false
                // passed to openMapRoute.
                db.putBoolean(RESULT_FLAG, false);
                
                sendEvent(3001053, db);
            } else {
                Navigator.getInstance().openMapRoute(this, 9, 0, searchType, c, searchKind,
                                                        searchScale, searchLandmarkFlag,
                                                        false, searchHint, searchOriginalHint, searchLocation, 
                                                        searchDestination, cursor, results);
            }
        }
        break;

        case -2147451633:
            // paramKey32007 and paramKey32008 are the keys OneboxParams also names
            // addressInputText and regionInputText.
            Navigator.getInstance().openAddressValidator(this, model.getString(OneboxController.paramKey32007), model.getString(paramKey32008));
            break;
        
        case -2147451632:
        {
            // The postal address is removed from the model, so a repeat of this command finds
            // none; it is wrapped in a new Address of type 13 and posted under ADDRESS.
            PostalAddress postal = (PostalAddress) model.removeObject(POSTAL_ADDRESS);
            Address searchLocation;
            {
                searchLocation = new Address((byte) 13);
                searchLocation.setPostal(postal);
            }
            
            DataBundle db = new DataBundle();
            db.put(ADDRESS, searchLocation);
            sendEvent(3001028, db);
        }
        break;
        
        case -2147451631:
        {
            Navigator.getInstance().doNothing(this);
        }
        break;

        default:
            break;
        }
        
    }
    
    /**
     * Stores the selection on KEY_O_SEARCH_RESULTS and returns the selected address. SELECTED_INDEX is
     * removed from the model, so later reads no longer find it.
     */
    protected Address selectAddress(){	       
        	    	PoiSearchResult searchResult = (PoiSearchResult) model.getObject(KEY_O_SEARCH_RESULTS);
        	    	// removeInt both reads and clears the index; a negative value takes the
        	    	// fallback below.
        	    	int idx = model.removeInt(SELECTED_INDEX);
        	    	
        	    	// Without a selection, skip a leading entry whose type is 127
	       	    	if(idx < 0){
	    	    		// KEY_O_SEARCH_RESULTS must hold at least one entry here, and a second one when
	    	    		// the first has POI type 127.
	    	    		Address firstAddr = searchResult.getAddressAt(0);
	    	    		// For example, if entry 0 has POI type 127 the selection becomes 1, else
	    	    		// 0; an entry without a POI counts as selectable.
	    	    		if(firstAddr.getPoi() != null && firstAddr.getPoi().getType() == 127)
	    	    			searchResult.setSelection(1);
	    	    		else
	    	    			searchResult.setSelection(0);
	    	    	}else{
	    	    		searchResult.setSelection(idx);
	    	    	}
	              
	    	        return  searchResult.getSelectedAddress();
	    }
    
}
