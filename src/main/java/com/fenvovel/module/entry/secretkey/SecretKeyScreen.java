/*
 * Controller for the secret-key screens. Each state table row maps a current state and an action
 * to the next view and a command number, which SecretKeyCommandHandler.handleAction runs. The
 * controller picks the touch or the empty view and exits the app on command 6006.
 */
package com.fenvovel.module.entry.secretkey;

import com.fenvovel.app.AppManager;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.StateTable;

public class SecretKeyScreen extends ActionController implements SecretKeyConstants
{
    /**
     * Trace: from state 5, action 3000001 shows view 6001 and runs command 1, which fills the
     * menu. Choosing "Change Url" (1007001) shows 6002 and runs 2. Then 1001001 moves to
     * -2147477632 and runs 10, the sync. The handler's 1007011 leads on to 6003, and 1001002 from
     * there returns to 6001. A -1 in the last column matches no case in handleAction.
     */
    private static final int[][] stateTable = {
    	/* key state, key action, next view, command set */
        {5, 3000001, 6001, 1},
        {6001, 1007001, 6002, 2},
        {6002, 1001001, -2147477632, 10},
        {-2147477632, 1007011, 6003, -1},
        {6001, 1007002, 6004, 3},
        {6001, 1007003, 6005, 4},
        {6001, 1007014, 6018, 13},
        {6001, 1007004, 6007, 5},
        {6001, 1007005, 6008, -1},
        {6001, 1007006, 6010, -1},
        {6001, 1007007, 6011, -1},
        {6001, 1007008, 6012, -1},
        {6001, 1007012, 6015, -1},
        {6001, 1007009, 6013, -1},
        {6001, 1007013, 6017, -1},
        {6001, 1001003, 6006, -1},
        {6001, 1001002, 6006, -1},
        {6008, 1007010, 6009, 6},
        {6010, 1007010, 6014, 7},
        {6011, 1007010, 6014, 8},
        {6012, 1007010, 6014, 9},
        {6015, 1007010, 6014, 11},
        {6017, 1007010, 6014, 12},
        {1, 1001001, 6001, 1},
        {6003, 1001002, 6001, 1},
        {6014, 1001002, 6001, 1},
    };
    
    /**
     * construct a controller
     * 
     * @param parent
     */
    public SecretKeyScreen(ScreenBase parent)
    {
        super(parent);
    }

    @Override
    protected BaseView createView()
    {
        // Both views wrap a fresh SecretKeyItemProvider.
        return ScreenInfo.useTouchUi? new SecretFunctionsScreen(new SecretKeyItemProvider()) : new SecretKeyEmptyLayout(new SecretKeyItemProvider());
    }
    
    @Override
    protected void handleCommand(int sourceId, int command)
    {
        switch (command)
        {
            // 6006 is also the next view the table gives for actions 1001002 and 1001003 from the
            // menu.
            case 6006:
                AppManager.getInstance().exit();
                break;
            default:
                break;
        }
    }

    @Override
    protected ModelController createModel()
    {
        return new SecretKeyCommandHandler();
    }

    @Override
    protected StateTable createStateTable()
    {
        StateTable t;
        // The table combines the inherited eventRules with the rows above.
        t = new StateTable(eventRules, stateTable);
        return t;
    }
}
