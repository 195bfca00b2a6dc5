/*
 * Drives set-home from a picked place: entering the page opens a onebox search, the 3001028 event
 * that follows runs the type choice, and type 0 or 1 stores the address through model action
 * 4032006 or 4032007. It reuses HomeAddressController and the same view choice as HomeAddressPage,
 * with a shorter actionTable.
 */
package com.fenvovel.module.adjuggler.home;

import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.StateTable;

public class HomeNavigationPage extends ActionController implements SetHomeKeys
{
	// state transitions: {state, action, next state, model action}
	// @formatter:off
	private static final int[][] actionTable = {
			{5, 3000001, -2147452638, -1},
			{-2147452638, 3001028, -2147452639, 4032004},
			{-2147452639, 2032002, -2147452643, 4032006},
			{-2147452639, 2032003, -2147452643, 4032007}
	};
	// @formatter:on

	public HomeNavigationPage(ScreenBase comm)
	{
		super(comm);
	}

	@Override
	protected BaseView createView()
	{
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
		DataBundle bundle;
		switch (command)
		{
			case -2147452638:
			{
				// The 3001028 that follows this search moves the page to state -2147452639 and
				// runs model action 4032004.
				Navigator.getInstance().openOneboxSearch(this, 4, 3, -1, null, false, false,null,null,null);
				break;
			}
			// Entered alongside model actions 4032006 and 4032007; forwards the same KEY_O_ADDRESS
			// object onward with 3001028.
			case -2147452643:
			{
				bundle = new DataBundle();
				bundle.put(KEY_O_ADDRESS, model.getObject(KEY_O_ADDRESS));
				sendEvent(3001028, bundle);
				break;
			}

		}
	}
}
