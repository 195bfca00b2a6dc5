/*
 * Drives the map screen through a state table. Each row pairs a current state and an event id with
 * a new state and an action id. The negative ids that rows move into appear again as case labels
 * in handleCommand, which sends events, opens other screens through Navigator or forwards commands
 * to a parent screen. The action ids match the indices that MapEventHandler.handleAction switches
 * on, and that handler is the model this controller creates. The shared bundle carries the
 * address, POI result and search values that each command reads. parentScreen is set by the two
 * commands that walk up the screen stack and read by the two that forward commands.
 */
package com.fenvovel.module.map;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.entry.EntryScreen;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.module.poi.result.ResultController;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.StateTable;

public class MapController extends ActionController implements MapMessageIds {
	/**
	 * Columns are current state, event, new state and action. 7001 equals mapState, the state most
	 * rows leave from and return to. An action of -1 matches no case in
	 * MapEventHandler.handleAction, so it does nothing there. For example, the row 7001, 1008115
	 * stays in 7001 and runs action 4, which dials.
	 */
	private static final int[][] transitionTable = {
		// CurrentState, EventId, NewState, ActionId
		{ 5, 3000001, 7001, 0 }, { 7001, 1001002, 7001, 1 }, { 7001, 2008011, 7001, -1 },
		{ 7001, 1008107, -2147476632, -1 }, { 7001, 1008116, -2147476643, -1 }, { 7001, 1008113, -2147476639, -1 },
		{ 7001, 1008114, -2147476638, -1 }, { 7001, 1008115, 7001, 4 }, { 7001, 1008001, -2147476641, -1 },
		{ 7001, 1008109, -2147476619, -1 }, { 7001, 1008108, -2147476620, -1 }, { 7001, 1008110, -2147476630, -1 },
		{ 7001, 1008133, -2147476614, 11 }, { -2147476614, 2008014, 7001, -1 }, { 7001, 1008125, -2147476623, -1 },
		{ 7001, 1008127, -2147476621, -1 }, { -2147476621, 1001001, 2, -1 }, { 7001, 1008130, -2147476638, -1 },
		{ 7001, 1008128, -2147476643, -1 }, { 7001, 1008123, -2147476618, -1 }, { -2147476618, 1008124, 2, -1 },
		{ 7001, 2008013, -2147476615, -1 }, { 7001, 1001026, -2147476633, -1 }, { 7001, 1008122, -2147476625, 8 },
		{ 7001, 1008131, -2147476616, 10 }, { -2147476616, 2008012, 7001, -1 }, { 1, 1008230, 1, 6 },
		{ 1, 2008010, -2147476627, -1 }, { -2147476633, 3001028, 7001, 5 }, { -2147483634, 3001028, 7001, 5 },
		{ -2147476623, 3001028, 7001, 5 }, { 1, 3001010, -2147476634, 3 }, { -2147476634, 2028003, -2147476636, -1 },
		{ -2147476636, 2028002, 7006, -1 }, { -2147476636, 1001002, -2147476635, -1 }, { -2147476625, 2028008, 7001, -1 },
		{ -2147476634, 2028002, 7006, -1 }, { 7006, 1001002, 5, -1 }, { 7006, 1008001, -2147476641, -1 },
		{ 7006, 1008002, -2147476640, -1 }, { 7006, 1001009, -2147476644, -1 }, { 7006, 1008109, 5, -1 },
		{ 7006, 1008108, 5, -1 }, { 7006, 1008110, -2147476630, -1 }, { 7006, 1008123, -2147476618, -1 },
		{ -2147476630, 1008111, -2147476629, -1 }, { -2147476630, 1008112, -2147476628, -1 }, { 1, 3001025, 7001, 9 },
		{ 1, 3001053, 7001, -1 }
	};

	/** The screen that map commands are forwarded to: the entry screen, or the parent of the nearest map screen. */
	private ScreenBase parentScreen;

	public MapController(ScreenBase parent) {
		super(parent);
	}

	@Override
	protected BaseView createView() {
		// The layout flag picks which of the two views wraps the same MapLayout.
		return (ScreenInfo.useNewLayout) ? new SearchResultsMapScreen(new MapLayout()) : new NullMapAdapter(new MapLayout());
	}
	
