/*
 * Collects the values for one AddressBlock. Each setter stores its value, raises the matching
 * has-flag and returns this for chaining. build() passes the builder to the AddressBlock
 * constructor, which reads these package-private fields directly. A second call to a setter
 * replaces the first value, and a null string is stored with its flag raised.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class AddressBlockBuilder {

    long recordId;

    boolean hasRecordId = false;

    String city;

    boolean hasCity = false;

    String county;

    boolean hasCounty = false;

    String state;

    boolean hasState = false;

    String country;

    boolean hasCountry = false;

    String postalCode;

    boolean hasPostalCode = false;

    String neighborhood;

    boolean hasNeighborhood = false;

    /**
     * Made once per builder. Every block built from this builder keeps this same Vector, so
     * candidates added later show up in all of them.
     */
    Vector candidates = new Vector();

    AddressBlockBuilder() {
    }

    public AddressBlock build() {
        return new AddressBlock(this);
    }

    public AddressBlockBuilder setRecordId(long recordId) {
        this.recordId = recordId;
        hasRecordId = true;
        return this;
    }

    public AddressBlockBuilder setCity(String city) {
        this.city = city;
        hasCity = true;
        return this;
    }

    public AddressBlockBuilder setCounty(String county) {
        this.county = county;
        hasCounty = true;
        return this;
    }

    public AddressBlockBuilder setState(String state) {
        this.state = state;
        hasState = true;
        return this;
    }

    public AddressBlockBuilder setCountry(String country) {
        this.country = country;
        hasCountry = true;
        return this;
    }

    public AddressBlockBuilder setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        hasPostalCode = true;
        return this;
    }

    public AddressBlockBuilder setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
        hasNeighborhood = true;
        return this;
    }

    public AddressBlockBuilder addCandidate(String candidate) {
        candidates.addElement(candidate);
        return this;
    }
}
