/*
 * Connects the address screen, its field model and AddressQueryController through a state table,
 * and handles the commands that table reaches. In the table, action 4047002 in
 * AddressQueryController sends a query, and its reply can post 2047001 or 2047003, which move the
 * table from -2147437640 to 46005 or to -2147437639. Reaching -2147437639 makes handleCommand open
 * stop selection with the address list stored under valueEleven. Reaching -2147437644 ends in
 * doAddressSelection, which sends the chosen postal address on as event 3001028.
 */
package com.fenvovel.module.address;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.module.Navigator;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.StateTable;

public class AddressController extends ActionController implements
        AddressConstants {

    public AddressController(ScreenBase controller) {
        super(controller);
    }

    @Override
    protected BaseView createView() {
        return new AddressScreen(new AddressFieldModel());
    }

    @Override
    protected ModelController createModel() {
        return new AddressQueryController();
    }

    @Override
    protected StateTable createStateTable() {
        // In actionTable, state 5 with event 3000001 enters 46002 and runs 4047001, which seeds
        // countryName; the 1047001 and 1047007 rows both run the same search action 4047002.
        return new StateTable(eventRules, actionTable);
    }

    @Override
    protected void handleCommand(int id, int command) {
        // Command values here match target states in actionTable; any other command is ignored.
        switch (command) {
            case -2147437644:
                doAddressSelection();
                return;
            case -2147437641:
                Navigator.getInstance().doNothing(this);
                return;
            case -2147437639:
                Navigator.getInstance().openStopsSelection(this, bundle.getVector(valueEleven),
                        bundle.getInt(messageId49), bundle.getString(messageId69));
                return;
        }
    }

    protected void doAddressSelection() {
        DataBundle result = new DataBundle();
        // The postal address comes from valueTen, or from messageId58 when valueTen yields null;
        // the address is sent either way, even when both give null.
        PostalAddress restoredPostalAddress = (PostalAddress) bundle.removeObject(valueTen);
        if (restoredPostalAddress==null){
            restoredPostalAddress = (PostalAddress) bundle.removeObject(messageId58);
        }
        Address address = new Address((byte) 13);
        address.setPostal(restoredPostalAddress);
        result.put(addressKey, address);

        sendEvent(3001028, result);
    }

    // rows: {state, event, target state, action}
    protected final static int[][] actionTable = {
            {5, 3000001, 46002, 4047001},
            {46002, 1047004, -2147437641, -1},
            {46002, 1001002, 5, -1},
            {46002, 1047001, -2147437640, 4047002},
            {46002, 1047007, -2147437640, 4047002},
            {46002, 1047008, -2147437644, -1},
            {-2147437640, 2047001, 46005, -1},
            {-2147437640, 2047002, 46006, -1},
            {46005, 1047002, -2147437640, 4047003},
            {46006, 1047002, -2147437640, 4047004},
            {-2147437640, 2047003, -2147437639, -1},
            {-2147437640, 2047004, -2147437644, -1},
            {-2147437639, 3001038, -2147437644, -1}};
}
