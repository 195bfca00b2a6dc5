/*
 * Wires the sync screen together: SyncHandler as model, a view chosen by ScreenInfo.showSyncView,
 * and a state table built from eventRules and the transitions below. Events posted by the handler
 * are matched in that table, whose last column holds the action ids the handler switches on. The
 * one command handled here reports the finished sync to the parent.
 */
package com.fenvovel.module.sync;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.StateTable;

/**
 * Sync module runs the sync steps with the server.
 */
public class SyncModule extends ActionController implements SyncConstants
{
    // transition table of this module
    private static final int[][] transitions =
    {
    {
            5, 3000001, -2147454647, 4030001, },
    {
            -2147454647, 2030001, 29002, 4030002, },
    {
            -2147454647, 2030002, -2147454645, 4030003, },
    {
            -2147454647, 2030003, -2147454644, 4030004, },
    {
            29002, 2030001, 29002, 4030002, },
    {
            -2147483637, 1001001, 2, 4030005, },
    {
            -2147483637, 1001002, 2, 4030005, },
    {
            -2147483637, 1001003, 2, 4030005, },
    {
            1, 2030004, -2147454643, -1, },
    {
            1, 1001002, 1, -1, },
    
    };
    
    public SyncModule(ScreenBase controller)
    {
        super(controller);
    }
    
    @Override
    protected ModelController createModel()
    {
        return new SyncHandler();
    }
    
    @Override
    protected BaseView createView()
    {
        return ScreenInfo.showSyncView ? new SyncController(new SyncValueSource()) : new SyncStubView(new SyncValueSource());
    }
    
    @Override
    protected StateTable createStateTable()
    {
        return new StateTable(eventRules, transitions);
    }
    
    @Override
    protected void handleCommand(int stateId, int commandId)
    {
        // Command -2147454643 is the one the table pairs with event 2030004, posted when step 4
        // finishes. It sends event 3001007 with EventIntrinsicAutoIdle set to true; other commands
        // are ignored.
        switch (commandId)
        {
            case -2147454643: // sync done for all steps.
            {
                DataBundle params = new DataBundle();
                params.putBoolean(EventIntrinsicAutoIdle, true);
                sendEvent(3001007, params);
            }
                break;
        }
    }
}
