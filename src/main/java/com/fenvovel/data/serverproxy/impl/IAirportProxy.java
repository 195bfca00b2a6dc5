package com.fenvovel.data.serverproxy.impl;

import java.util.Vector;

/**
 * What the modules call on a AirportProxy.
 */
public interface IAirportProxy {
    Vector getAirports();

    void requestAirportValidation(String city, String stateOrCountry);
}
