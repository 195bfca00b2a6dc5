/*
 * Wires the POI results screen together and turns its navigation commands into calls on other
 * screens. createView, createModel and createStateTable build the view, a ResultPresenter model
 * and a state table from the static transition table. handleCommand reads what the presenter left
 * in the model, such as the search result, the selection, indexes and flags, and passes it to
 * Navigator or to a parent through sendEvent. Most commands first call resolveAddress, which
 * updates the selection on the shared search result that later steps read.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.map.MapController;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.StateTable;

public class ResultController extends ActionController implements ResultKeys{
    public ResultController(ScreenBase pm) {
        super(pm);
    }
    
    @Override
    protected BaseView createView() {
        // Both view variants wrap the same layout instance; ScreenInfo.useAlternateView only picks
        // which class drives it.
        PoiResultLayout defaultLayout = new PoiResultLayout();      
        return ScreenInfo.useAlternateView ? new PoiResultController(defaultLayout) : new PoiResultDelegate(defaultLayout);
    } 

    @Override
    protected ModelController createModel() {
        return new ResultPresenter();
    }

    @Override
    protected StateTable createStateTable() {
        return new StateTable(eventRules, transitionTable);
    }

    /**
     * Event handling map.
     */
    private static final int[][] transitionTable =
        {
            {5, 3000001, -2147473647, 4011001}, {-2147473647, 2011001, 10002, -1},
            {10002, 1010001, -2147473641, 4011002}, {10002, 1010002, -2147473640, 4011021},
            {10002, 1010005, 10002, 4011004}, {10002, 1010006, 10002, 4011006}, {10002, 1001014, -2147483634, 4011005},
            {10002, 1010007, -2147473635, 4011015}, {10002, 1010008, -2147473635, 4011015},
            {10002, 1010009, -2147473638, -1}, {10002, 1010010, 10002, 4011009}, {10002, 1010011, -2147473640, 4011022},
            {10002, 1010012, -2147473630, -1}, {10002, 1010013, -2147473631, -1}, {10002, 1010014, -2147473636, -1},
            {10002, 1010015, -2147473642, -1}, {10002, 2011001, 10002, -1}, {10002, 1010021, -2147473634, 4011023},
            {10002, 1010022, -2147473632, 4011020}, {-2147473632, 2011003, -2147473644, 4011019},
            {-2147473632, 2011011, -2147483634, -1}, {-2147473642, 1010017, -2147473644, 4011003},
            {-2147473642, 1010018, -2147473644, 4011003}, {-2147473642, 1010019, -2147473644, 4011003},
            {-2147473635, 2011008, -2147473644, 4011007}, {-2147473635, 2011009, 10002, -1},
            {-2147473641, 2011007, -2147473645, -1}, {-2147473641, 2011004, -2147473643, -1},
            {-2147473644, 2011006, 10002, 4011008}, {-2147473633, 2011001, 10002, 4011016},
            {-2147473633, 2011010, -2147473643, -1}, {-2147473630, 3001039, 2, -1}, {1, 3001028, -2147473633, 4011017},
            {1, 3001027, 10002, 4011018}, {1, 3001022, 10002, -1}, {10002, 1001012, 10019, -1},
            {1, 2011003, -2147473644, 4011019}, {1, 3001055, -2147473647, 4011001}
        };

    @Override
    protected void handleCommand(int category, int action) {
        switch (action) {
            // Opens the detail screen. resolveAddress runs first so that the search result passed
            // along already carries the chosen selection.
            case -2147473645 : {
                int resultIndex = model.getInt(POI_RESULT_INDEX);
                int selectedIndex = getSelectedIndex();
                resolveAddress();
                PoiSearchResult searchResult = (PoiSearchResult) model.get2(POI_SEARCH_RESULT);
                Navigator.getInstance().openPoiDetail(this, resultIndex, selectedIndex, searchResult);
                break;
            }
            case -2147473634 : {
                // bFixedName is true only when a POI_DETAIL address exists and its postal type is
                // not 6. With no detail stored it stays false.
                Object arg = model.get2(POI_DETAIL);
                boolean bFixedName = false;
                if(arg != null){
                    bFixedName = ((Address)arg).getPostal().getType() != 6;
                }
                Navigator.getInstance().openAddFavorite(this, 16, true, bFixedName, false);
                break;
            }

            case -2147473638 : {
                PoiLogHelper.getInstance().logEventValue(703, getSelectedIndex());
                Address addr = resolveAddress();
                // ROUTE_POINTS is removed rather than read, so the route points go to the first
                // route screen opened and no later one.
                boolean directGo = model.getInt(INIT_MODE) == 7;
                Navigator.getInstance().openRouteMission(this, null, addr, model.removeVector(NavMessageIds.ROUTE_POINTS), directGo, false);
                break;
            }

            case -2147473640 : {
                resolveAddress();
                PoiSearchResult searchResult = (PoiSearchResult) model.get2(POI_SEARCH_RESULT);
                String extra = model.getString(MSG_PARAM1);
                int action2 = model.getInt(POI_RESULT_INDEX);
                // MSG_PARAM2 is consumed here; a value of -1 becomes 1 before it is used as the
                // map entry mode.
                int moreStatus = model.removeInt(MSG_PARAM2);
                if (moreStatus == -1) {
                    moreStatus = 1;
                }
                // When a map screen is already an ancestor, the data goes back to it as event
                // 3001053 and no new map is opened.
                if (this.hasAncestorClass(MapController.class.getName())) {
                    DataBundle data = new DataBundle();
                    data.putInt(KEY_MAP_ENTRY, moreStatus);
                    data.put(POI_SEARCH_RESULT, searchResult);
                    data.put(MSG_PARAM1, extra);
                    data.putInt(POI_RESULT_INDEX, action2);
                    sendEvent(3001053, data);
                } else {
                    int index = model.getInt(INIT_MODE);
                    Navigator.getInstance().openMapPoiWithIndex(this, moreStatus, searchResult, extra, action2, index);
                }

                break;
            }
            case -2147473643: {
                PoiLogHelper.getInstance().logEventValue(703, getSelectedIndex());
                DataBundle data = new DataBundle();
                // The resolved address travels in the bundle under ADDRESS; ResultPresenter's
                // 4011016 and 4011017 read that key.
                data.put(ADDRESS, resolveAddress());
                sendEvent(3001028, data);
                break;
            }
            case -2147473636: {
                Address addr = resolveAddress();
                Navigator.getInstance().openShare(this, addr);
                break;
            }
            case -2147473630 : {
                // This sets the selection directly from getSelectedIndex and does not call
                // resolveAddress, so a negative index always selects entry 0, even when entry 0 is
                // of category 127. A null address opens nothing.
                PoiSearchResult searchResult = (PoiSearchResult) model.get2(POI_SEARCH_RESULT);
                searchResult.setSelection(getSelectedIndex());
                Address addr = searchResult.getAddressAt(searchResult.getSelection());
                if (addr != null) {
                    Navigator.getInstance().openFavoriteEditor(this, true, addr);
                }
                break;
            }
            case -2147473631: {
                int startIndex = model.getInt(POI_RESULT_INDEX);
                int resultIndex = model.getInt(INIT_MODE);
                int credits = model.getInt(CURRENT_INDEX);
                boolean nav = model.getBoolean(MSG_NAVIGATING);
                // ALLOW_ZERO_RESULT is removed, so the flag applies to this one search only. The
                // other values are read and stay in the model.
                boolean allowZeroRes = model.removeBoolean(ALLOW_ZERO_RESULT);
                String search = model.getString(QUERY_STR);
                Address centerAddress = (Address)model.get2(POI_DETAIL);
                Address onRouteOrigin = (Address)model.get2(ROUTETO_ORIGIN);
                NavCursor cursor = (NavCursor)model.get2(NAV_CURSOR);
                Navigator.getInstance().openOneboxSearch(this, startIndex, resultIndex, credits, search, allowZeroRes, nav, centerAddress, onRouteOrigin, cursor);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sets the selection on the stored search result and returns the selected address. A
     * non-negative SELECTED_INDEX is used as it is. A negative one falls back to entry 0, or to
     * entry 1 when entry 0 has a POI of type 127. For example, index -1 with a first entry of type
     * 127 selects 1.
     */
    protected Address resolveAddress(){
        PoiSearchResult searchResult = (PoiSearchResult) model.get2(POI_SEARCH_RESULT);
        int index = model.getInt(SELECTED_INDEX);
        if (index < 0) {
            // nothing selected: take the first entry, or the second one when the first is of category 127
            Address addr = searchResult.getAddressAt(0);
            if (addr.getPoi() != null && addr.getPoi().getType() == 127) {
                searchResult.setSelection(1);
            } else {
                searchResult.setSelection(0);
            }
        } else {
            searchResult.setSelection(index);
        }
        return searchResult.getSelectedAddress();
    }

    /**
     * Returns SELECTED_INDEX with negatives clamped to 0 (so -1 gives 0). Unlike resolveAddress,
     * it never skips to entry 1, so the index logged may differ from the address chosen.
     */
    protected int getSelectedIndex(){
        int index = model.getInt(SELECTED_INDEX);
        return (index < 0) ? 0 : index;
    }
}
