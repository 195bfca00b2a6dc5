/*
 * Has no fields; build returns an empty SentAddressQuery.
 */
package com.fenvovel.j2me.framework.protocol;

public class SentAddressQueryBuilder {

    SentAddressQueryBuilder() {
    }

    public SentAddressQuery build() {
        return new SentAddressQuery(this);
    }
}
