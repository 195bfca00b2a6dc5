/*
 * Declares one POI search request and the getters for its results. The request filters by
 * category, radius, price, rating, sort order and open-only, with a result cap. Its results come
 * back as primary and secondary POI vectors plus a count.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.location.GpsFix;
import java.util.Vector;

/**
 * What the modules call on a PoiSearchRequest.
 */
public interface PoiSearchSource {
    void requestPois(String searchString, int category, int dateSource, int searchRadius, int priceRange, int ratingRange, int sortOrder, boolean isOpenOnly, int maxResults, int searchAlongType, String transactionId, PostalAddress currentAddress, GpsFix[] gpses, int locationType, NavCursor cursor);

    Vector getSecondaryPois();

    int getResultCount();

    Vector getPrimaryPois();
}
