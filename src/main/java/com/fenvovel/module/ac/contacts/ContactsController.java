/*
 * Runs the contact picker. It pairs a view chosen by ScreenInfo.fullUi with a ContactsHandler
 * model and a state table built from routes. The handler loads and filters contacts and posts
 * events, and the table turns those events into states. handleCommand receives three of those
 * state numbers as cmd: one hands the chosen contact on, one splits its address for the address
 * validator, and one wraps the returned postal address and sends it on.
 */
package com.fenvovel.module.ac.contacts;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.app.ContactEntry;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.StateTable;

public class ContactsController extends ActionController implements ContactsIds {

    public ContactsController(ScreenBase context) {
        super(context);

    }

    @Override
    protected BaseView createView() {
        // Each view gets a fresh ContactsModel as its sizing source.
        BaseView view = null;
        
            view = 
            ScreenInfo.fullUi ? 
                new ContactsDetailView(new ContactsModel())         
                    :   new ContactsEmptyView(new ContactsModel());
        
        
                
        return view;
    }

    @Override
    protected ModelController createModel() {

        return new ContactsHandler();

    }

    @Override
    protected StateTable createStateTable() {

        // Trace through routes: state 5 with 3000001 runs action 4034001 so ContactsHandler loads
        // contacts. Its events 2034001 and 2034002 go straight to the hand-over and address
        // states, while 2034004 and 2034005 open list page 33007, whose row commands 1034002 and
        // 1034003 reach the same two states.
        return new StateTable(eventRules, routes);

    }

    // rows: from state, event, to state, action
    private static final int[][] routes = {
            { 5, 3000001, -2147450647, 4034001 },
            { -2147450647, 2034001, -2147450646, -1 },
            { -2147450647, 2034002, -2147450645, -1 },
            { -2147450647, 2034004, 33007, -1 },
            { -2147450647, 2034005, 33007, -1 },
            { 33007, 1034002, -2147450645, -1 },
            { 33007, 1034003, -2147450646, -1 },
            { -2147483637, 1001001, 5, -1 },
            { -2147450645, 3001014, -2147450642, -1 } };

    @Override
    protected void handleCommand(int id, int cmd) {

        switch (cmd) {
        case -2147450646:

            // hand the selected contact over
            DataBundle tempBundle = new DataBundle();
            // getObject leaves the contact in the bundle, while the address case below removes it.
            tempBundle.put(KEY_CONTACT, this.bundle.getObject(KEY_CONTACT));
            sendEvent(3001011, tempBundle);
            break;

        case -2147450645: {
            // The contact arrives from a single address match or a list row outside mode 3, so the
            // handler's filter has already made its address non-null and non-empty.
            ContactEntry entry = (ContactEntry) this.bundle.removeObject(KEY_CONTACT);
            String fullAddress = entry.address;

            String city, street;

            // split the address into street and city at the first line break or comma
            if (fullAddress.indexOf("\n") != -1) {

                // A line break takes priority over a comma: "1 High St, Flat 2\nTownsville" gives
                // street "1 High St, Flat 2" and city "Townsville".
                int index = fullAddress.indexOf("\n");
                street = fullAddress.substring(0, index).trim();
                city = fullAddress.substring(index + 1, fullAddress.length()).trim();

            } else if (fullAddress.indexOf(",") != -1) {
                int index = fullAddress.indexOf(",");
                street = fullAddress.substring(0, index).trim();
                city = fullAddress.substring(index + 1, fullAddress.length()).trim();
            } else {

                street = fullAddress.trim();
                // With neither separator the whole trimmed address becomes the street and the city
                // stays null.
                city = null;

            }

            Navigator.getInstance().openAddressValidator(this, street, city);
        }

            break;
        case -2147450642: {

            DataBundle bundle = new DataBundle();
            // This state follows event 3001014 on the address state, and the postal address is
            // removed from the bundle so it is used once.
            PostalAddress address = (PostalAddress) this.bundle.removeObject(KEY_POSTAL_ADDRESS);

            Address destination = new Address((byte) 9);
            destination.setPostal(address);
            // This local bundle shadows the controller's own bundle field, so only the wrapped
            // address is sent with event 3001028.
            bundle.put(addressKey, destination);
            sendEvent(3001028, bundle);
            break;
        }
        default:
            break;
        }

    }

}
