package com.fenvovel.module.about;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.preference.PreferenceItem;
import com.fenvovel.location.GpsFix;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.BaseFormatter;

/**
 * The items of the GPS status list: item code N is titled by about string 6100 + N, and its value
 * is what the title names of the location the app has (as GpsStatusScreen asks for it), or string
 * 6001 while no fix is known; GpsStatusScreen fills in item 3.
 */
class LocationInfoProvider implements AboutItemProvider {

    private final GpsFix fix = LocationProvider3.getInstance().getLocationWithDefaultTimes(1);

    @Override
    public AboutItem getItem(int code) {
        String title = ResourceManager.getInstance().getStrings().lookupString(6100 + code, "about");
        String text = fix == null ? null : getValue(code);
        if (text == null) {
            text = ResourceManager.getInstance().getStrings().lookupString(6001, "about");
        }
        return new AboutItem(title, text, code);
    }

    /** The fix's value that the item's title names (units as preference 1 gives them); null for none. */
    private String getValue(int code) {
        BaseFormatter converter = ResourceManager.getInstance().getConverter();
        PreferenceItem units = MiscDao.getInstance().getPreferences().getPreference(1);
        switch (code) {
        case 1:
            return fix.getProvider();
        case 2:
            return fix.isValid() ? ResourceManager.getInstance().getStrings().lookupString(6127, "about") : null;
        case 4:
            return converter.formatLatitude(fix.getLatitude());
        case 5:
            return converter.formatLongitude(fix.getLongitude());
        case 7:
            return converter.formatTime(fix.getTimestamp());
        case 8:
            // the app keeps a fix's accuracy in its heading, in the units of its coordinates
            return converter.formatDistanceFixed(fix.getHeading(), units == null ? 0 : units.getType());
        case 9:
            return fix.getBearing() + " " + ResourceManager.getInstance().getStrings().lookupString(6116, "about");
        case 10:
            return converter.formatSpeed(fix.getSpeed(), units == null ? 0 : units.getType());
        default:
            return null;
        }
    }
}
