/*
 * Checks a fix against surrounding roads using the given tolerances, and gives a name.
 */
package com.fenvovel.nav;

import com.fenvovel.datatypes.nav.NavLocation;

public interface RoadChecker {
    String getName();

    boolean checkSurroundingRoads(NavLocation fix, int[] tolerances, boolean flag);
}
