/*
 * Checks TxNode's byte format, and the address serializer built on it, with plain JUnit. The first
 * test writes a tree of longs, strings, binary data and nested children, then reads it back from
 * inside a larger buffer and compares every part. The second round-trips an Address that carries a
 * POI through AddressSerializer.
 */
package com.fenvovel.data.serializable.txnode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.poi.Poi;
import com.fenvovel.data.datatypes.poi.PoiLocation;
import org.junit.Test;

public class TxNodeTest {

    @Test
    public void readsBackTheTreeItWrote() {
        TxNode root = new TxNode();
        // The longs cover a positive value, a negative value and Long.MIN_VALUE at the end of the
        // range. The strings cover text, null and empty, which must stay distinct after reading.
        root.addLong(199L);
        root.addLong(-5L);
        root.addLong(Long.MIN_VALUE);
        root.addString("Main St");
        root.addString(null);
        root.addString("");
        // The bytes include 0 and -1, so signed byte values must come back unchanged.
        root.setBinData(new byte[] { 0, -1, 7 });
        TxNode child = new TxNode();
        child.addLong(28L);
        child.addString("Sunnyvale");
        TxNode grandChild = new TxNode();
        grandChild.addLong(33L);
        child.addNode(grandChild);
        root.addNode(child);
        // An empty child checks that a node holding no data reads back with null binary data and
        // no children.
        root.addNode(new TxNode());

        byte[] bytes = root.toBytes();
        // a node is read at any offset of a larger buffer
        byte[] framed = new byte[bytes.length + 3];
        System.arraycopy(bytes, 0, framed, 3, bytes.length);
        // The three leading bytes stay zero; the second argument starts reading at index 3, where
        // the output of toBytes was copied.
        TxNode read = new TxNode(framed, 3);

        assertEquals(3, read.getLongCount());
        assertEquals(199L, read.getLong(0));
        assertEquals(-5L, read.getLong(1));
        assertEquals(Long.MIN_VALUE, read.getLong(2));
        assertEquals(3, read.getStringsSize());
        assertEquals("Main St", read.getString(0));
        assertNull(read.getString(1));
        assertEquals("", read.getString(2));
        assertArrayEquals(new byte[] { 0, -1, 7 }, read.getBinData());
        assertEquals(2, read.getChildrenSize());
        assertEquals("Sunnyvale", read.getChild(0).getString(0));
        assertEquals(33L, read.getChild(0).getChild(0).getLong(0));
        assertNull(read.getChild(1).getBinData());
        assertEquals(0, read.getChild(1).getChildrenSize());
    }

    @Test
    public void poiAddressReadsBackItsPoiAndTakesTheBrandAsLabel() {
        PostalAddress site = new PostalAddress();
        site.setXCoord(3737000);
        site.setYCoord(-12203000);
        site.setLabel("1 Main St");
        PoiLocation location = new PoiLocation();
        location.setBrand("Blue Cafe");
        location.setPhone("4711");
        Poi poi = new Poi();
        poi.setType(127);
        poi.setDistance(250);
        poi.setLocation(location);
        // Only the POI is given the site address; after reading, the POI's location also reports
        // that address, as the label assertion below shows.
        poi.setAddressDetails(site);
        Address address = new Address();
        address.setKind((byte) 2);
        address.setPoi(poi);

        AddressSerializer serializer = new AddressSerializer();
        Address read = serializer.deserializeAddress(serializer.serializeAddress(address));

        Poi readPoi = read.getPoi();
        assertEquals(127, readPoi.getType());
        assertEquals(250, readPoi.getDistance());
        assertEquals("4711", readPoi.getLocation().getPhone());
        assertEquals(-12203000, readPoi.getAddressDetails().getYCoord());
        assertEquals("1 Main St", readPoi.getLocation().getAddressDetails().getLabel());
        // no label was written, so the POI's brand stands in for it
        assertEquals("Blue Cafe", read.getLabel());
    }
}
