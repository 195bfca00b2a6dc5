/*
 * Collects the optional Header fields before build. Each setter stores a value, marks it present
 * and returns the builder for chaining. Header's constructor reads these package-private fields
 * directly.
 */
package com.fenvovel.j2me.framework.protocol;

public class HeaderBuilder {
    int type;
    boolean hasType = false;
    int id;
    boolean hasId = false;
    int version;
    boolean hasVersion = false;
    net.jarlehansen.protobuf.javame.b data;
    boolean hasData = false;
    boolean clean;
    boolean hasClean = false;
    
    /**
     * Package-private, so code outside the package gets a builder through Header.newBuilder.
     */
    HeaderBuilder() {
    }
    
    /**
     * Can be called more than once; each call makes a new Header from the current values.
     */
    public Header build() {
        return new Header(this);
    }

    public HeaderBuilder setType(int type) {
        this.type = type;
        hasType = true;
        return this;
    }

    public HeaderBuilder setData(net.jarlehansen.protobuf.javame.b data) {
        this.data = data;
        hasData = true;
        return this;
    }

    public HeaderBuilder setClean(boolean clean) {
        this.clean = clean;
        hasClean = true;
        return this;
    }

    public HeaderBuilder setId(int id) {
        this.id = id;
        hasId = true;
        return this;
    }

    public HeaderBuilder setVersion(int version) {
        this.version = version;
        hasVersion = true;
        return this;
    }
}
