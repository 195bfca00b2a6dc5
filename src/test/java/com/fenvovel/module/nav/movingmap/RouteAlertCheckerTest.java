/*
 * Checks RouteAlertChecker.checkProximity against one straight road stored in the first of two map
 * tiles. In the shown cases the result is 1 when the fix is near the road and 2 when it is not.
 * Each test builds a fresh checker from roads() and a GPS fix from fix(). The cases vary the fix's
 * position, its bearing and the final flag that ignores the heading.
 */
package com.fenvovel.module.nav.movingmap;

import static org.junit.Assert.assertEquals;

import com.fenvovel.datatypes.map.MapFactory;
import com.fenvovel.datatypes.map.MapFeature;
import com.fenvovel.datatypes.map.SegmentList;
import com.fenvovel.datatypes.nav.NavLocation;

import java.util.Vector;

import org.junit.Test;

/**
 * The moving map's off-route check: is a fix on one of the roads around the route that came with
 * it? A road (type 15) runs east along 37.495 from -122.12 to -122.10, in one of two zoom-0 map tiles
 * whose centres lie at about 37.480,-122.120 and 37.510,-122.089.
 */
public class RouteAlertCheckerTest {

    /**
     * Every call gets the same three tolerances, so the cases differ only in the fix and the
     * heading flag.
     */
    private static final int[] TOLERANCES = { 100, 100, 100 };

    /**
     * X holds the latitude and Y the longitude, in the same hundred-thousandths of a degree as the
     * road's coordinates; the speed is fixed, so only position and bearing vary.
     */
    private static NavLocation fix(int lat, int lon, int bearing) {
        NavLocation fix = new NavLocation("gps");
        fix.setX(lat);
        fix.setY(lon);
        fix.setBearing(bearing);
        fix.setSpeed(180);
        return fix;
    }

    private static RouteAlertChecker roads() {
        MapFeature road = MapFactory.getInstance().createSegment();
        road.setType((byte) 15);
        // The coordinates are longitude, latitude pairs, the reverse of the fix's X/Y order: a
        // west-to-east line held at latitude 3749500.
        road.setCoords(new int[] { -12212000, 3749500, -12210000, 3749500 });
        Vector tiles = new Vector();
        long[] ids = { 1414218848694L, 1414957046143L };
        for (int i = 0; i < ids.length; i++) {
            SegmentList tile = MapFactory.getInstance().createSegmentList();
            tile.setId(ids[i]);
            // Only the first tile holds the road; the second is given null segments.
            tile.setSegments(i == 0 ? new MapFeature[] { road } : null);
            tiles.addElement(tile);
        }
        RouteAlertChecker checker = new RouteAlertChecker();
        checker.setComponents(tiles);
        return checker;
    }

    @Test
    public void aFixOnASurroundingRoadHeadingAlongItIsNearIt() {
        assertEquals(1, roads().checkProximity(fix(3749500, -12211000, 90), TOLERANCES, false));
        // The fix sits 50 units north of the road, heading west, and still counts as near.
        assertEquals(1, roads().checkProximity(fix(3749550, -12211000, 270), TOLERANCES, false));
    }

    @Test
    public void aFixCrossingTheRoadOrAwayFromItIsNotNearUnlessTheHeadingIsIgnored() {
        // A bearing of 0 crosses the east-west road, and 355 is only 5 degrees off that.
        assertEquals(2, roads().checkProximity(fix(3749500, -12211000, 0), TOLERANCES, false));
        assertEquals(1, roads().checkProximity(fix(3749500, -12211000, 0), TOLERANCES, true));
        assertEquals(2, roads().checkProximity(fix(3749500, -12211000, 355), TOLERANCES, false));
        // 3749700 is 200 units north of the road, against 50 in the near case.
        assertEquals(2, roads().checkProximity(fix(3749700, -12211000, 90), TOLERANCES, false));
        // With no tiles set, the same fix that was near in the first test is not near.
        assertEquals(2, new RouteAlertChecker().checkProximity(fix(3749500, -12211000, 90), TOLERANCES, false));
    }
}
