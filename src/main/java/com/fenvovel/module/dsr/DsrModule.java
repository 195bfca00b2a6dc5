/*
 * Drives a module whose state table maps events to screen states and whose handleCommand cases use
 * target ids from the table's third column. The view is DsrScreen or DsrEmptyAdapter, depending on
 * ScreenInfo.useAlternateView. Each command reads values from the model and either opens another
 * screen through Navigator or sends an event with a DataBundle, so the model must hold those
 * values before that state is entered. Two commands resume a running navigation instead.
 */
package com.fenvovel.module.dsr;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.map.MapController;
import com.fenvovel.module.media.AudioPlaybackManager;
import com.fenvovel.module.nav.NavigationScreenController;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.module.poi.result.ResultController;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.StateTable;
import com.fenvovel.nav.NavigationEngine;

import java.util.Vector;

public class DsrModule extends ActionController implements DsrValueIds
{
	/**
	 * Rows have the city table's four-column shape; several negative targets, such as -2147480644,
	 * match handleCommand cases below.
	 */
	private final static int transitionTable[][] =
	{
		{5, 3000001, -2147480647, 4004001},
		{-2147480647, 2011, -2147480647, 4004002},
		{-2147480647, 2004004, -2147480647, 4004004},
		{-2147480647, 2004006, 5, -1},
		{-2147480647, 2004005, -2147480647, 4004007},
		{-2147480647, 2004013, -2147480647, 4004001},
		{5, 3000001, 3003, -1},
		{3003, 2012, -2147480646, 4004003},
		{1, 2004007, -2147480641, -1},
		{-2147480641, 3001028, -2147480643, -1},
		{1, 2004014, -2147480635, -1},
		{-2147480635, 3001028, -2147480643, -1},
		{1, 2004003, -2147480642, 4004005},
		{1, 2004011, -2147480638, -1},
		{-2147480642, 2004009, -2147480640, -1},
		{-2147480642, 2004015, -2147480634, -1},
		{1, 2004012, -2147480637, -1},
		{-2147480637, 3001038, -2147480636, 4004006},
		{1, 2004008, -2147483625, -1},
		{1, 2004001, -2147480644, -1},
		{1, 2004002, -2147480643, -1},
		{1, 2004010, -2147480639, -1}
	};

	public DsrModule(ScreenBase parent)
	{
		super(parent);
	}


	@Override
	protected BaseView createView()
	{
		// Both views are built over a fresh DsrLayoutSizes; the flag alone decides which one.
		return ScreenInfo.useAlternateView?new DsrScreen(new DsrLayoutSizes()):new DsrEmptyAdapter(new DsrLayoutSizes());
	}

	@Override
	protected ModelController createModel()
	{
		return new DsrController();
	}

	@Override
	protected StateTable createStateTable()
	{
		return new StateTable(eventRules, transitionTable);
	}

