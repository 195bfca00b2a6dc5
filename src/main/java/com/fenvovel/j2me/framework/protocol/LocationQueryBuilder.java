/*
 * Collects the five optional values of a LocationQuery; each setter stores the value, raises its
 * has-flag so the query writes that field, and returns this for chaining. The LocationQuery
 * constructor reads these package-private fields directly.
 */
package com.fenvovel.j2me.framework.protocol;

public class LocationQueryBuilder {
    double lat;
    double lon;
    String queryStr;
    int listSize;
    String transactionId;
    boolean hasLat = false;
    boolean hasLon = false;
    boolean hasQueryStr = false;
    boolean hasListSize = false;
    boolean hasTransactionId = false;

    LocationQueryBuilder() {
    }

    public LocationQuery build() {
        return new LocationQuery(this);
    }

    public LocationQueryBuilder setLat(double lat) {
        this.lat = lat;
        this.hasLat = true;
        return this;
    }

    public LocationQueryBuilder setListSize(int listSize) {
        this.listSize = listSize;
        this.hasListSize = true;
        return this;
    }

    /**
     * The flag is set whatever string is passed, and a later call replaces the earlier value.
     */
    public LocationQueryBuilder setQueryStr(String queryStr) {
        this.queryStr = queryStr;
        this.hasQueryStr = true;
        return this;
    }

    public LocationQueryBuilder setLon(double lon) {
        this.lon = lon;
        this.hasLon = true;
        return this;
    }

    public LocationQueryBuilder setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        this.hasTransactionId = true;
        return this;
    }
}
