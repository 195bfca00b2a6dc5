package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.datatypes.address.PostalAddress;

/**
 * What the modules call on a ReverseGeocodingRequest.
 */
public interface ReverseGeocodingSource {
    void requestReverseGeocoding(int latitude, int longitude);

    PostalAddress getAddressResult();
}
