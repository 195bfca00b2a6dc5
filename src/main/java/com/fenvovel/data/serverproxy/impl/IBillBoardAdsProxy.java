package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.location.GpsFix;
import java.util.Vector;

/**
 * What the modules call on a BillBoardAdsProxy.
 */
public interface IBillBoardAdsProxy {
    void requestAds(long actionId, GpsFix[] locations, int count);

    Vector getAds();
}
