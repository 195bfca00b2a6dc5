package com.fenvovel.data.serverproxy.impl;

import java.util.Vector;

/**
 * What the modules call on a MapRequest.
 */
public interface MapResult {
    Vector getPointIds();

    int queryMap(Vector tileIds, int hfid, int lfid, int pointThemeTypeId);

    Vector getAreaIds();

    Vector getPointValues();

    Vector getAreaValues();

    int getZoom();
}
