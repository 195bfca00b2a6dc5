/*
 * Controller for the route summary screen: large screens get RouteSummaryView, the rest
 * RouteSummaryEmptyView, each with its own RouteSummaryData, and RouteSummaryEventHandler serves
 * as the model. In actionTable, a negative third entry names either a code handled in
 * handleCommand or, for -2147462642, the popup page the view builds. The fourth entry, 4022001, is
 * the action that makes the model register its listener. Commands either hand an event to the
 * parent with this screen under KEY_CALLER, send an event, or open the turn map.
 */
package com.fenvovel.module.nav.routesummary;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.StateTable;

/**
 * Route summary screen
 */
public class RouteSummaryScreen extends ActionController implements RouteSummaryCodes
{

    /**
     * From page 21001, events 1022005 and 1022006 (the view's first toolbar ids) and 1001002 lead
     * to 5, and 1022007 opens popup -2147462642. That popup's items 1022008 and 1022009 reach the
     * commands that send 3001036 and 3001037.
     */
    private static final int[][] actionTable = { 
            { 5, 3000001, 21001, 4022001 }, 
            { 21001, 2000001, 21001, -1 },
            
            { 21001, 1022002, -2147462646, -1 },
            { 21001, 1022004, -2147462643, -1 },
            { 21001, 1022003, -2147462645, -1 },
            
            { 21001, 1001009, -2147462644, -1 },
            { 21001, 1001002, 5, -1 },
            { 21001, 1022005, 5, -1 },
            { 21001, 1022006, 5, -1 },
            { 21001, 1022007, -2147462642, -1 },
            { -2147462642, 1022008, -2147462641, -1 },
            { -2147462642, 1022009, -2147462640, -1 },
            

            { 1, 3001009, 21001, 4022001 },
            { 1, 3001010, -2147462643, -1 },
            { 1, 3001008, -2147462646, -1 },
            { 1, 3001004, -2147462644, -1 },
    };

    public RouteSummaryScreen(ScreenBase parent)
    {
        super(parent);
    }

    @Override
    protected BaseView createView()
    {
        return ScreenInfo.isLargeScreen ?
        new RouteSummaryView(new RouteSummaryData()) :
                new RouteSummaryEmptyView(new RouteSummaryData());
    }

    @Override
    protected ModelController createModel()
    {
        return new RouteSummaryEventHandler();
    }

    @Override
    protected StateTable createStateTable()
    {
        return new StateTable(eventRules, actionTable);
    }

    @Override
    protected void handleCommand(int view, int code)
    {
        switch (code)
        {

        // putAll runs before accepts, so the caller is already in the parent's model when 3001008
        // is handled; without a parent the command does nothing.
        case -2147462646:
            if (parent != null)
            {
                DataBundle data = new DataBundle();
                data.put(KEY_CALLER, this);
                parent.getModel().putAll(data);
                parent.accepts(3001008);
            }
            break;

        case -2147462645:
        {
            // KEY_STEP_INDEX holds the step count the view stored when a row was activated; a
            // zoomed-out summary sends it back with 3001013, otherwise the turn map opens at that
            // step for the KEY_END address.
            boolean zoomedOutSatus = model.getBoolean(KEY_ZOOMED_OUT);
            int routeId = model.getInt(KEY_STEP_INDEX);

            if (zoomedOutSatus == true)
            {
                DataBundle data = new DataBundle();
                data.putInt(KEY_STEP_INDEX, routeId);
                sendEvent(3001013, data);
            }
            else
            {
                Address mTurnAdd = (Address) model.getObject(KEY_END);
                Navigator.getInstance().openTurnMap(this, null,
                        mTurnAdd, -1, routeId, zoomedOutSatus);
            }
            break;
        }

        case -2147462644:
            sendEvent(3001004, null);
            break;

        // Same hand-off as the 3001008 case, but the parent accepts 3001010.
        case -2147462643:
            if (parent != null)
            {
                DataBundle data = new DataBundle();
                data.put(KEY_CALLER, this);
                parent.getModel().putAll(data);
                parent.accepts(3001010);
            }
            break;

        case -2147462641:
            sendEvent(3001036, null);
            break;

        case -2147462640:
            sendEvent(3001037, null);
            break;
        default:
            break;

        }
    }
}
