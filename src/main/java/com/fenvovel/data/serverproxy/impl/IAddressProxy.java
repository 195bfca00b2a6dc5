/*
 * Declares street, intersection and address-validation lookups that all return nothing;
 * getAddresses is the only method that hands data back, and it does so as an untyped Vector.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.datatypes.address.PostalAddress;
import java.util.Vector;

/**
 * What the modules call on a AddressLookupProxy.
 */
public interface IAddressProxy {
    Vector getAddresses();

    void requestStreets(String prefix, PostalAddress reference, int bestLocaleBasedInputFormat);

    void requestIntersections(String street1Prefix, String street2Prefix, PostalAddress reference, int bestLocaleBasedInputFormat);

    void requestAddressValidation(String address1, String city, String stateOrCountry);

    /**
     * Takes the same three text fields as requestAddressValidation, plus a reference location and
     * an input-format value.
     */
    void requestAddressValidationWithLocation(String address1, String city, String stateOrCountry, PostalAddress location, int bestLocaleBasedInputFormat);
}
