/*
 * Keeps two menu screens in the model, one under messageIdInstanceMenu and a saved one under
 * messageIdPreProcedure. handleAction either reports whether a current menu exists or drops the
 * current menu and promotes the saved one. onRelease frees both.
 */
package com.fenvovel.module.nav.summarycontrol;

import com.fenvovel.mvc.ActionScreen;
import com.fenvovel.mvc.ScreenBase;

public class SummaryController extends ActionScreen
    implements SummaryControl
{
    @Override
    protected void handleAction(int switchId) {
        switch(switchId) {
            case 4038001: { //checkInstanceMenu
                // The two outcomes are the events that SummaryScreen's table keys from state
                // -2147446643, which is reached on 3001015; only the 2038001 row leads to
                // reactivating the menu.
                if(get2(messageIdInstanceMenu) != null) {
                    postModelEvent(2038001);
                } else {
                    postModelEvent(2038002); 
                }
            }
                break;

            case 4038002: {
                // release the current menu
                ScreenBase smartbar =
                    (ScreenBase)removeObject(messageIdInstanceMenu);
                if(smartbar != null) {                
                    smartbar.release();
                }
                // restore the previous menu
                ScreenBase previousMenu =
                    (ScreenBase)removeObject(messageIdPreProcedure);
                // The current menu is removed before the saved one is put back, so the restored
                // menu is never the one released above; the saved menu is moved, not released.
                if(previousMenu != null) {
                    put(messageIdInstanceMenu, previousMenu);
                }
            }
                break;
        }
    }

    @Override
    public void onRelease() {
		// Release the smartbar menu
        ScreenBase smartbar =
            (ScreenBase)removeObject(messageIdInstanceMenu);
        if(smartbar != null) {                
            smartbar.release();
        }
        // release the previous menu
        ScreenBase previousMenu =
            (ScreenBase)removeObject(messageIdPreProcedure);
        if(previousMenu != null) {
            previousMenu.release();
        }

    }

}
