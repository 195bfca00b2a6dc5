/*
 * Acts as the model for both set-home pages: each handleAction command loads the address list,
 * validates country and city, chooses home or work by the selected type, or stores a location.
 * Results go back only through put() into shared keys and postModelEvent codes that the page's
 * state table follows. Each store path saves through the address DAO, syncs preferences, then
 * posts 2001002 with an info message, while sync failures are silenced by the error overrides.
 */
package com.fenvovel.module.adjuggler.home;

import com.fenvovel.app.AppManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.PreferenceResult;
import com.fenvovel.module.sync.SyncService;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.res.ResourceManager;

import java.util.Hashtable;
import java.util.Vector;

class HomeAddressController extends ServerResponseScreen implements SetHomeKeys
{
	/**
	 * Passes this controller as the listener, so sync failures arrive in the error overrides
	 * below; the table sent is newly created and empty.
	 */
	private void syncPreferences()
	{
		Hashtable preferences = new Hashtable();
		SyncService.getInstance().sendPreferences(preferences, (byte) 1, this);
	}
	
	/**
	 * Merges recents then favorites, dropping any address whose formatted full text was already
	 * seen, so the first occurrence wins: recents [A, B] and favorites [B2, C], with B2 formatting
	 * the same as B, give [A, B, C].
	 */
	private void loadAddressLists()
	{
		//get recent destinations from db
		Vector current = MiscDao.getInstance().getAddressDao().getRecents();
		Vector historyList = MiscDao.getInstance().getAddressDao().getMyFavorites();

		Vector newhistoryList = new Vector();
		// Vector.contains compares with equals, so only identical formatted strings count as
		// duplicates.
		Vector existedHistoryList = new Vector();
		for (int i = 0; i < current.size(); i++)
		{
			Address address = (Address) current.elementAt(i);
			if (!existedHistoryList.contains(ResourceManager.getInstance().getConverter()
					.formatFullAddress(address.getPostal(), false)))
			{
				newhistoryList.addElement(address);
				existedHistoryList.addElement(ResourceManager.getInstance().getConverter()
						.formatFullAddress(address.getPostal(), false));
			}

		}

		for (int i = 0; i < historyList.size(); i++)
		{

			Address address = (Address) historyList.elementAt(i);
			if (!existedHistoryList.contains(ResourceManager.getInstance().getConverter()
					.formatFullAddress(address.getPostal(), false)))
			{
				newhistoryList.addElement(address);
				existedHistoryList.addElement(ResourceManager.getInstance().getConverter()
						.formatFullAddress(address.getPostal(), false));
			}

		}
		// set default saved addressed to view
		put(KEY_V_ADDRESS_LIST, newhistoryList);
		// One Vector instance sits under both list keys, so an in-place change through one key
		// shows through the other.
		put(KEY_V_FILTER_LIST, newhistoryList);
		put(KEY_O_PREFERENCES, MiscDao.getInstance().getPreferences());
	}
	
	/**
	 * The area-name flag skips all checks and posts 2032006. Otherwise city is required: both
	 * blank posts message 10008, only city blank posts 10009, and a blank country with a city
	 * still passes to 2032004; trim() makes whitespace-only input count as blank.
	 */
	private void validateAddress()
	{
		if (getBoolean(KEY_B_USE_AREA_NAME))
		{
			postModelEvent(2032006);
		} else
		{
			String country = getString(KEY_S_COUNTRY);
			String city = getString(KEY_S_CITY);
			if ((country == null || country.trim().length() == 0)
					&& (city == null || city.trim().length() == 0))
			{
				put(KEY_S_ERROR_MESSAGE, ResourceManager.getInstance()
						.getStrings().lookupString(10008,
								"sethome"));
				postModelEvent(2001001);
			} else if (city == null || city.trim().length() == 0)
			{
				put(KEY_S_ERROR_MESSAGE, ResourceManager.getInstance()
						.getStrings().lookupString(10009, "sethome"));
				postModelEvent(2001001);
			} else
			{
				postModelEvent(2032004);
			}
		}
	}
	
