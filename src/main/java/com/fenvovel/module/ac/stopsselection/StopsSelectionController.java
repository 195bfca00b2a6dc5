/*
 * Wires the stop selection screen. It builds the list view on tablets and the empty fallback view
 * elsewhere, uses StopsSelectionHandler as its model and turns commands into events. Command 5
 * sends event 3001035 only for node type 100001. Command -2147447646 forwards, in event 3001038,
 * the stop that the list view stored under selectedStopKey.
 */
package com.fenvovel.module.ac.stopsselection;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.StateTable;

public class StopsSelectionController extends ActionController implements StopsSelectionIds {

    /**
     * Row two pairs the list view's panel template -2147447647 and the row menu command 1037001
     * with -2147447646, the command handleCommand forwards.
     */
    private static final int[][] actionTable = {
        {      5, 3000001, -2147447647,   -1},
        {     -2147447647,    1037001, -2147447646,   -1},
    };

    public StopsSelectionController(ScreenBase parent) {
        super(parent);
    }

    @Override
    protected BaseView createView() {
        return ScreenInfo.isTablet
               ? new StopsSelectionListView(new StopsSelectionDataSource())
               : (BaseView)new StopsSelectionFallbackView(new StopsSelectionDataSource());
    }

    @Override
    protected void handleCommand(int action, int command) {
        switch (command) {
            case 5: {
                    // Any other node type sends no event.
                    if (model.getInt(KEY_NODE_TYPE) == 100001) {
                        sendEvent(3001035, null);
                    }
                    break;
                }

            case -2147447646: {
                    DataBundle bundle = new DataBundle();
                    // Holds whatever the list view stored when command 1037001 arrived;
                    // KEY_POSTAL_ADDRESS carries it in the event.
                    bundle.put(KEY_POSTAL_ADDRESS, model.getObject(selectedStopKey));
                    sendEvent(3001038, bundle);
                    break;
                }

            default:
                break;
        }
    }

    @Override
    protected ModelController createModel() {
        return new StopsSelectionHandler();
    }

    @Override
    protected StateTable createStateTable() {
        return new StateTable(eventRules, actionTable);
    }

}
