package com.fenvovel.module.about;

import com.fenvovel.res.ResourceManager;

/**
 * The items of the GPS status list: item code N is titled by about string 6100 + N, and its value
 * starts as string 6001, the one shown while no fix is known; GpsStatusScreen fills in item 3.
 */
class LocationInfoProvider implements AboutItemProvider {

    @Override
    public AboutItem getItem(int code) {
        String title = ResourceManager.getInstance().getStrings().lookupString(6100 + code, "about");
        String text = ResourceManager.getInstance().getStrings().lookupString(6001, "about");
        return new AboutItem(title, text, code);
    }
}
