package com.fenvovel.module.nav;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.RecentDestinationDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.location.GpsFix;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.Navigator;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.StateTable;
import com.fenvovel.mvc.ViewNavigation;

import java.util.Hashtable;

/**
 * Drives route start, planning and navigation through its state table. handleCommand acts on the
 * resulting event ids.
 */
public class NavigationScreenController extends ActionController implements
		NavMarker {

	public NavigationScreenController(ScreenBase context) {
		super(context);

	}

	// rows: current state, command, resulting event, view
	private static final int ACTION_TABLE[][] = {
			{ 5, 3000001, -2147465644, 4019003 },
			{ -2147465644, 2019002, -2147465647, -1 },
			{ -2147465644, 2019003, -2147465642, -1 },
			{ -2147465644, 2019001, -2147465646, 4019001 },
			{ 1, 3001012, -2147465646, 4019001 },
			{ 1, 3001013, -2147465645, 4019002 },
			{ 1, 3001029, -2147465643, -1 },
			{ 1, 3001030, -2147465643, -1 },
			{ 1, 3001046, -2147465641, -1 },
			{ 1, 3001047, -2147465640, -1 }

		};

	@Override
	protected BaseView createView() {
		// ScreenInfo.useNavListView picks the list view variant. Both variants get an empty
		// model.
		if (ScreenInfo.useNavListView)
			return new EmptyNavListAdapter(new EmptyModel());
		else
			return new EmptyListAdapter(new EmptyModel());
	}

	@Override
	protected ModelController createModel() {
		return new RouteSaveController();
	}

	@Override
	protected StateTable createStateTable() {
		return new StateTable(eventRules, ACTION_TABLE);
	}

	@Override
	protected void handleCommand(int commandId, int msgId) {

		switch (msgId) {
		case -2147465643: {
			// Without a parent the controller deactivates and goes back to main. Otherwise it
			// returns to the parent with the back command.
			if (parent == null) {
				deactivate();
				Navigator.getInstance().backToMain();
			} else
				returnToParent(ViewNavigation.getBackCommand(), null);
		}
			break;
		// This case and -2147465642 pass the same model fields to startRoute. They differ only in
		// command id, 3000001 versus 3001048.
		case -2147465647: {
			Address start = (Address) model.get(KEY_ORIGIN_ADDRESS);
			Address end = (Address) model.get(KEY_DEST_ADDRESS);
			float cost = model.getFloat(KEY_ROUTE_COST);
			boolean isLoading = model.getBool(KEY_TARGET_NAV);
			boolean layoutOnly = model.getBool(KEY_LAYOUT_ONLY);
			Navigator.getInstance().startRoute(this, 3000001, start, end, cost, isLoading,
					layoutOnly);
		}
			break;
		case -2147465642: {
			Address start = (Address) model.get(KEY_ORIGIN_ADDRESS);
			Address end = (Address) model.get(KEY_DEST_ADDRESS);
			float cost = model.getFloat(KEY_ROUTE_COST);
			boolean isLoading = model.getBool(KEY_TARGET_NAV);
			boolean layoutOnly = model.getBool(KEY_LAYOUT_ONLY);
			Navigator.getInstance().startRoute(this, 3001048, start, end, cost, isLoading,
					layoutOnly);
		}
			break;
		case -2147465641: {
			if (parent == null) {
				Navigator.getInstance().returnResult(3001046, null);
				dispose();
			} else
				returnToParent(3001046, null);
		}
			break;
		case -2147465646: {
			Address ds = (Address) model.get(KEY_DEST_ADDRESS);
			int type = model.getInt(KEY_TYPE);
			boolean tgtNav = model.getBool(KEY_TARGET_NAV);
			RecentDestinationDao dao = MiscDao.getInstance().getRecentDestinationDao();
			// Target navigation records the destination as navigated, otherwise as a plain
			// destination. Either way it is stored before navigation starts.
			if (tgtNav) {
				dao.addNavigatedDestination(ds);
			} else {
				dao.addDestination(ds);
			}
			dao.store();
			GpsFix location = (GpsFix) model.fetch(KEY_LOCATION);

			Navigator.getInstance().openMovingMap(this, ds, type, tgtNav, location);
		}
			break;
		case -2147465645: {
			Address start = (Address) model.get(KEY_ORIGIN_ADDRESS);
			Address end = (Address) model.get(KEY_DEST_ADDRESS);
			int type = model.getInt(KEY_TYPE);
			Navigator.getInstance().planRoute(this, start, end, type, 0, true);
		}
			break;
		case -2147465640: {
			DataBundle args = new DataBundle();
			Hashtable navInfo = (Hashtable) model.fetch(KEY_NAV_INFO);
			args.put(KEY_NAV_INFO, navInfo);
			// Without a parent the nav info goes back directly and the controller is disposed.
			// With a parent it is wrapped in a bundle.
			if (parent == null) {
				Navigator.getInstance().returnResult(3001047, navInfo);
				dispose();
			} else
				returnToParent(3001047, args);
		}
			break;
		default:
			break;
		}
	}

}