	@Override
	protected void handleCommand(int placeHolder, int id) {
		switch (id) {
		case -2147476644:
			sendEvent(3001004, null);
			break;

		case -2147476643:
		{
			PoiSearchResult poiResult = (PoiSearchResult) bundle.getObject(KEY_O_POI_RESULT);
			// Without a result the type defaults to 5, so isPol is true only when a result of type
			// 7 is present.
			boolean isPol = (poiResult != null ? poiResult.getType() : 5) == 7;
			PoiLogHelper.getInstance()
						.logEventValue(703, bundle.getInt(KEY_I_SELECTED_INDEX));
			Navigator.getInstance().openRouteMission(this, null, (Address) bundle.getObject(KEY_O_ADDRESS),
										bundle.getVector(KEY_L_EXTRAS), isPol, false);
		}
			break;

		case -2147476641:
		{
			PoiSearchResult poiResult = (PoiSearchResult) bundle.getObject(KEY_O_POI_RESULT);
			int poiType = poiResult != null ? poiResult.getType() : 5;
			// Search type 13 or a type-7 POI is handled here by sending 3001009. Otherwise the
			// same command goes to parentScreen with this controller as listener, and nothing
			// happens while parentScreen is null.
			if (bundle.getInt(KEY_I_SEARCH_TYPE) == 13 || poiType == 7) {
				sendEvent(3001009, null);
				break;
			}
			/*
			 * Forward to entry screen
			 */
			if (parentScreen != null) {
				DataBundle outputs2 = new DataBundle();
				outputs2.put(K_I_OBJ_USERACTION_COMMANDLISTENER, this);
				parentScreen.forwardAction(3001009, outputs2);
			}
		}
			break;

		case -2147476640:
			/*
			 * Forward to entry screen
			 */
			if (parentScreen != null) {
				DataBundle outputs2 = new DataBundle();
				outputs2.put(K_I_OBJ_USERACTION_COMMANDLISTENER, this);
				parentScreen.forwardAction(3001008, outputs2);
			}
			break;

		case -2147476639: {
			PoiSearchResult poiResult = (PoiSearchResult) bundle.getObject(KEY_O_POI_RESULT);
			// With a result the detail screen opens. Without one, only a map reached from type 10
			// sends 3001056, and every other origin is just logged.
			if (poiResult != null) {
				int from = bundle.getInt(KEY_I_SEARCH_TYPE);
				Navigator.getInstance().openPoiDetail(this, from, poiResult.getSelection(), poiResult);
			} else {
				if(bundle.getInt(KEY_I_TYPE_MAP_FROM) == 10) {
					sendEvent(3001056, null);
				} else {
					Logger.log(
						3,
						getClass().getName(),
						"==== MapController ==== GOTO POI DETAIL [KEY_I_TYPE_MAP_FROM="
								+ bundle.getInt(KEY_I_TYPE_MAP_FROM)
								+ "] ==== no handle here in this case !!!");
				}
			}
			break;
		}

		case -2147476638:
			Navigator.getInstance().openShare(this, (Address) bundle.getObject(KEY_O_ADDRESS));
			break;

		case -2147476635:
			sendEvent(3001015, null);
			break;

		case -2147476633:
		{
			// The first walk only tests whether any ancestor is a MapController, and it stops at
			// the root.
			ScreenBase current = this.getParent();
			while(!(current instanceof MapController)) {
				current = current.getParent();
				if(current == null) {
					break;
				}
			}
			if(current instanceof MapController) {
				// release the screens above the closest map screen
				ScreenBase parent = this.getParent();
				while(!(parent instanceof MapController)) {
					parent.release();
					parent = parent.getParent();
				}
				parentScreen = parent.getParent();
			}
			
			// The fourth argument is true while the bundle holds no routeLoading entry.
			Navigator.getInstance().openAddFavorite(this, 2, true, !bundle.containsKey(routeLoading), false);
		}
			break;

		case -2147476632: {
			// If a ResultController is already an ancestor, the values go back to it as event
			// 3001022 instead of opening a new results screen.
			boolean isResultInStack = hasAncestorClass(ResultController.class.getName());
			int pageIndex = bundle.getInt(KEY_I_PAGE_INDEX);
			int categoryId = bundle.getInt(KEY_I_CATEGORY_ID);
			int selectedIndex = bundle.getInt(KEY_I_SELECTED_INDEX);
			int searchType = bundle.getInt(KEY_I_SEARCH_TYPE);
			// Any nonzero search type becomes 2, so only 0 and 2 are passed on.
			if (searchType != 0) {
				searchType = 2;
			}
			int inputType = bundle.getInt(KEY_I_INPUT_TYPE);
			int sortType = bundle.getInt(KEY_I_SORT_TYPE);
			String secondAddressText = bundle.getString(secondAddress);
			String searchText = bundle.getString(KEY_S_SEARCH_TEXT);
			Address anchorAddress = (Address) bundle.getObject(KEY_O_ANCHOR_ADDRESS);
			Address destAddress = (Address) bundle.getObject(KEY_O_DEST_ADDRESS);
			NavCursor navState = (NavCursor) bundle.getObject(KEY_O_NAV_STATE);
			boolean searchOption = bundle.getBoolean(KEY_B_SEARCH_OPTION);
			PoiSearchResult poiResult = (PoiSearchResult) bundle.getObject(KEY_O_POI_RESULT);
			String searchTextCopy = bundle.getString(KEY_S_SEARCH_TEXT);
			if (isResultInStack) {
				DataBundle outputs = new DataBundle();
				// These defaults apply only to the event path. A negative input type becomes 5. A
				// negative sort type becomes 0 only when the input type is 7, so -1 with 7 gives 0
				// but -1 with 5 stays -1. openPoiResults below gets the raw input and sort types.
				if (inputType < 0) {
					inputType = 5;
				}
				int resultSortType = sortType < 0 && inputType == 7 ? 0 : sortType;
				outputs.put(KEY_I_SELECTED_INDEX, selectedIndex);
				outputs.put(KEY_I_PAGE_INDEX, pageIndex);
				outputs.put(KEY_I_SEARCH_TYPE, searchType);
				outputs.put(KEY_I_INPUT_TYPE, inputType);
				outputs.put(KEY_I_SORT_TYPE, resultSortType);
				outputs.put(KEY_O_ANCHOR_ADDRESS, anchorAddress);
				outputs.put(KEY_O_DEST_ADDRESS, destAddress);
				outputs.put(KEY_O_NAV_STATE, navState);
				outputs.put(KEY_S_SEARCH_TEXT, searchTextCopy);
				outputs.put(secondAddress, secondAddressText);
				outputs.put(KEY_I_CATEGORY_ID, categoryId);
				outputs.put(KEY_O_POI_RESULT, poiResult);
				outputs.putBoolean(KEY_B_SEARCH_OPTION, searchOption);
				sendEvent(3001022, outputs);
				break;
			}
			Navigator.getInstance().openPoiResults(this, selectedIndex, pageIndex, searchType, inputType, categoryId,
					sortType, searchOption, secondAddressText, searchText, anchorAddress, destAddress, navState, poiResult);
			break;
		}

		case -2147476629:
			sendEvent(3001036, null);
			break;

		case -2147476628:
			sendEvent(3001037, null);
			break;

		case -2147476627:
			Navigator.getInstance().openUpsell(this, "FE_MAP_LAYER_TRAFFIC", false);
			break;

		case -2147476623: {
			// Fixed arguments open the onebox search around the stored address, with category -1,
			// an empty POI type and both option flags false.
			int searchMode = 2;
			int locationType = 5;
			int categoryId	 = -1;
			String poiType	 = "";
			boolean isMultiFavoriteCategory = false;
			boolean isFromCorridor = false;
			Address cityCenter = (Address)bundle.getObject(KEY_O_ADDRESS);

			Navigator.getInstance().openOneboxSearch(this,
					searchMode, locationType,
					categoryId,
					poiType, isMultiFavoriteCategory, isFromCorridor,
					cityCenter, null, null);
		break;
		}

		case -2147476621: {
			// An address with accuracy 2 is only lowered to 0, and nothing is saved. Any other
			// address is added as a favorite when the address store lacks it, with kind 1,
			// accuracy 1, its display name as label and the current time. If the store has it, it
			// is removed as a favorite. Each change is saved at once.
			Address x = (Address)bundle.getObject(KEY_O_ADDRESS);
			if(x != null) {
				if(x.getAccuracy() == 2) {
					x.setAccuracy(0);// 2->0
				} else {
					if(!MiscDao.getInstance().getAddressDao().containsAddress(x)) {
						x.setKind(1);
						x.setAccuracy(1);
						x.setLabel(x.getDisplayName());
						x.setCreateTime(System.currentTimeMillis());
						MiscDao.getInstance().getAddressDao().addAddress(x, false);
						MiscDao.getInstance().getAddressDao().save();
					} else {
						MiscDao.getInstance().getAddressDao().removeFavorite(x);
						MiscDao.getInstance().getAddressDao().save();
					}
				}
			}
			break;
		}

		case -2147476620:
			sendEvent(3001012, null);
			break;

		case -2147476619:
			sendEvent(3001013, null);
			break;
		
		case -2147476616:
			// Walks up from the parent and releases every screen that has a parent and is not a
			// MapController, until an EntryScreen is met, which marks the map as entered from type
			// 0. Reaching the root without one leaves parentScreen null, because p is set to null
			// there. The root itself and the EntryScreen are not released.
			ScreenBase p = getParent();
			while(p != null) {
				if(p instanceof EntryScreen) {
					// the map is directly on the entry screen
					bundle.put(KEY_I_TYPE_MAP_FROM, 0);
					break;
				}
				if(p.getParent() != null) {
					if(!(p instanceof MapController)) {
						p.release();
					}
					p = p.getParent();
				} else {
					p = null;
				}
			}
			parentScreen = p;
			break;

		default:
			break;
		}
	}

	@Override
	protected ModelController createModel() {
		return new MapEventHandler();
	}

	@Override
	protected StateTable createStateTable() {
		return new StateTable(eventRules, transitionTable);
	}
}
