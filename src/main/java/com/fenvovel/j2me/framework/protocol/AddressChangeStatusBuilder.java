package com.fenvovel.j2me.framework.protocol;

/**
 * Collects the eight flags for an AddressChangeStatus, pairing each value with a has-flag that its
 * setter turns on. The AddressChangeStatus constructor reads these package-private fields
 * directly. Setters return this for chaining, and build() succeeds only once all eight setters
 * have run, in any order.
 */
public class AddressChangeStatusBuilder {
    boolean doorChanged;

    boolean streetChanged;

    boolean zipChanged;

    boolean cityChanged;

    boolean crossStreetChanged;

    boolean stateChanged;

    boolean countyChanged;

    boolean countryChanged;

    /**
     * These start false because the value fields alone can't tell an explicit false from a flag
     * that was never set.
     */
    boolean hasDoorChanged = false;

    boolean hasStreetChanged = false;

    boolean hasZipChanged = false;

    boolean hasCityChanged = false;

    boolean hasCrossStreetChanged = false;

    boolean hasStateChanged = false;

    boolean hasCountyChanged = false;

    boolean hasCountryChanged = false;

    /**
     * Package-private, so code outside the package gets a builder through
     * AddressChangeStatus.newBuilder().
     */
    AddressChangeStatusBuilder() {
    }

    /**
     * May be called repeatedly. Each call yields a new message from the builder's current values,
     * and later setter calls don't affect messages already built.
     */
    public AddressChangeStatus build() {
        return new AddressChangeStatus(this);
    }

    public AddressChangeStatusBuilder setDoorChanged(boolean flag) {
        doorChanged = flag;
        hasDoorChanged = true;
        return this;
    }

    public AddressChangeStatusBuilder setStreetChanged(boolean flag) {
        streetChanged = flag;
        hasStreetChanged = true;
        return this;
    }

    public AddressChangeStatusBuilder setZipChanged(boolean flag) {
        zipChanged = flag;
        hasZipChanged = true;
        return this;
    }

    public AddressChangeStatusBuilder setCityChanged(boolean flag) {
        cityChanged = flag;
        hasCityChanged = true;
        return this;
    }

    public AddressChangeStatusBuilder setCrossStreetChanged(boolean flag) {
        crossStreetChanged = flag;
        hasCrossStreetChanged = true;
        return this;
    }

    public AddressChangeStatusBuilder setStateChanged(boolean flag) {
        stateChanged = flag;
        hasStateChanged = true;
        return this;
    }

    public AddressChangeStatusBuilder setCountyChanged(boolean flag) {
        countyChanged = flag;
        hasCountyChanged = true;
        return this;
    }

    public AddressChangeStatusBuilder setCountryChanged(boolean flag) {
        countryChanged = flag;
        hasCountryChanged = true;
        return this;
    }
}
