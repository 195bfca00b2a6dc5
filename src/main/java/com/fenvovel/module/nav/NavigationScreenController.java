/*
 * Controller for the navigation entry screen: a state table maps commands to events, and
 * handleCommand turns each event into a Navigator call or an event for the parent screen. The
 * RouteSaveController model supplies the addresses, vias, flags and navigation info read when
 * route planning, the moving map or the turn map opens. With no parent the controller is the entry
 * point itself, so it opens or relaunches entry screens and then releases or deactivates itself;
 * with a parent it sends an event upward instead.
 */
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
import java.util.Vector;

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
		// Supplies the model object whose keys handleCommand reads.
		return new RouteSaveController();
	}

	@Override
	protected StateTable createStateTable() {
		// Combines the inherited eventRules with ACTION_TABLE.
		return new StateTable(eventRules, ACTION_TABLE);
	}

	@Override
	protected void handleCommand(int commandId, int msgId) {

		switch (msgId) {
		case -2147465643: {
			// With no parent, the controller deactivates before the entry is relaunched; otherwise
			// it goes back to the previous view.
			if (parent == null) {
				deactivate();
				Navigator.getInstance().relaunchEntry();
			} else
				sendEvent(ViewNavigation.getBackViewId(), null);
		}
			break;
		// Opens route planning with command 3000001, which ACTION_TABLE's first row also uses to
		// leave state 5.
		case -2147465647: {
			Address start = (Address) model.getObject(KEY_START);
			Address end = (Address) model.getObject(KEY_END);
			Vector vias = model.getVector(KEY_VIAS);
			boolean isLoading = model.getBoolean(KEY_OFF_ROUTE);
			boolean layoutOnly = model.getBoolean(KEY_ROUTE_EDITED);
			Navigator.getInstance().openRoutePlanning(this, 3000001, start, end, vias, isLoading,
					layoutOnly);
		}
			break;
		// Same model values as the case above; only the command id, 3001048, differs.
		case -2147465642: {
			Address start = (Address) model.getObject(KEY_START);
			Address end = (Address) model.getObject(KEY_END);
			Vector vias = model.getVector(KEY_VIAS);
			boolean isLoading = model.getBoolean(KEY_OFF_ROUTE);
			boolean layoutOnly = model.getBoolean(KEY_ROUTE_EDITED);
			Navigator.getInstance().openRoutePlanning(this, 3001048, start, end, vias, isLoading,
					layoutOnly);
		}
			break;
		case -2147465641: {
			// The entry screen is opened before this controller is released.
			if (parent == null) {
				Navigator.getInstance().openEntry(3001046, null);
				release();
			} else
				sendEvent(3001046, null);
		}
			break;
		// Adds the destination to recents before the moving map opens: as a navigated destination
		// when the KEY_OFF_ROUTE flag is set, otherwise as a plain one; store is called on both
		// paths.
		case -2147465646: {
			Address ds = (Address) model.getObject(KEY_END);
			int type = model.getInt(messageId28);
			boolean tgtNav = model.getBoolean(KEY_OFF_ROUTE);
			RecentDestinationDao dao = MiscDao.getInstance().getRecentDestinationDao();
			if (tgtNav) {
				dao.addNavigatedDestination(ds);
			} else {
				dao.addDestination(ds);
			}
			dao.store();
			GpsFix location = (GpsFix) model.getObject(messageId64);

			Navigator.getInstance().openMovingMap(this, ds, type, tgtNav, location);
		}
			break;
		case -2147465645: {
			Address start = (Address) model.getObject(KEY_START);
			Address end = (Address) model.getObject(KEY_END);
			int type = model.getInt(messageId28);
			// The turn map gets start, end, a fixed 0 and true besides the type from the model.
			Navigator.getInstance().openTurnMap(this, start, end, 0, type, true);
		}
			break;
		case -2147465640: {
			DataBundle args = new DataBundle();
			Hashtable navInfo = (Hashtable) model.getObject(KEY_NAV_INFO);
			args.put(KEY_NAV_INFO, navInfo);
			// The raw table goes to openEntry, while the parent gets it wrapped in a DataBundle
			// under KEY_NAV_INFO.
			if (parent == null) {
				Navigator.getInstance().openEntry(3001047, navInfo);
				release();
			} else
				sendEvent(3001047, args);
		}
			break;
		default:
			break;
		}
	}

}
