/*
 * Encodes a Poi, with its optional location and address site, into one TxNode and decodes it back.
 * AddressSerializer handles the site, which goes in as child 0. Longs and strings are read purely
 * by index, so encodePoi and decodePoi must keep the same order. Whether a location is present is
 * not stored as a flag. decodePoi infers it from the number of strings.
 */
package com.fenvovel.data.serializable.txnode;

import com.fenvovel.data.datatypes.poi.Poi;
import com.fenvovel.data.datatypes.poi.PoiLocation;

/**
 * The TxNode form of the POI that an address carries. Longs: type, rank, distance, score,
 * popularity, verified. Strings: brand, phone number, website, then the location's distance,
 * distance with unit, phone number, price, brand, phone (POI id), category id and category
 * name. Child 0, when present, is the address site of the POI.
 */
class PoiSerializer {
    /**
     * This is the number of strings the POI itself writes. For example, a node with 3 strings has
     * no location, and one with 11 strings has the location at indexes 3 to 10.
     */
    private static final int LOCATION_STRINGS = 3;

    static TxNode encodePoi(Poi poi) {
        TxNode node = new TxNode();
        node.addLong(poi.getType());
        node.addLong(poi.getRank());
        node.addLong(poi.getDistance());
        node.addLong(poi.getScore());
        node.addLong(poi.getPopularity());
        // Verified is stored as a long. On reading, only exactly 1 counts as true.
        node.addLong(poi.isVerified() ? 1L : 0L);
        node.addString(poi.getBrand());
        node.addString(poi.getPhoneNumber());
        node.addString(poi.getWebsite());
        PoiLocation location = poi.getLocation();
        // When there is no location, exactly three strings are written. That count is what tells
        // decodePoi to skip the location.
        if (location != null) {
            node.addString(location.getDistance());
            node.addString(location.getDistanceWithUnit());
            node.addString(location.getPhoneNumber());
            node.addString(location.getPrice());
            node.addString(location.getBrand());
            node.addString(location.getPhone());
            node.addString(location.getCategoryId());
            node.addString(location.getCategoryName());
        }
        if (poi.getAddressDetails() != null) {
            node.addNode(AddressSerializer.encodeAddressSite(poi.getAddressDetails()));
        }
        return node;
    }

    static Poi decodePoi(TxNode node) {
        Poi poi = new Poi();
        // The (int) cast keeps only the low 32 bits of each stored long.
        poi.setType((int) node.getLong(0));
        poi.setRank((int) node.getLong(1));
        poi.setDistance((int) node.getLong(2));
        poi.setScore((int) node.getLong(3));
        poi.setPopularity((int) node.getLong(4));
        poi.setVerified(node.getLong(5) == 1L);
        poi.setBrand(node.getString(0));
        poi.setPhoneNumber(node.getString(1));
        poi.setWebsite(node.getString(2));
        if (node.getStringsSize() > LOCATION_STRINGS) {
            int i = LOCATION_STRINGS;
            PoiLocation location = new PoiLocation();
            location.setDistance(node.getString(i++));
            location.setDistanceWithUnit(node.getString(i++));
            location.setPhoneNumber(node.getString(i++));
            location.setPrice(node.getString(i++));
            location.setBrand(node.getString(i++));
            location.setPhone(node.getString(i++));
            location.setCategoryId(node.getString(i++));
            location.setCategoryName(node.getString(i++));
            poi.setLocation(location);
        }
        // The decoded site is also set on the location, so both refer to the same object.
        if (node.getChildrenSize() > 0) {
            poi.setAddressDetails(AddressSerializer.decodeAddressSite(node.getChild(0)));
            if (poi.getLocation() != null) {
                poi.getLocation().setAddressDetails(poi.getAddressDetails());
            }
        }
        return poi;
    }
}
