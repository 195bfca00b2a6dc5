/*
 * Holds one address from AddressBlockBuilder and writes it out. The constructor takes each value
 * together with its has-flag. a() writes the flagged fields as tags 1 to 7 in ascending order,
 * then always writes the candidates as tag 8. b() adds one c.a term for exactly the same fields
 * and tags. An unset field keeps its default (0 or null) in the getters but is left out of both
 * a() and b().
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * The parts of an address: record id (field 1), city, county, state, country, postal code and
 * neighborhood (fields 2 to 7), each written only when set, and the repeated candidate strings
 * (field 8), always written.
 */
public final class AddressBlock extends net.jarlehansen.protobuf.javame.a {

    private final long recordId;

    private final boolean hasRecordId;

    private final String city;

    private final boolean hasCity;

    private final String county;

    private final boolean hasCounty;

    private final String state;

    private final boolean hasState;

    private final String country;

    private final boolean hasCountry;

    private final String postalCode;

    private final boolean hasPostalCode;

    private final String neighborhood;

    private final boolean hasNeighborhood;

    private final Vector candidates;

    /**
     * Package-private, so blocks come only from AddressBlockBuilder.build(). candidates is the
     * builder's own Vector, not a copy, so addCandidate calls made after build() also change this
     * block and any other block built from the same builder.
     */
    AddressBlock(AddressBlockBuilder builder) {
        this.recordId = builder.recordId;
        this.hasRecordId = builder.hasRecordId;
        this.city = builder.city;
        this.hasCity = builder.hasCity;
        this.county = builder.county;
        this.hasCounty = builder.hasCounty;
        this.state = builder.state;
        this.hasState = builder.hasState;
        this.country = builder.country;
        this.hasCountry = builder.hasCountry;
        this.postalCode = builder.postalCode;
        this.hasPostalCode = builder.hasPostalCode;
        this.neighborhood = builder.neighborhood;
        this.hasNeighborhood = builder.hasNeighborhood;
        this.candidates = builder.candidates;
    }

    public static AddressBlockBuilder newBuilder() {
        return new AddressBlockBuilder();
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasRecordId) {
            output.a(1, recordId);
        }
        if (hasCity) {
            output.a(2, city);
        }
        if (hasCounty) {
            output.a(3, county);
        }
        if (hasState) {
            output.a(4, state);
        }
        if (hasCountry) {
            output.a(5, country);
        }
        if (hasPostalCode) {
            output.a(6, postalCode);
        }
        if (hasNeighborhood) {
            output.a(7, neighborhood);
        }
        // No flag check here: tag 8 is written even when the Vector is empty. b() passes the same
        // 8 and 1, so a change to one call must also be made to the other.
        output.a(8, 1, candidates);
    }

    /**
     * Follows a() field by field. With no setter called on the builder, the total is just the tag
     * 8 term.
     */
    @Override
    public int b() {
        int size = 0;
        if (hasRecordId) {
            size += net.jarlehansen.protobuf.javame.c.a(1, recordId);
        }
        if (hasCity) {
            size += net.jarlehansen.protobuf.javame.c.a(2, city);
        }
        if (hasCounty) {
            size += net.jarlehansen.protobuf.javame.c.a(3, county);
        }
        if (hasState) {
            size += net.jarlehansen.protobuf.javame.c.a(4, state);
        }
        if (hasCountry) {
            size += net.jarlehansen.protobuf.javame.c.a(5, country);
        }
        if (hasPostalCode) {
            size += net.jarlehansen.protobuf.javame.c.a(6, postalCode);
        }
        if (hasNeighborhood) {
            size += net.jarlehansen.protobuf.javame.c.a(7, neighborhood);
        }
        size += net.jarlehansen.protobuf.javame.c.a(8, 1, candidates);
        return size;
    }

    /**
     * Returns 0 when no record id was set. The has-flags have no getters, so a caller cannot tell
     * an unset id from one set to 0.
     */
    public long getRecordId() {
        return recordId;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public Vector getCandidates() {
        return candidates;
    }
}
