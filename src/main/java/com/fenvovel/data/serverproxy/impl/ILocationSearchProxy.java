package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.location.GpsFix;
import com.fenvovel.radio.CellInfo;

/**
 * What the modules call on a LocationSearchProxy.
 */
public interface ILocationSearchProxy {
    void requestLocation(CellInfo cellInfo, int flag);

    CellInfo getRadioInfo();

    GpsFix getLocation();
}
