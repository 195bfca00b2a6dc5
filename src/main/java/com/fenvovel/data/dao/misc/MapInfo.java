package com.fenvovel.data.dao.misc;

import com.fenvovel.module.ScreenInfo;

/**
 * Whose map data the map shows, for the copyright labels on the map screens. The holder is the
 * build's copyrightOwner setting (app.properties), the same owner the splash screen names; it is
 * also the map data's provider.
 */
public class MapInfo {

    public String getCopyrightHolder() {
        return ScreenInfo.copyrightOwner;
    }

    public String getDataProvider() {
        return ScreenInfo.copyrightOwner;
    }
}
