/*
 * Controller for the moving map screen. It creates a MovingMapModel, a StateTable built from
 * eventTable, and either a MovingMapPanel or a FallbackMovingMapView, and it turns action ids into
 * navigation calls. handleCommand reads the destination, addresses, flags and vectors from the
 * model and passes them to Navigator, NavigationEngine or AppManager. Branches that open another
 * screen pass this controller along, while the branches that leave the screen release it first.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.app.AppManager;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.nav.NavInfoProvider;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.StateTable;
import com.fenvovel.nav.NavigationEngine;

public class MovingMapScreen extends ActionController implements MovingMapConstants {

	/**
	 * Each row holds four ints and is handed to StateTable together with eventRules. Third-column
	 * values such as -2147464646 or -2147464630 are the same ids that handleCommand switches on.
	 * 19001 in the first column is the value that PoiCardListener compares getCurrentState() with.
	 */
	private static final int[][] eventTable = {
			{ 5, 3000001, 19001, 4020001 },
			{ 1, 2020008, -2147464629, 4020011 },
			{ 1, 2020010, -2147464625, -1 },
			{ 1, 2020006, -2147464630, -1 },
			{ 1, 2020014, -2147464621, -1 },
			{ 1, 2020001, 19001, 4020002 },
			{ 19001, 2020002, -2147464630, -1 },
			{ 19001, 2000001, 19001, -1 },
			{ 1, 2020005, 19001, -1 },
			{ 19001, 2020004, -2147464639, 4020010 },
			{ 19001, 2020009, -2147464626, -1 },
			{ 1, 2020013, -2147464622, 4020014 },
			{ -2147464622, 2020015, 19001, 4020015 },
			{ 1, 2020017, 19001, 4020015 },
			{ 1, 3001056, -2147464626, -1 },
			{ 1, 3001018, 19001, -1 },
			{ 1, 2001003, 19001, -1 },
			{ 1, 2020007, -2147464632, -1 },
			{ -2147464632, 1001002, -2147464632, -1 },
			{ -2147464632, 2001001, -2147464631, -1 },
			{ -2147464631, 1001001, -2147464630, -1 },
			{ -2147464631, 1001002, -2147464630, -1 },
			{ 19001, 1001009, -2147464643, -1 },
			{ 19001, 1001008, -2147464644, -1 },
			{ -2147464639, 1001009, -2147464639, -1 },
			{ -2147464639, 1001008, -2147464639, -1 },
			{ -2147464639, 1001002, -2147464639, 4020012 },
			{ -2147464639, 2020011, -2147464624, -1 },
			{ -2147464624, 1001002, -2147464630, -1 },
			{ -2147464624, 1020011, -2147464637, 4020008 },
			{ 19001, 1020002, -2147464646, -1 },
			{ 19001, 1020003, -2147464645, -1 },
			{ -2147464636, 1020003, -2147464645, -1 },
			{ 19001, 1020008, -2147464642, -1 },
			{ 19001, 1001002, -2147464623, 4020013 },
			{ -2147464623, 2001004, 19001, -1 },
			{ -2147464623, 2020012, -2147464641, -1 },
			{ 19001, 1001029, -2147464636, -1 },
			{ -2147464636, 1020007, -2147464635, 4020003 },
			{ -2147464635, 1001002, 2, 4020004 },
			{ -2147464641, 1001002, 2, -1 },
			{ -2147464641, 1020004, -2147464630, -1 },
			{ -2147464641, 1020011, -2147464637, 4020008 },
			{ -2147464639, 1020014, -2147464639, -1 },
			{ 19001, 1020009, 19001, 4020005 },
			{ 19001, 1020010, 19001, 4020006 },
			{ 19001, 1020013, 19001, 4020009 },
			{ 19001, 1020004, -2147464641, -1 },
			{ 19001, 1020016, -2147464628, -1 },
			{ -2147464639, 1020004, -2147464639, 4020012 },
			{ 1, 3001009, -2147464646, -1 },
			{ 1, 3001010, -2147464642, -1 },
			{ 1, 3001004, -2147464643, -1 },
			{ 1, 3001012, 2, -1 },
			{ 1, 3001036, -2147464630, -1 },
			{ 1, 3001037, -2147464637, 4020008 },
			{ 1, 3001042, -2147464627, -1 },
			{ 1, 3001033, 19001, 4020007 },
			{ 1, 2020003, -2147464640, -1 },
			{ -2147464640, 1001002, -2147464630, -1 },
			{ -2147483637, 1001001, -2147464630, -1 },
			{ -2147483637, 1001002, -2147464630, -1 },
			{ 1, 1001005, -2147483619, -1 },
			{ 1, 3001052, 2, -1 },
			{ 1, 1001004, -2147483617, 4001003 },
			{ 1, 2020016, -2147464620, -1 },
			{ 1, 1020006, -2147464630, 4020016 }
	};

	public MovingMapScreen(final ScreenBase controller) {
		super(controller);
	}

	@Override
	protected ModelController createModel() {
		// handleCommand casts this model to NavInfoProvider. A model type that is not a
		// NavInfoProvider would make those branches throw ClassCastException.
		return new MovingMapModel();
	}

	@Override
	protected StateTable createStateTable() {
		return new StateTable(eventRules, eventTable);
	}

	@Override
	protected BaseView createView() {
		// Each view gets its own new MapSizeLayout, and ScreenInfo.hasMapView is read at the
		// moment the view is created.
		if (ScreenInfo.hasMapView) {
			return new MovingMapPanel(new MapSizeLayout());
		} else {
			return new FallbackMovingMapView(new MapSizeLayout());
		}
	}

	@Override
	protected void handleCommand(final int group, final int actionId) {
		switch (actionId) {
		// Every branch that leaves the screen releases this controller before relaunchEntry(), startEntry() or the
		// application exit.
		case -2147483619:
			release();
			Navigator.getInstance().relaunchEntry();
			break;
		case -2147464646:
			// The three startNavigation branches differ only in the id passed. Each hands on the
			// model as the NavInfoProvider (MovingMapModel implements it).
			Navigator.getInstance().openRouteSummaryWithIndex(this, 3001009, null, (Address) model.getObject(KEY_DESTINATION),
					(NavInfoProvider) model, false, 0, model.getBoolean(data_ORIGIN),
					model.getInt(data_RESPONSE_STATUS));
			break;
		case -2147464645:
			Navigator.getInstance().openRouteSummaryWithIndex(this, 3001008, null, (Address) model.getObject(KEY_DESTINATION),
					(NavInfoProvider) model, false, 0, model.getBoolean(data_ORIGIN),
					model.getInt(data_RESPONSE_STATUS));
			break;
		case -2147464644: {
			Address destination = (Address) model.getObject(KEY_DESTINATION);
			NavCursor loc = NavigationEngine.getInstance().getCurrentMatch();
			Navigator.getInstance().openDsr(this, 0, -1, -1, destination, loc);
			break;
		}
		case -2147464643: {
			Address destination = (Address) model.getObject(KEY_DESTINATION);
			// loc is null whenever NavigationEngine is not running, and openRouteMap then receives
			// no current match.
			NavCursor loc = NavigationEngine.getInstance().isRunning() ? NavigationEngine.getInstance()
					.getCurrentMatch() : null;
			Navigator.getInstance().openRouteMap(this, 0, 7, -1, -1, -1, null, destination, loc);
			break;
		}
		case -2147464642:
			Navigator.getInstance().openRouteSummaryWithIndex(this, 3001010, null, (Address) model.getObject(KEY_DESTINATION),
					(NavInfoProvider) model, false, 0, model.getBoolean(data_ORIGIN),
					model.getInt(data_RESPONSE_STATUS));
			break;
		case -2147464637: {
			Address destination = (Address) model.getObject(KEY_DESTINATION);
			DataBundle data = new DataBundle();
			data.put(KEY_DESTINATION, destination);
			// Compare the -2147464627 branch: there openRouteMission gets progressOnFirst and
			// false. Here openRouteMissionWithFlag gets the same destination and messageId4 vector
			// with the fixed flags false, true and true.
			Navigator.getInstance().openRouteMissionWithFlag(this, null, destination, model
					.getVector(NavMessageIds.messageId4), false, true, true);
			break;
		}
		case -2147464634:
			release();
			AppManager.getInstance().exit();
			break;
		case -2147464630:
			release();
			Navigator.getInstance().relaunchEntry();
			break;
		// Does not call release(), unlike the branches that leave the screen, and passes 3001040
		// as the id.
		case -2147464628:
			Navigator.getInstance().openRouteSetting(this, 3001040);
			break;
		case -2147464627: {
			Address destination = (Address) model.getObject(KEY_DESTINATION);
			// progressOnFirst is true only when data_ROUTE_INFO_FLAG is exactly 7. Any other
			// value, 0 included, passes false.
			boolean progressOnFirst = model.getInt(data_ROUTE_INFO_FLAG) == 7;
			Navigator.getInstance().openRouteMission(this, null, destination,
					model.getVector(NavMessageIds.messageId4), progressOnFirst, false);
			break;
		}
		case -2147464625: {
			// KEY_SELECTED_ADDRESS holds the stop to add, and KEY_DESTINATION the trip's end address.
			Address addStop = (Address) model.getObject(KEY_SELECTED_ADDRESS);
			Address endAddress = (Address) model.getObject(KEY_DESTINATION);
			Navigator.getInstance().openMapObjects(this, 10, addStop, endAddress, null);
			break;
		}
		// Calls startEntry(), whereas -2147483619 and -2147464630 call relaunchEntry() after
		// releasing.
		case -2147464621:
			release();
			Navigator.getInstance().startEntry();
			break;
		// Any other action id is ignored.
		default:
			break;
		}
	}
}
