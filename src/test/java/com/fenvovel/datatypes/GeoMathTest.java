/*
 * Checks the fixed-point geographic helpers with inputs whose results can be worked out by hand.
 * Global Mercator Y values are turned into latitudes scaled by 100000. Distances, bearings and
 * cosine scales are computed in integers. Varints and little-endian values are read back from
 * bytes, and a packed tile code gives the centre of its cell.
 */
package com.fenvovel.datatypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.fenvovel.datatypes.map.MapUtils;

public class GeoMathTest {

    /** Global Mercator Y (2^25 around the world, growing southward) of a latitude in degrees. */
    private static int globalY(double latitude) {
        // merc is the Mercator y in radians: 0 at the equator and positive to the north, for
        // example about 0.8814 at 45 degrees.
        double merc = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
        // Maps merc from the range -pi..pi onto 2^25..0, so the equator lands on 2^24 and northern
        // latitudes give smaller values; 45 degrees gives 2^24 * (1 - 0.2805), about 12.07
        // million.
        return (int) ((1 << 24) * (1 - merc / Math.PI));
    }

    @Test
    public void coordConverterTurnsGlobalCoordinatesIntoDegrees() {
        assertEquals(0, CoordConverter.convert(1 << 24));
        // The result is in degrees times 100000, so 45 degrees is 4500000; the delta of 50 (0.0005
        // degree) allows for the truncating cast in globalY.
        assertEquals(4500000, CoordConverter.convert(globalY(45)), 50);
        assertEquals(-3742000, CoordConverter.convert(globalY(-37.42)), 50);
        // beyond the table the poles clamp to 85 degrees
        assertEquals(8500000, CoordConverter.convert(0));
        assertEquals(-8500000, CoordConverter.convert(1 << 25));
        // toDegrees maps differently from convert: 2^24 gives -1 and 2^25 gives 17999999, just
        // under 180 degrees at the same scale.
        assertEquals(-1, CoordConverter.toDegrees(1 << 24));
        assertEquals(17999999, CoordConverter.toDegrees(1 << 25));
    }

    @Test
    public void fixedPointTrigGivesDistancesBearingsAndCirclePoints() {
        assertEquals(5000, FixedPointTrig.hypot(3000, 4000));
        // Degrees times 100000: 37 north and 122 west.
        int lat = 3700000, lon = -12200000;
        // Bearings come in whole degrees clockwise from north, so a small step north, east, south
        // or west gives 0, 90, 180 or 270.
        assertEquals(0, FixedPointTrig.bearing(lat, lon, lat + 1000, lon));
        assertEquals(90, FixedPointTrig.bearing(lat, lon, lat, lon + 1000));
        assertEquals(180, FixedPointTrig.bearing(lat, lon, lat - 1000, lon));
        assertEquals(270, FixedPointTrig.bearing(lat, lon, lat, lon - 1000));
        // a degree of longitude at 60 degrees north or south is half as long as at the equator
        assertEquals(8192, FixedPointTrig.scaleByAngle(0));
        assertEquals(4096, FixedPointTrig.scaleByAngle(-6000000));
        // With the 60-degree scale of 4096, a distance of 1000 comes out as 500.
        assertEquals(500, FixedPointTrig.sineScaled(0, 1000, FixedPointTrig.scaleByAngle(6000000)));
        // a zero distance is reported as 1
        assertEquals(1, FixedPointTrig.sineScaled(0, 0, 8192));
        assertEquals(1000, FixedPointTrig.offsetAngle(1000, 90));
        assertEquals(0, FixedPointTrig.offsetAngleLon(1000, 90));
        assertEquals(1000, FixedPointTrig.offsetAngleLon(1000, 0));
    }

    @Test
    public void varintsAndLittleEndianValuesRoundTrip() {
        byte[] buf = new byte[16];
        // The values span one-byte, multi-byte, 41-bit and negative cases, so each reported size
        // is checked against varintSize and against how far the reader moves.
        for (long value : new long[] { 0, 100, 300, 70000, 1L << 40, -5 }) {
            // Writing starts at index 1 and leaves buf[0] unused, so a reader that ignored the
            // offset would fail.
            int size = FixedPointTrig.writeVarLong(buf, value, 1);
            assertEquals(FixedPointTrig.varintSize(value), size);
            // The offset is a one-element array so readVarint can advance it; afterwards it must
            // sit at 1 + size.
            int[] offset = { 1 };
            assertEquals(value, FixedPointTrig.readVarint(buf, offset));
            assertEquals(1 + size, offset[0]);
        }
        byte[] le = { 0x2C, 1, 0, (byte) 0x80, (byte) 0xFF, (byte) 0xFF };
        assertEquals(300, FixedPointTrig.readShortLE(le, 0));
        assertEquals(-1, FixedPointTrig.readShortLE(le, 4));
        assertTrue(FixedPointTrig.readIntLE(le, 0) < 0);
    }

    @Test
    public void tileCodesGiveTheCentreOfTheirCell() {
        // Packs 3 into the bits from 24 upward and 5 into the low bits.
        long code = (3L << 24) | 5;
        assertEquals(224, MapUtils.calcGlobalCenterX2(code, 0));
        assertEquals(352, MapUtils.calcGlobalCenterY2(code, 0));
        // A second argument of 1 doubles X, from 224 to 448.
        assertEquals(448, MapUtils.calcGlobalCenterX2(code, 1));
    }
}
