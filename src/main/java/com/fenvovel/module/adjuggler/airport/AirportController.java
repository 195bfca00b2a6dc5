/*
 * Runs airport lookup through a table of {state, event, next state, action} rows and acts on the
 * states it reaches. The model lists airports, then resolves the typed name locally or by server.
 * One match leads to the hand-back state. Several matches open stops selection first and come back
 * to that state with event 3001038.
 */
package com.fenvovel.module.adjuggler.airport;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.StateTable;

/** Controller for Airport address resolution */

public class AirportController extends ActionController implements AirportIds {

	/** rows of {state, event, next state, action} */
	private static final int[][] STATE_TRANSITIONS = {
	{ 5, 3000001, -2147453647, 4031001 },
	
	{ -2147453647, 2031001, 30002, -1 },
	
	{ 30002, 1031003, -2147453645, 4031002 },
	
	{ 30002, 1031001, -2147453645, 4031002 },
	
	{ 30002, 1001002, 30002, 4031003 },
	
	{ 30002, 2031004, 2, -1 },
	
	{ 30002, 1031005, 30002, 4031005 },
	
	{ 30002, 1031004, -2147453644, -1 },
	
	{ -2147453645, 2031002, -2147453644, -1 },
	
	{ -2147453645, 2031003, -2147453643, -1 },
	
	{ -2147453645, 1001002, 2, 4031004 },
	
	{ -2147453643, 3001038, -2147453644, -1 } };

	/**
	 * Constructs AirportController
	 * 
	 * @param context provides a shared resources
	 */
	public AirportController(ScreenBase context) {
		super(context);
	}

	@Override
	protected BaseView createView() {
		if (ScreenInfo.largeLayout)
			return new AirportView(new AirportDimensions());
		else
			return new AirportViewStub(new AirportDimensions());
	}

	@Override
	protected void handleCommand(int type, int action) {
		switch (action) {
		// Lists the candidates the model stored under pendingKey; -1 and an empty string go in as
		// module type and conversation id.
		case -2147453643:
			Navigator.getInstance().openStopsSelection(this,
					this.bundle.getVector(pendingKey), -1, "");
			break;
		case -2147453644:
            // From here to the end of the switch, bundle names this local DataBundle, so the
            // module data is this.bundle.
            DataBundle bundle = new DataBundle();
            Object addr = this.bundle.removeObject(airportDataKey);
            // Falls back to KEY_POSTAL_ADDRESS when no airport was stored; removing both keys
            // keeps an old value from being reused on a later pass.
            if(addr==null){
                addr = this.bundle.removeObject(KEY_POSTAL_ADDRESS);
            }
            // The stored object is cast to PostalAddress, so it must be one or null.
            Address address = new Address((byte) 14);
            address.setPostal((PostalAddress)addr);
			bundle.put(addressKey, address);
			// KEY_FROM is moved, not copied, from the module data into the outgoing bundle.
			bundle.put(KEY_FROM,this.bundle.removeObject(KEY_FROM));
			sendEvent(3001028, bundle);
			break;
		}
	}

	@Override
	protected ModelController createModel() {
		return new AirportModel();
	}

	@Override
	protected StateTable createStateTable() {
		return new StateTable(eventRules, STATE_TRANSITIONS);
	}
}