	@Override
	protected void handleAction(int cmd)
	{
		Address address = null;
		PostalAddress pAddress = null;
		switch (cmd)
		{
			// Posting 2032001 moves HomeAddressPage from its loading state into state 31002.
			case 4032001:
			{
				loadAddressLists();
				postModelEvent(2032001);
				break;
			}
			case 4032002:
			{
				validateAddress();
				break;
			}	
			// Reads the postal address left under KEY_O_POSTAL_ADDRESS; the host widget refresh is
			// requested after the success event is posted.
			case 4032003:
			{
				MiscDao.getInstance().getAddressDao().setHomeLocation((PostalAddress) getObject(KEY_O_POSTAL_ADDRESS));
				MiscDao.getInstance().getAddressDao().save();
				syncPreferences();
				put(KEY_S_INFO_MESSAGE, ResourceManager.getInstance().getStrings()
						.lookupString(10007, "sethome"));
				postModelEvent(2001002);
				AppManager.getInstance().invokeHost("REFRESH_WIDGET", null);
				break;
			}

			// Same steps as 4032003, but written through the location DAO and reported with
			// message 10015.
			case 4032005:
			{
				MiscDao.getInstance().getLocationDao().setWorkLocation((PostalAddress) getObject(KEY_O_POSTAL_ADDRESS));
				MiscDao.getInstance().getAddressDao().save();
				syncPreferences();
				put(KEY_S_INFO_MESSAGE, ResourceManager.getInstance().getStrings()
						.lookupString(10015, "sethome"));
				postModelEvent(2001002);
				AppManager.getInstance().invokeHost("REFRESH_WIDGET", null);
				break;
			}


			case 4032004:
			{
				// Type 0 maps to set home (2032002), 1 to set work (2032003), and any other value
				// to 2032005.
				switch (getInt(KEY_I_SELECTED_TYPE))
				{
					case 0:
					{
						postModelEvent(2032002);
						break;
					}
					case 1:
					{
						postModelEvent(2032003);
						break;
					}
					default:
					{
						postModelEvent(2032005);
					}
				}
				break;

			}

			// Used by HomeNavigationPage: the address comes from KEY_O_ADDRESS instead of a postal
			// field, and no widget refresh is requested.
			case 4032006:
			{
				pAddress = null;
				address = (Address) getObject(KEY_O_ADDRESS);
				// Kind 3 supplies its postal part and kind 2 its point of interest's address
				// details; any other kind passes null.
				if (address.getKind() == 3)
				{
					pAddress = address.getPostal();
				} else
					if (address.getKind() == 2)
					{
						pAddress = address.getPoi().getAddressDetails();
					}
				MiscDao.getInstance().getAddressDao().setHomeLocation(pAddress);
				MiscDao.getInstance().getAddressDao().save();
				syncPreferences();
				put(KEY_S_INFO_MESSAGE, ResourceManager.getInstance().getStrings()
						.lookupString(10007, "sethome"));
				postModelEvent(2001002);
				break;
			}
			case 4032007:
			{
				pAddress = null;
				address = (Address) getObject(KEY_O_ADDRESS);
				if (address.getKind() == 3)
				{
					pAddress = address.getPostal();
				} else
					if (address.getKind() == 2)
					{
						pAddress = address.getPoi().getAddressDetails();
					}
				MiscDao.getInstance().getLocationDao().setWorkLocation(pAddress);
				MiscDao.getInstance().getAddressDao().save();
				syncPreferences();
				put(KEY_S_INFO_MESSAGE, ResourceManager.getInstance().getStrings()
						.lookupString(10015, "sethome"));
				postModelEvent(2001002);
				break;
			}
			
		}
	}
	
	@Override
	protected void handleResponse(ServerProxyRequest request, String msg)
	{
	}
	
	// preference sync results are handled silently
	@Override
	public void onNetworkError(ServerProxyRequest request, byte errorcode)
	{
		// Only PreferenceResult requests are silenced; every other request keeps the inherited
		// error handling.
		if (!(request instanceof PreferenceResult))
		{
			super.onNetworkError(request, errorcode);
		}
	}


	@Override
	public void onTransactionError(ServerProxyRequest request)
	{
		if (!(request instanceof PreferenceResult))
		{
			super.onTransactionError(request);
		}
	}
}
