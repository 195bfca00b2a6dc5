/*
 * Collects TypedId's two ints. Each setter stores its value, raises its flag and returns this, and
 * build() copies both values into a new TypedId.
 */
package com.fenvovel.j2me.framework.protocol;

public class TypedIdBuilder {
    int type;
    int id;
    boolean hasType = false;
    boolean hasId = false;

    TypedIdBuilder() {
    }

    public TypedId build() {
        return new TypedId(this);
    }

    public TypedIdBuilder setType(int value) {
        this.type = value;
        this.hasType = true;
        return this;
    }

    public TypedIdBuilder setId(int value) {
        this.id = value;
        this.hasId = true;
        return this;
    }
}
