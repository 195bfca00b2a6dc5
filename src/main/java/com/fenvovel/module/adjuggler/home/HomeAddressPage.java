/*
 * Drives the set-home flow for a typed address: actionTable rows are {state, event, next state,
 * model action}, and handleCommand acts on the state numbers reached. Loading the lists leads to
 * state 31002, where either input event runs validation. A failed city check routes through the
 * address validator. The selected type then picks 4032003 for home, 4032005 for work, or state
 * -2147452639 for any other type.
 */
package com.fenvovel.module.adjuggler.home;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.StateTable;

public class HomeAddressPage extends ActionController implements SetHomeKeys
{
	// state transitions: {state, action, next state, model action}
	// @formatter:off
	private static final int[][] actionTable = {
			{5, 3000001, -2147452647, 4032001},
			{-2147452647, 2032001, 31002, -1},
			{31002, 1032003, -2147452645, 4032002},
			{-2147452645, 2032006, -2147452641, 4032004},
			{31002, 1032001, -2147452645, 4032002},
			{-2147452645, 2032004, -2147452642, -1},
			{-2147452642, 3001014, -2147452641, 4032004},
			{-2147452641, 2032002, -2147452640, 4032003},
			{-2147452641, 2032003, -2147452640, 4032005},
			{-2147452641, 2032005, -2147452639, -1},
			{-2147483632, 1001001, -2147452639, -1}
	};
	// @formatter:on

	public HomeAddressPage(ScreenBase comm)
	{
		super(comm);
	}

	@Override
	protected BaseView createView()
	{
		// Both branches take a new HomeLayoutModel; ScreenInfo.useNativeView alone decides between
		// SetHomeController and the inert HomeStubView.
		if (ScreenInfo.useNativeView)
		{
			return new SetHomeController(new HomeLayoutModel());
		} else
		{
			return new HomeStubView(new HomeLayoutModel());
		}
	}

	@Override
	protected ModelController createModel()
	{
		return new HomeAddressController();
	}


	@Override
	protected StateTable createStateTable()
	{
		return new StateTable(eventRules, actionTable);
	}

	@Override
	protected void handleCommand(int controller, int command)
	{
		Address address;
		DataBundle bundle;
		switch (command)
		{
			// Reached when validation posts 2032004; the validator's 3001014 then re-enters the
			// type choice through model action 4032004.
			case -2147452642:
			{
				Navigator.getInstance().openAddressValidator(this, model.getString(KEY_S_COUNTRY),
						model.getString(KEY_S_CITY));
				break;
			}			
			// Wraps the postal address in a new kind-13 Address and forwards it with 3001028, the
			// same event HomeNavigationPage sends.
			case -2147452639:
			{
				PostalAddress postalAddress = (PostalAddress) model.getObject(KEY_O_POSTAL_ADDRESS);
				address = new Address((byte) 13);
				address.setPostal(postalAddress);
				bundle = new DataBundle();
				bundle.put(KEY_O_ADDRESS, address);
				sendEvent(3001028, bundle);
				break;
			}
		}
	}
}
