/*
 * Gathers id, version and data for RecordMessage. Each setter stores its value, flags it present
 * and returns the builder. build() copies the fields into a new message.
 */
package com.fenvovel.j2me.framework.protocol;

public class RecordMessageBuilder {
    int id;
    int version;
    net.jarlehansen.protobuf.javame.b data;
    boolean hasId;
    boolean hasVersion;
    boolean hasData;

    /**
     * All flags start false, so unset ints stay 0 but are left out of a() and b().
     */
    RecordMessageBuilder() {
        this.hasId = false;
        this.hasVersion = false;
        this.hasData = false;
    }

    public RecordMessage build() {
        return new RecordMessage(this);
    }

    public RecordMessageBuilder setData(net.jarlehansen.protobuf.javame.b data) {
        this.data = data;
        this.hasData = true;
        return this;
    }

    /**
     * setId(0) still sets the flag, so a zero id is passed on, unlike one that was never set.
     */
    public RecordMessageBuilder setId(int id) {
        this.id = id;
        this.hasId = true;
        return this;
    }

    public RecordMessageBuilder setVersion(int version) {
        this.version = version;
        this.hasVersion = true;
        return this;
    }
}
