/*
 * Drives address validation through a table of {state, event, next state, action} rows. The first
 * row starts the model's validation request, and handleCommand reacts to the states the table
 * reaches. A single match goes straight back to the caller with event 3001014. Several matches
 * first open stops selection, and event 3001038 then leads to the same hand-back step.
 */
package com.fenvovel.module.adjuggler.addressValidator;

import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.StateTable;

/**
 * class to control the process of validating input address.
 * 
 * it is depend on the stopsSelection module
 */
public class AddressValidatorController extends ActionController implements
		AddressValidatorConstants {
	
	/** rows of {state, event, next state, action} */
	private static final int[][] STATE_TRANSITIONS = {
		{5, 3000001, -2147447646, 4037002},
		{-2147447646, 2037003, -2147447644, -1},
		{-2147447646, 1001002, 2, 4037003},
		{-2147447646, 2037002, -2147447643, -1},
		{-2147447644, 3001038, -2147447643, -1},
		{-2147483632, 1001001, 5, -1}
		};
	
	public AddressValidatorController(ScreenBase context) {
		super(context);
	}

	@Override
	protected BaseView createView() {
		// Large layouts get the view that builds a scroll panel; other layouts get a view that
		// builds no widgets.
		if (ScreenInfo.largeLayout)
			return new AddressValidatorView(new AddressValidatorDimensions());
		else
			return new AddressValidatorViewStub(new AddressValidatorDimensions());
	}
	
	@Override
	protected void handleCommand(int type, int action) {
		// Case labels match next-state values in STATE_TRANSITIONS; 5 is the state the first row
		// starts from.
		switch (action) {
		case 5:
			// Only node type 100001 sends 3001035 here; other types do nothing in this state.
			if(bundle.getInt(moduleTypeKey)==100001)
				sendEvent(3001035, null);
			break;
        
	    case -2147447643:
	        // From this declaration to the end of the switch, bundle names this local, so the
	        // module's own data is reached through this.bundle.
	        DataBundle bundle = new DataBundle();
	        // removeObject takes the value out, so a later pass through this state cannot see an
	        // old match; with no single match stored, the address handed in by the opener is
	        // returned instead.
	        PostalAddress pa = (PostalAddress)this.bundle.removeObject(LABEL_ID_ERROR);
	        if(pa==null){
	        	pa = (PostalAddress)this.bundle.removeObject(originalAddressKey);
	        }
	        bundle.put(KEY_POSTAL_ADDRESS, pa);
	        sendEvent(3001014, bundle);
		break;
		case -2147447644:
            // A missing id becomes an empty string before it is passed on.
            String conversationKey = this.bundle.getString(conversationIdKey);
            if(conversationKey == null)
            {
                conversationKey = "";
            }
            int module = this.bundle.getInt(moduleTypeKey);
		    // Passes the candidate list the model stored when more than one address matched.
		    Navigator.getInstance().openStopsSelection(this,this.bundle.getVector(LABEL_ID_START),module,conversationKey);
			break;
		}
	}

	@Override
	protected ModelController createModel() {
		return new AddressValidatorModel();
	}
	
	@Override
	protected StateTable createStateTable() {
		return new StateTable(eventRules,STATE_TRANSITIONS);
	}
}