	/**
	 * key is not read; only command selects the branch, and unmatched ids do nothing.
	 */
	@Override
	protected void handleCommand(int key, int command)
	{
		switch (command)
		{
			case -2147480644:
			{
				// With navigation running, the map is shown again instead of opening the stored
				// address.
				if (NavigationEngine.getInstance().isRunning())
				{
					resumeNavigation();
				}
				else
				{
					Address destination = (Address) model.get2(addressKey);

					Navigator.getInstance().openMapObject(this, 11, destination, null);
				}
			}
			break;

			case -2147480643:
			{
				if (NavigationEngine.getInstance().isRunning())
				{
					resumeNavigation();
				}
				else
				{
					DataBundle bundle = new DataBundle();

					// Search category 8 plus the stored address and input mode go out as event
					// 3001026.
					bundle.put(keySearchCategory, 8);
					bundle.put(addressKey, model.get2(addressKey));
					bundle.put(keyInputMode, model.getBoolean(NavMessageIds.keyInputMode));
					sendEvent(3001026, bundle);
				}
			}
			break;

			case -2147480641:
			{
				// -2147480641 and -2147480635 both open home and differ only in the second
				// argument, 0 or 1.
				Navigator.getInstance().openHome(this, 0);
			}
			break;

			case -2147480640:
			{
				int searchCategory = model.getInt(keySearchCategory);
				PoiSearchResult result = (PoiSearchResult) model.get2(messageId52);
				int zone = model.getInt(KEY_ENTRY_ID);
				int channel = model.getInt(KEY_HISTORY);

				// The stored index is applied to the result read from messageId52 before anything
				// is handed off.
				int poiIndex = model.getInt(indexKey);
				result.setSelectedIndex(poiIndex);

				int type = model.getInt(KEY_SCENARIO);
				int restype = model.getInt(KEY_SEARCH_RANGE);
				String poiType = model.getString(keySearchText);
				String pcode = model.getString(KEY_ONEBOX_KEYWORD);
				Address searchA;
				// Search type 7 uses the anchor address and any other type uses addressKey.
				// searchA only reaches the bundle branch.
				if (type == 7)
				{
					searchA = (Address) model.get2(KEY_START);
				}
				else
				{
					searchA = (Address) model.get2(addressKey);
				}

				Address destination = (Address) model.get2(KEY_END);
				// KEY_END and KEY_NAV_CURSOR travel on both branches; openMapSearch takes them by
				// position, the bundle by key.
				NavCursor navcursor = (NavCursor) model.get2(KEY_NAV_CURSOR);
				PoiSearchResult lightPsr = (PoiSearchResult) model.get2(messageId52);
				
				// Walks up the parent chain to the first ResultController or
				// NavigationScreenController. If that is not a ResultController, including when
				// none is found, a map search is opened; otherwise the values are sent as event
				// 3001055.
				ScreenBase below = parent;
				while (below != null && !(below instanceof ResultController) && !(below instanceof NavigationScreenController))
				{
					below = below.getParent();
				}
				if (!(below instanceof ResultController))
				{
					Navigator.getInstance().openMapSearch(this, poiIndex, zone, searchCategory,
						type, channel, restype, poiType, pcode, null, destination, navcursor, lightPsr);
				}
				else
				{
					DataBundle bundle = new DataBundle();

					bundle.put(KEY_ENTRY_ID, zone);
					bundle.put(KEY_FROM, searchCategory);
					bundle.put(KEY_SCENARIO, type);
					bundle.put(KEY_SEARCH_RANGE, restype);
					
					// KEY_START is added only when an address was found; the other entries are put
					// even when they are null.
					if (searchA != null)
					{
						bundle.put(KEY_START, searchA);
					}
					bundle.put(KEY_END, destination);
					bundle.put(KEY_NAV_CURSOR, navcursor);
					bundle.put(KEY_ONEBOX_KEYWORD, pcode);
					bundle.put(KEY_TEXT, poiType);
					bundle.put(KEY_HISTORY, channel);
					bundle.put(KEY_POI_RESULT, lightPsr);
					// KEY_KEEP_TIME_TAG is always false on this path.
					bundle.putBoolean(KEY_KEEP_TIME_TAG, false);
					sendEvent(3001055, bundle);
				}
			}
			break;

			case -2147480639:
			{
				// "resume": the last route again, from the current position, with the route settings
				Navigator.getInstance().openRouteMission(this, null, MiscDao.getInstance().getDriveTo().getDestination(), null, false, true);
			}
			break;

			case -2147480638:
			{
				DataBundle bundle = new DataBundle();

				// Forwards the stored address and input mode unchanged as 3001028; -2147480636
				// sends the same event with a resolved address.
				bundle.put(addressKey, model.get2(addressKey));
				bundle.put(keyInputMode, model.getBoolean(NavMessageIds.keyInputMode));
				sendEvent(3001028, bundle);
			}
			break;

			case -2147480637:
			{
				Navigator.getInstance().openStopsSelection(this, model.getVector(postalListKey), -1, "");
			}
			break;

			case -2147480636:
			{
				// resolve the selected location to an address, preferring the matching candidate
				Object destination = model.get2(KEY_POSTAL_ADDRESS);
				Address destinationAddress = null;
				if (destination instanceof Address)
				{
					destinationAddress = (Address)destination;
				}
				else if (destination instanceof PostalAddress)
				{
					PostalAddress postalAddress = (PostalAddress)destination;
					Vector postalList = (Vector) model.get2(postalListKey);
					Vector addressList = (Vector)model.get2(addressListKey);

					int index;
					// The candidate vectors are parallel. A postal part's position in
					// postalListKey picks the Address at the same position in
					// addressListKey. The index is assigned only when both vectors are
					// non-null.
					if (postalList != null && addressList != null && (index = postalList.indexOf(postalAddress)) != -1)
					{
						destinationAddress = (Address) addressList.elementAt(index);
					}

					
					// With no match or a missing vector, the postal part is wrapped in a new Address
					// of type 11. A value that is neither type leaves null in the bundle.
					if (destinationAddress == null)
					{
						destinationAddress = new Address((byte) 11);
						destinationAddress.setPostal(postalAddress);
					}
				}
				
				DataBundle bundle = new DataBundle();

				bundle.put(addressKey, destinationAddress);
				bundle.put(keyInputMode, model.getBoolean(NavMessageIds.keyInputMode));
				sendEvent(3001028, bundle);
			}
			break;

			case -2147480635:
			{
				Navigator.getInstance().openHome(this, 1);
			}
			break;

			case -2147480634:
			{
				// inMap is read before selectDefaultAddress, which sets the selected index on the
				// result stored under messageId52, the same key read for the hand-off.
				final boolean inMap = hasAncestorClass(MapController.class.getName());
				selectDefaultAddress();
				
				PoiSearchResult result = (PoiSearchResult)model.get2(messageId52);
				String  query = model.getString(NavMessageIds.keySearchText);
				int searchcategory = model.getInt(keySearchCategory);
				int mapstate = model.getInt(keyMapState);
          
                // Example: a stored -1 becomes 1, while 0 or 2 pass through unchanged.
                if(mapstate == -1)
                {
                    mapstate = 1;
                }
           
				// Under a MapController ancestor the values are sent as event 3001053; otherwise
				// Navigator opens a map POI screen.
				if(inMap)
				{
					DataBundle bundle = new DataBundle();
					
					bundle.put(NavMessageIds.KEY_MAP_ENTRY, mapstate); 
					bundle.put(NavMessageIds.KEY_POI_RESULT, result); 
					bundle.put(NavMessageIds.KEY_TEXT, query); 
					bundle.put(NavMessageIds.KEY_FROM, searchcategory); 
					sendEvent(3001053, bundle); 
				}
				else
				{
					Navigator.getInstance().openMapPoi(this, mapstate, result, query, searchcategory );
				}
			}
			break;

			case 5:
			{
				// Target 5, reached from -2147480647 by event 2004006, resets audio playback.
				AudioPlaybackManager.getInstance().reset();
			}
			break;

			default:
			{
				break;
			}
		}
	}
	
	/** Shows the running navigation again: the moving map below takes 3001018 back to its main state. */
	private void resumeNavigation()
	{
		sendEvent(3001018, null);
	}

	/**
	 * Selects the stored POI index in the search result, or the first entry
	 * (skipping one whose POI type is 127) when no index is stored.
	 * 
	 * @return the selected address
	 */
	protected Address selectDefaultAddress()
	{
		PoiSearchResult result = (PoiSearchResult)model.get2(messageId52);
		final int poiIndex = model.getInt(indexKey);

		// Example: with indexKey -1 and a first address whose POI type is 127, index 1 is
		// selected; with indexKey 3, index 3 is selected whatever its type.
		if(poiIndex < 0)
		{				
			// Needs a non-null result with an entry at 0; the 127 case also needs an entry at 1.
			Address address = result.getAddressAt(0);
			boolean isActive = address.getPoi() != null && address.getPoi().getType() == 127;

			if(isActive)
			{
				result.setSelectedIndex(1);
			}
			else
			{
				result.setSelectedIndex(0);

			}
		}
		else
		{
			result.setSelectedIndex(poiIndex);
		}

		// The -2147480634 caller ignores this return value and relies on the selection set above.
		return result.getSelectedAddress();
	}

}
