/*
 * Sets up the call-in flow with a CallInView backed by CallInDataSource and a CallInPresenter as
 * the model. It builds a StateTable from eventRules and the table below. On entering one state it
 * forwards the stored address in a new bundle as event 3001028.
 */
package com.fenvovel.module.okc;

import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.StateTable;

public class CallInModule extends ActionController implements CallInConstants {
    /**
     * Each row holds four ints. The values 4048000 and 4048001 match the actions
     * CallInPresenter.handleAction handles, and 2048000 to 2048003 match the events it posts.
     * -2147436647 and -2147436643 match the widget ids CallInView builds.
     */
    public static final int[][] transitionTable = new int[][]{{5,3000001,-2147436648,4048000},
                                                              {-2147436648,2048000,5,-1},
                                                              {-2147436648,2048001,-2147436647,4048001},
                                                              {1,2048002,-2147436645,-1},
                                                              {-2147436647,2048003,-2147436643,-1},
                                                              {-2147436647,1001002,5,-1},
                                                              {-2147436643,1001001,5,-1},
                                                              {-2147436643,1001002,5,-1}};

    public CallInModule(ScreenBase context) {
        super(context);
    }

    @Override
    protected BaseView createView() {
        return new CallInView(new CallInDataSource());
    }

    @Override
    protected ModelController createModel() {
        return new CallInPresenter();
    }

    @Override
    protected StateTable createStateTable() {
        return new StateTable(eventRules, transitionTable);
    }

    @Override
    protected void handleCommand(int previousState, int state) {
        DataBundle data;
        switch(state) {
        case -2147436645:
            data = new DataBundle();
            // Only the ADDRESS value is copied from this.bundle into the outgoing bundle.
            data.put(ADDRESS, this.bundle.getObject(ADDRESS));
            this.sendEvent(3001028, data);
        default:
        }
    }
}
