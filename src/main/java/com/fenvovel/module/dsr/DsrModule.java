package com.fenvovel.module.dsr;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.Location;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.map.MapController;
import com.fenvovel.module.media.AudioPlaybackManager;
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
	 * Rows are {from state, command, to state, action}, with -1 meaning no action. Negative
	 * targets that handleCommand switches on need a matching case there.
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
		return new StateTable(stateTableId, transitionTable);
	}

	@Override
	protected void handleCommand(int x, int y)
	{
		// Only the second argument is dispatched on; the first is ignored.
		switch (y)
		{
			case -2147480644:
			{
				// When navigation is already running, it is resumed rather than a new one being
				// launched.
				if (NavigationEngine.getInstance().isRunning())
				{
					resumeNavigation();
				}
				else
				{
					Address destination = (Address) data.get(keyAddress);

					Navigator.getInstance().openMapObject(this, 11, destination, null);
				}
			}
			break;

			case -2147480643:
			{
				// The same running check applies; otherwise module 3001026 is launched with search
				// category 8 and the stored address.
				if (NavigationEngine.getInstance().isRunning())
				{
					resumeNavigation();
				}
				else
				{
					DataBundle bundle = new DataBundle();

					bundle.put(keySearchCategory, 8);
					bundle.put(keyAddress, data.fetch(keyAddress));
					bundle.put(keyInputMode, data.getBool(NavMessageIds.keyInputMode));
					sendEvent(3001026, bundle);
				}
			}
			break;

			case -2147480641:
			{
				Navigator.getInstance().openHome(this, 0);
			}
			break;

			case -2147480640:
			{
				int searchCategory = data.getInt(keySearchCategory);
				PoiSearchResult result = (PoiSearchResult) data.get(keyPoiResult);
				int zone = data.getInt(keySearchZone);
				int channel = data.getInt(keySearchChannel);

				int poiIndex = data.getInt(keyPoiIndex);
				// lightPsr is read from the same key as result, so it carries the selected index
				// set here.
				result.setSelectedIndex(poiIndex);

				int type = data.getInt(keySearchType);
				int restype = data.getInt(keyResultType);
				String poiType = data.getString(keySearchText);
				String pcode = data.getString(keyCategoryCode);
				Address searchA;
				// Search type 7 uses the anchor address and any other type uses keyAddress.
				// searchA only reaches the bundle branch.
				if (type == 7)
				{
					searchA = (Address) data.get(keyAnchorAddress);
				}
				else
				{
					searchA = (Address) data.get(keyAddress);
				}

				Address destination = (Address) data.get(keyDestination);
				NavCursor navcursor = (NavCursor) data.get(keyNavState);
				PoiSearchResult lightPsr = (PoiSearchResult) data.get(keyPoiResult);
				
				if (!containsController(ResultController.class.getName()))
				{
					Navigator.getInstance().openMapSearch(this, poiIndex, zone, searchCategory,
						type, channel, restype, poiType, pcode, null, destination, navcursor, lightPsr);
				}
				else
				{
					DataBundle bundle = new DataBundle();

					bundle.put(keySearchZone, zone);
					bundle.put(keySearchCategory, searchCategory);
					bundle.put(keySearchType, type);
					bundle.put(keyResultType, restype);
					
					// The anchor is added only when non-null; the remaining values are put even if
					// null.
					if (searchA != null)
					{
						bundle.put(keyAnchorAddress, searchA);
					}
					bundle.put(keyDestination, destination);
					bundle.put(keyNavState, navcursor);
					bundle.put(keyCategoryCode, pcode);
					bundle.put(keySearchText, poiType);
					bundle.put(keySearchChannel, channel);
					bundle.put(keyPoiResult, lightPsr);
					bundle.putBoolean(keyPoiDetailFlag, false);
					sendEvent(3001055, bundle);
				}
			}
			break;

			case -2147480639:
			{
				Navigator.getInstance().launchSearch(this, null, MiscDao.getInstance().getPreferenceDao().getPreferences(), data.getBool(keyInputMode), false, true);
			}
			break;

			case -2147480638:
			{
				DataBundle bundle = new DataBundle();

				bundle.put(keyAddress, data.get(keyAddress));
				bundle.put(keyInputMode, data.getBool(NavMessageIds.keyInputMode));
				sendEvent(3001028, bundle);
			}
			break;

			case -2147480637:
			{
				Navigator.getInstance().openStopsSelection(this, data.getVector(DsrModule.keyCandidateLocations), -1, "");
			}
			break;

			case -2147480636:
			{
				// resolve the selected location to an address, preferring the matching candidate
				Object destination = data.get(keySelectedLocation);
				Address destination_adrs = null;
				if (destination instanceof Address)
				{
					destination_adrs = (Address)destination;
				}
				else if (destination instanceof Location)
				{
					Location postalAddress = (Location)destination;
					Vector aura_addresses = (Vector) data.get(DsrModule.keyCandidateLocations);
					Vector tts_addresses = (Vector)data.get(keyCandidateAddresses);

					int index;
					// The candidate vectors are parallel. A Location's position in
					// keyCandidateLocations picks the Address at the same position in
					// keyCandidateAddresses. The index is assigned only when both vectors are
					// non-null.
					if (aura_addresses != null && tts_addresses != null && (index = aura_addresses.indexOf(postalAddress)) != -1)
					{
						destination_adrs = (Address) tts_addresses.elementAt(index);
					}

					
					// With no match or a missing vector, the Location is wrapped in a new Address
					// of type 11. A value that is neither type leaves null in the bundle.
					if (destination_adrs == null)
					{
						destination_adrs = new Address((byte) 11);
						destination_adrs.setLocation(postalAddress);
					}
				}
				
				DataBundle bundle = new DataBundle();

				bundle.put(keyAddress, destination_adrs);
				bundle.put(keyInputMode, data.getBool(NavMessageIds.keyInputMode));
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
				final boolean inMap = containsController(MapController.class.getName());
				selectDefaultAddress();
				
				PoiSearchResult result = (PoiSearchResult)data.get(keyPoiResult);
				String  query = data.getString(NavMessageIds.keySearchText);
				int searchcategory = data.getInt(keySearchCategory);
				int mapstate = data.fetchInt(keyMapState);
          
                // A map state of -1 is replaced by 1 before it is passed on.
                if(mapstate == -1)
                {
                    mapstate = 1;
                }
           
				// inMap decides between launching module 3001053 and Navigator.showPoiOnMap, which
				// both receive the same four values.
				if(inMap)
				{
					DataBundle bundle = new DataBundle();
					
					bundle.put(NavMessageIds.keyMapState, mapstate); 
					bundle.put(NavMessageIds.keyPoiResult, result); 
					bundle.put(NavMessageIds.keySearchText, query); 
					bundle.put(NavMessageIds.keySearchCategory, searchcategory); 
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
				// Audio playback is reset whenever command 5 arrives.
				AudioPlaybackManager.getInstance().reset();
			}
			break;

			default:
			{
				break;
			}
		}
	}
	
	/**
	 * Selects the stored POI index in the search result, or the first entry
	 * (skipping one whose POI type is 127) when no index is stored.
	 * 
	 * @return the selected address
	 */
	protected Address selectDefaultAddress()
	{
		PoiSearchResult result = (PoiSearchResult)data.get(keyPoiResult);
		final int poiIndex = data.fetchInt(keyPoiIndex);

		if(poiIndex < 0)
		{				
			// This requires a non-empty result. When entry 0 holds a type 127 POI, a second entry
			// must also exist.
			Address address = result.getAddress(0);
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

		return result.getSelectedAddress();
	}

}
