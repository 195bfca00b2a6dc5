/*
 * Wires up the upsell flow. createModel supplies UpsellController, and createView picks the
 * browser view when the platform supports a browser and the stub view otherwise. createStateTable
 * joins eventRules with the transition table below. handleCommand matches commands by id; the one
 * it handles moves the bundle's forwarded data into event 3001043.
 */
package com.fenvovel.module.upsell;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.browsersdk.BrowserSdkController;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.StateTable;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.BaseView;

/**
 * Module of the upsell flow.
 */
public class UpsellModule extends BrowserSdkController implements UpsellContract {

    /**
     * These rows are StateTable's second argument, so they follow eventRules. Rows with state 1
     * match from any state, new state 2 pops, 5 starts over, and -1 generates no event. For
     * example, state 5 on action 3000001 moves to -2147458647 and generates 4026001.
     */
    private static final int[][] transitionTable = {
            // 0 state Id,
            // 1 action Id,
            // 2 new state Id,
            // 3 generate event;
            {
                    5, 3000001, -2147458647, 4026001
            },
            {
                    -2147458647, 2026001, 12001, -1
            },
            {
                    1, 2026008, -2147458640, -1
            },
            {
                    -2147458640, 1001002, -2147458640, -1
            },
            {
                    -2147458640, 1001003, -2147458640, -1
            },
            {
                    -2147458640, 2026009, 2, -1
            },
            {
                    1, 2026010, 5, -1
            },
            {
                    1, 2026011, -2147458639, -1
            },
            {
                    12001, 1001002, 12001, 4013001
            },
            {
                    12001, 2026014, 12001, 4013001
            },
            {
                    12001, 2013001, 2, -1
            },

    };

    public UpsellModule(ScreenBase menuHolder) {
        super(menuHolder);
    }

    @Override
    protected BaseView createView() {
        BaseView upsellView = null;
        if (ScreenInfo.supportsBrowser) {
            upsellView = new UpsellBrowserView(new UpsellModel());
        } else {
            upsellView = new UpsellStubView(new UpsellModel());
        }
        return upsellView;
    }

    @Override
    protected ModelController createModel() {
        return new UpsellController();
    }

    @Override
    protected void handleCommand(final int state, int command) {
        switch (command) {
            case -2147458639:
                DataBundle uploadParams = new DataBundle();
                // removeObject takes the data out of this module's bundle; if none was stored, put
                // receives null and the key is simply absent from uploadParams.
                uploadParams.put(KEY_FORWARDED_DATA, bundle.removeObject(KEY_FORWARDED_DATA));
                sendEvent(3001043, uploadParams);
                break;
        }
    }

    @Override
    protected StateTable createStateTable() {
        return new StateTable(eventRules, transitionTable);
    }
}
