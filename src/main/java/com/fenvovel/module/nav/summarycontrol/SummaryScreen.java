/*
 * Drives the route summary screen. A StateTable built from the inherited eventRules and
 * actionTable turns incoming events into handleCommand calls and into model actions handled by
 * SummaryController. The commands open the route summary, map navigation or traffic through
 * Navigator, forward 3001004 and 3001013, or reactivate a stored menu. Every launch read from the
 * model shares the same KEY_NAV_INFO, KEY_OFF_ROUTE and KEY_FROM values.
 */
package com.fenvovel.module.nav.summarycontrol;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.nav.NavInfoProvider;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.StateTable;

public class SummaryScreen extends ActionController
    implements SummaryControl
{
    /**
     * Each row has four numbers. Third values -2147446647, -46, -45, -44, -41 and -42 match
     * handleCommand's cases. Fourth values 4038001 and 4038002 match
     * SummaryController.handleAction, and -1 marks rows without one. Example: 3001015 leads to
     * action 4038001, whose posted 2038001 or 2038002 is matched by the two rows that start with
     * -2147446643.
     */
    private static final int[][] actionTable = {
        {1, 3001009, -2147446647, 4038002},

        {1, 3001010, -2147446646, 4038002},

        {1, 3001008, -2147446645, 4038002},
        
        {1, 3001015, -2147446643, 4038001},

        {-2147446643, 2038001, -2147446642, -1},

        {-2147446643, 2038002, 5, -1},

        {1, 3001004, -2147446644, -1},

        {1, 3001013, -2147446641, -1},
    };

    public SummaryScreen(ScreenBase controller) {
        super(controller);
    }

    @Override
    protected BaseView createView() {
        return ScreenInfo.fullViewEnabled ?
            new SummaryView(new SummaryModel()) :
            new SummaryStubView(new SummaryModel());
    }

    @Override
    protected void handleCommand(int id, int cmd) {
        switch(cmd) {
            // The flag read under KEY_PRESERVE_CENTER is passed as isPOI and the int under
            // KEY_ROUTE_INDEX as poiType, so these keys feed different parameters here than in the
            // other two launches.
            case -2147446647: {
                Address origin = (Address)model.get2(KEY_START);
                Address destination = (Address)model.get2(KEY_END);
                NavInfoProvider provider = (NavInfoProvider)model.get2(KEY_NAV_INFO);
                boolean isPOI = model.getBoolean(KEY_PRESERVE_CENTER);
                int poiType = model.getInt(KEY_ROUTE_INDEX);
                Navigator.getInstance().openRouteSummary(this, origin, destination, provider,
                        isPOI, poiType, model.getBoolean(KEY_OFF_ROUTE),
                        model.getInt(KEY_FROM));
            }
                break;

            case -2147446646: {
                NavInfoProvider provider = (NavInfoProvider)model.get2(KEY_NAV_INFO);
                Navigator.getInstance().openMapNavigation(this, 6, 
                        3001010, provider, model.getBoolean(KEY_OFF_ROUTE), 
                        model.getBoolean(KEY_PRESERVE_CENTER), model.getInt(KEY_FROM));
            }
                break;

            case -2147446645: {
                NavInfoProvider provider = (NavInfoProvider)model.get2(KEY_NAV_INFO);
                // The route id comes from RouteManager's current route, not from the model.
                Navigator.getInstance().openTraffic(this, RouteManager.getInstance().getCurrentRouteId(),
                        provider,
                        (Address)model.get2(KEY_START),
                        (Address)model.get2(KEY_END),
                        model.getBoolean(KEY_OFF_ROUTE),
                        model.getBoolean(KEY_PRESERVE_CENTER), 
                        model.getInt(KEY_FROM));
            }
                break;

            case -2147446644:
                sendEvent(3001004, null); 
                break;

            case -2147446641: {
                // Only the route index is copied into a fresh bundle for 3001013; other model
                // values are not forwarded.
                DataBundle param = new DataBundle();
                param.putInt(KEY_ROUTE_INDEX, model.getInt(KEY_ROUTE_INDEX));
                sendEvent(3001013, param); 
            }
                break;

            case -2147446642: {
                // The menu is removed from the model as it is activated, so a second activation
                // finds nothing and does nothing; a missing menu is skipped.
                ScreenBase menuCtl =
                    (ScreenBase)model.removeObject(messageIdInstanceMenu);
                if(menuCtl != null) {
                    menuCtl.activate();
                }
            }
                break;

        }

    }

    @Override
    protected ModelController createModel() {
        return new SummaryController();
    }

    @Override
    protected StateTable createStateTable() {
        return new StateTable(eventRules, actionTable);
    }

}
