/*
 * Model side of the city picker, with one switch case per action id. 4046001 stores the city list
 * and a default name, and 4046002 stores the routes of the zone at keyZone. 4046003 saves the zone
 * and route picked by index. The later cases read arrays stored by the earlier ones, so the
 * transition order matters.
 */
package com.fenvovel.module.city;

import com.fenvovel.data.dao.misc.CityDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.mvc.ActionScreen;

public class CityController extends ActionScreen implements CityConstants {

	@Override
	protected void handleAction(int action) {
		switch (action) {
		case 4046001:
		{
			CityDao dc = MiscDao.getInstance().getCityDao();
			
			String[] zoneRoutes = dc.getCities("");
			put(keyCities, zoneRoutes);
			
			PostalAddress home = MiscDao.getInstance().getLocationDao().getHomeLocation();
			String defaultCity = null;
			// The home city wins, then the first listed city, then an empty string when there is
			// no list.
			if (home != null) {
				defaultCity = home.getCity();
			}
			else if (zoneRoutes!=null) {
				defaultCity = zoneRoutes[0];
			}
			else {
				defaultCity = "";
			}
			put(keyDefault, defaultCity);
		}	
			break;
			
		case 4046002:
		{
			String[] zoneRoutes = (String[]) get2(keyCities);
			int idx = getInt(keyZone);
			String zone = zoneRoutes[idx];
			
			CityDao dc = MiscDao.getInstance().getCityDao();
			String[] routes = dc.getRoutes(zone);
			put(keyRoute, routes);
		}
			break;
			
		case 4046003:
		{
			String[] routes = (String[]) get2(keyRoute);
			
			String[] zoneRoutes = (String[]) get2(keyCities);
			int idx = getInt(keyZone);
			String zoneRoute = zoneRoutes[idx];
			
			// keyCityIndex is the route row picked in CityView, so it indexes routes, not cities.
			int selected = getInt(keyCityIndex);
			String route = routes[selected];

			CityDao dc = MiscDao.getInstance().getCityDao();
			dc.saveSelection(zoneRoute, route);			
		}
			break;
			
			default:
				break;
			
		}
	}
}
