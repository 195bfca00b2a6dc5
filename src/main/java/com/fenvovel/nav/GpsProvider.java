/*
 * Fills a caller's fix array and returns a count; also reports an int heading.
 */
package com.fenvovel.nav;

import com.fenvovel.location.GpsFix;

public interface GpsProvider {
    int getFixes(int count, GpsFix[] fixes);

    int getHeading();
}
