package com.fenvovel.nav;

import com.fenvovel.location.Location;

/**
 * getFixes returns how many fixes it filled. AdiController treats only 1 as success.
 */
public interface GpsProvider {
    int getFixes(int count, Location[] fixes);

    int getHeading();
}
