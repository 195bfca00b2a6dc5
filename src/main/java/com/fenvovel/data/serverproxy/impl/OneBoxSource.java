/*
 * Declares a single one-box search request and the getters for its results. The request takes the
 * text, paging, a start point with its GPS fixes, an end point, a NavCursor and a locale. Its
 * results come split into primary, secondary, tertiary and address vectors, with counts and a
 * selection index.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.location.GpsFix;
import java.util.Vector;

/**
 * What the modules call on a OneBoxRequest.
 */
public interface OneBoxSource {
    void requestOneBox(String transactionId, String searchString, int resultPages, int resultsPerPage, int distanceUnit, int searchType, int searchAlongType, PostalAddress startPoint, GpsFix[] startPointGpses, int searchStartPointLocationTypes, PostalAddress endPoint, NavCursor cursor, int searchLocale);

    Vector getPrimaryResults();

    Vector getSecondaryResults();

    Vector getTertiaryResults();

    Vector getAddressResults();

    boolean isNotExactMatch();

    int getResultType();

    int getTotalResults();

    int getSelectionIndex();
}
