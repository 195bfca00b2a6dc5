/*
 * Wires up the share flow. The view is a SharePage or a ShareNullLayout depending on
 * ScreenInfo.useFullLayout, the model is a ShareActionHandler, and the StateTable is built from
 * eventRules and the table below. Each row gives the current state, the event, the next state and
 * an action id that matches a ShareActionHandler case, with -1 meaning no action.
 */
package com.fenvovel.module.share;

import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.StateTable;

public class ShareScreen extends ActionController implements ShareIds {
    // define the transition action table.
    private static final int[][] transitionTable = {
            // current state      event      new state        action
            { 5,              3000001, -2147470647, 4014001 }, // 1
            { -2147470647,    2014001, 13002, -1 }, // 2
            { 13002,          1014002, 13003, -1 }, // 3
            { 13002,          1014003, 13002, 4014004 }, // 4
            { 13002,          2014003, 13004, -1 }, // 5
            { 13002,          1014001, -2147470643, -1 }, // 6
            { -2147470643,    3001011, 2, 4014003 }, // 7
            { 13003,          1014003, 13003, 4014002 }, // 8
            { 13003,          2014002, 13002, -1 }, // 9
            { 13004,          1014004, -2147470642, 4014005 }, // 10
            { -2147470639,    2014004, 13007, -1 }, // 11
            { -2147483632,    1014005, 5, -1 }, // 12
    };

    public ShareScreen(ScreenBase parent) {
        super(parent);
    }

    @Override
    protected BaseView createView() {
        if (ScreenInfo.useFullLayout) {
            return new SharePage(new ShareLayoutModel());
        } else {
            return new ShareNullLayout(new ShareLayoutModel());
        }
    }

    @Override
    protected void handleCommand(int id, int data) {
        switch (data) {
        // Only command data -2147470643 is handled: it opens contacts through Navigator with this
        // screen and 3. This value is also the state that row 6 enters.
        case -2147470643: // pick from contacts
            Navigator.getInstance().openContacts(this, 3);
            break;
        default:
            break;
        }
    }

    @Override
    protected ModelController createModel() {
        return new ShareActionHandler();
    }

    @Override
    protected StateTable createStateTable() {
        return new StateTable(eventRules, transitionTable);
    }
}
