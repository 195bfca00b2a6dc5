/*
 * Controls the traffic screen. A StateTable from the inherited eventRules and actionTable maps
 * events to handleCommand cases, which mostly forward fixed events through sendEvent. Two cases
 * store this screen in the parent's model under messageIdPreProcedure and then hand the parent
 * 3001009 or 3001010. SummaryScreen's table maps those events to action 4038002, and
 * SummaryController's handler for it moves the stored value into messageIdInstanceMenu. The model
 * is a TrafficController, and the view depends on ScreenInfo.fullViewEnabled.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.nav.summarycontrol.SummaryControl;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.StateTable;

public class TrafficScreen extends ActionController
    implements TrafficConstants, SummaryControl
{
    /**
     * Each row has four numbers. A third value equal to a handleCommand case triggers that case.
     * For example, 1023012 from state 22002 reaches -2147461645, and 1023018 leads to a state
     * whose 1023019 and 1023020 rows reach -2147461634 and -2147461633.
     */
    private static final int[][] actionTable = {

        {5, 3000001, -2147461647, 1},
        
        {-2147461647, 2023001, 22002, -1},

        {-2147461647, 1001002, -2147461638, -1},

        {-2147461644, 2023015, 22005, 3},
        
        {-2147461644, 2023016, 2, -1},

        {1, 2023004, 22007, -1},
        
        {22002, 1023012, -2147461645, -1},
        
        {22002, 1023013, -2147461639, -1},

        {22002, 1001009, -2147461640, -1},
        
        {22002, 1023017, 5, -1},
        
        {22002, 1023007, 5, -1},

        {22002, 1023018, -2147461635, -1},

        {-2147461635, 1023019, -2147461634, -1},

        {-2147461635, 1023020, -2147461633, -1},
        
        {22002, 1023006, -2147461642, 7},

		{22002, 1023010, 22002, 12},
		{22002, 1023002, -2147461644, 17},
		{1, 1023004, -2147461642, 5},
		{22007, 1023008, -2147461642, 9},
        {22007, 1001002, -2147461636, -1},
        {22002, 1001002, 5, -1},
        {1, 2023012, -2147461637, -1},
        {1, 2023017, -2147461632, -1},
    };

    public TrafficScreen(ScreenBase controller) {
        super(controller);
    }

    @Override
    protected BaseView createView() {
        TrafficLayoutRules rules = new TrafficLayoutRules();
        return ScreenInfo.fullViewEnabled ?
            new TrafficRoutePage(rules) :
            new TrafficEmptyAdapter(rules);
    }

    @Override
    protected void handleCommand(int id, int command) {
        switch(command) {

            // The screen is put into the parent's model before accepts is called, so the parent's
            // handling of 3001009 can already find it under messageIdPreProcedure. Without a
            // parent nothing is stored or sent.
            case -2147461645:
            {
                //send a message to the parent controller
                if(parent!=null){
                    DataBundle data = new DataBundle();
                    data.put(messageIdPreProcedure, this);
                    parent.getModel().putAll(data);
                    parent.accepts(3001009);
                }
            }
                break;

            case -2147461640:
            {
                sendEvent(3001004, null);
            }
                break;

            case -2147461639:{
                // This is the same hand-off as the case above, but the parent receives 3001010.
                if(parent!=null){
                    DataBundle data = new DataBundle();
                    data.put(messageIdPreProcedure, this);
                    parent.getModel().putAll(data);
                    parent.accepts(3001010);
                }
            }
                break;

			case -2147461638:
				{
					sendEvent(3001015, null);
				}
				break;

			case -2147461637:
				{
					sendEvent(3001033, null);
				}
				break;

            case -2147461636:{
				// KEY_OFF_ROUTE is the offRoute flag SummaryScreen hands to openTraffic. When true it sends
				// 3001045, otherwise 3001018.
				if(model.getBoolean(KEY_OFF_ROUTE)){
                    sendEvent(3001045, null);
				}
				else{
                    sendEvent(3001018, null);
				}
            }
                break;

			case -2147461634:
				{
					sendEvent(3001036, null);
				}
				break;

            case -2147461633:{
                sendEvent(3001037, null);
            }
                break;

            case -2147461632:{
                sendEvent(3001044, null);
            }
                break;
            

            default:
                break;
        }

    }

    @Override
    protected ModelController createModel() {
        return new TrafficController();
    }

    @Override
    protected StateTable createStateTable() {
        return new StateTable(eventRules, actionTable);
    }
}
