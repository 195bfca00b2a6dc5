/*
 * Opens one of four Navigator screens for four command ids: add-favorite, route map, a browser
 * page and a map object, each with this controller as caller. EntryScreen.handleCommand passes
 * every command here after its own switch, and an id matched in neither switch does nothing.
 */
package com.fenvovel.module.entry;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.module.Navigator;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.ViewNavigation;

/**
 * deal entry related user actions
 */
abstract public class EntryCommandBase extends ActionController implements EntryListener {
    public EntryCommandBase(ScreenBase controller) {
        super(controller);
    }

    @Override
    public void handleCommand(int resultCode, int command) {
        switch (command) {
            case -2147444647:
                Navigator.getInstance().openAddFavorite(this, ViewNavigation.getBackViewId(), false, false, false);
                break;

            case -2147444646:
                // The address is read, not removed, from the bundle under addressKey, so it stays
                // there for later commands; the route map gets mode 2, -1 for the next four ints
                // and null for the last two.
                Address address = (Address) bundle.getObject(addressKey);
                Navigator.getInstance().openRouteMap(this, 2, -1, -1, -1, -1,
                        address, null, null);
                break;

            case -2147444645:
                BrowserUrl browserUrl = new BrowserUrl("BrowserAppWorld", "/appstore/extra/myExtras.do");
                Navigator.getInstance().openBrowser(this, browserUrl, true);
                break;
                
            case -2147444644:
                Navigator.getInstance().openMapObject(this, ViewNavigation.getForwardViewId(), null, null);
                break;
            
        }
    }
}
