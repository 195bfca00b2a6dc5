/*
 * Drives route planning through a state table. Each row moves the screen on an event and may
 * trigger an event in RoutePlanner, whose own 2025xxx events feed back into the table.
 * handleCommand runs for the resulting command: it opens other screens, or sends events carrying
 * the stops and the chosen route id read from the model. createView picks the full page or an
 * inert view depending on ScreenInfo.fullUi.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.upsell.UpsellManager;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.StateTable;
import com.fenvovel.mvc.ViewNavigation;

public class RoutePlanningController extends ActionController implements RoutePlanningKeys {

    /**
     * One row per transition. The third column is the value handleCommand switches on, and the
     * fourth is the event RoutePlanner.handleAction handles, or -1 where none runs.
     */
    private static final int[][] stateTransitions = {
            {5, 3000001, -2147459647, 4025001},
            {1, 2025001, 24002, -1},
            {24002, 2025002, -2147459643, -1},
            {-2147459643, 1025004, 24002, 4025002},
            {-2147459643, 1001002, 24006, -1},
            {24002, 1025001, -2147459636, 4025007},
            {-2147459636, 2025003, -2147459635, -1},
            {-2147459636, 2025004, -2147459645, -1},
            {24002, 1025002, -2147459644, -1},
            {24002, 1025003, 24002, -1},
            {24002, 1025006, 24006, 4025005},
            {24006, 1025007, -2147459634, 4025009},
            {-2147459634, 2025005, -2147459647, 4025001},
            {-2147459634, 2025006, -2147459633, -1},
            {24006, 1025008, -2147459641, -1},
            {24006, 1025009, -2147459641, -1},
            {24006, 1025010, -2147459638, -1},
            {24006, 1025011, -2147459637, -1},
            {24006, 1001002, 5, 4025006},
            {-2147459641, 3001028, 24006, 4025003},
            {1, 3001042, 2, 4025010},
            {-2147483637, 1001001, 24006, -1},
            {-2147483637, 1001002, 24006, -1},
            {5, 3001048, 24006, 4025008},
        };

    /**
     * Constructs the controller with the given AppContext.
     * 
     * @param context
     *            the AppContext
     */
    public RoutePlanningController(ScreenBase context) {
        super(context);
    }
    
    /**
     * Builds the view for the controller.
     * 
     * @return the view for the controller.
     */
    @Override
    protected BaseView createView() {
    	// With a full UI this builds RoutePlanningPage, otherwise the inert
    	// EmptyRoutePlanningView, each on a new RoutePlanningLayout.
    	return com.fenvovel.module.ScreenInfo.fullUi ? new RoutePlanningPage(new RoutePlanningLayout()):
    		new EmptyRoutePlanningView(new RoutePlanningLayout());
    }

    /**
     * Builds the model for the controller.
     * 
     * @return the model for the controller.
     */
    @Override
    protected ModelController createModel() {
        // This model's handleAction receives the fourth-column events of the table.
        return new RoutePlanner();
    }

    @Override
    protected StateTable createStateTable() {
        // Rows chain through their first and third columns. For example, 1025001 in 24002 runs
        // 4025007, whose 2025003 or 2025004 then leads to command -2147459635 (upsell) or
        // -2147459645 (start with the selected route).
        return new StateTable(eventRules, stateTransitions);
    }

    @Override
    protected void handleCommand(int eventId, int command) {
        // Cases are third-column values of the table; any other command does nothing.
        switch (command) {
            // Starts navigation on the route at routeIndexKey, sending its id with the
            // destination, the off-route value and the stored fix as 3001012. Missing routes, or
            // an index at or past the array length, throw IllegalArgumentException.
            case -2147459645:
                Object routeObj = model.getObject(routesKey);
                if (routeObj != null) {
                    Route[] routes = (Route[])routeObj;
                    int routeIndex = model.getInt(routeIndexKey);
                    if (routeIndex < routes.length) {
                        Route route = routes[routeIndex];
                        int id = route.getRouteId();
                        com.fenvovel.location.GpsFix gpsFix = (com.fenvovel.location.GpsFix)model
                                .getObject(messageId64);
                        DataBundle data = new DataBundle();
                        data.put(KEY_END, model.getObject(KEY_END));
                        data.putInt(messageId28, id);
                        data.put(KEY_OFF_ROUTE, model.getObject(messageId47));
                        data.put(messageId64, gpsFix);
                        sendEvent(3001012, data);
                        return;
                    }
                }
                throw new IllegalArgumentException("Route ID is not valid");
            // Same route lookup, but sends both stops and the route id as 3001013, without the
            // fix.
            case -2147459644:
                DataBundle data = new DataBundle();
                Address start = (Address)model.getObject(KEY_START);
                Address end = (Address)model.getObject(KEY_END);
                Object rid = model.getObject(routesKey);
                if (rid != null) {
                    Route[] routes = (Route[])rid;
                    int routeIndex = model.getInt(routeIndexKey);
                    if (routeIndex < routes.length) {
                        int routeId = routes[routeIndex].getRouteId();
                        data.put(KEY_START, start);
                        data.put(KEY_END, end);
                        data.putInt(messageId28, routeId);
                        sendEvent(3001013, data);
                        return;
                    }
                }
                throw new IllegalArgumentException("Route ID is not valid");
            // disableType is true only in single-route mode with a start that is not a
            // current-location stop; a start whose postal type is 3 gives true. The picked address
            // comes back as 3001028, which makes the model run 4025003.
            case -2147459641:
                boolean disableType;
                if (model.getBoolean(singleRouteFlagKey)) {
                    PostalAddress postal = ((Address)model.getObject(KEY_START)).getPostal();
                    disableType = postal == null || postal.getType() != 6;
                } else {
                    disableType = false;
                }
                Navigator.getInstance().openAddFavorite(this, 14, true, disableType, false);
                break;
            case -2147459638:
                // The two route-setting commands differ only in the event id passed on.
                Navigator.getInstance().openRouteSetting(this, 3001040);
                break;
            case -2147459637:
                Navigator.getInstance().openRouteSetting(this, 3001041);
                break;
            // Reached through 1001002 in 24006, after the model has reloaded and committed
            // preferences.
            case 5:
                sendEvent(ViewNavigation.getHomeViewId(), null);
                break;    
            case -2147459635:
        		Navigator.getInstance().openUpsell(this,"FE_DYNAMIC_ROUTE",false);
        		break;
            case -2147459633:
            	Address destAddr = (Address)model.getObject(KEY_START);
        		Address navDestAddr = (Address)model.getObject(KEY_END);
                // data is the local declared under -2147459644; all cases share one switch scope,
                // so it is reassigned here rather than declared again.
                data = new DataBundle();
        		data.put(KEY_START, destAddr);
                data.put(KEY_END, navDestAddr);
                // Only the KEY_START stop decides the branch. A current-location stop goes to
                // upsell when the dynamic-route setting is 1 and to 3001012 otherwise; any other
                // stop goes to 3001013.
                boolean isItDynamic = (destAddr != null && destAddr.getPostal() != null && destAddr.getPostal().getType() == 6);
                if(isItDynamic){
                    boolean upsellRequired = UpsellManager.getInstance().getSettingAsInt("FE_DYNAMIC_ROUTE")==1;
                    if(upsellRequired){
                		Navigator.getInstance().openUpsell(this,"FE_DYNAMIC_ROUTE",false);
                    }else{
                		sendEvent(3001012, data);
                    }
                }else{
                	sendEvent(3001013, data);
                }
        		break;
        }
    }
}
