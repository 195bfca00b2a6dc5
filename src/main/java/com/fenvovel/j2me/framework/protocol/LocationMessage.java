package com.fenvovel.j2me.framework.protocol;

/**
 * Message with optional latitude (field 1) and longitude (field 2) doubles, each paired with a
 * has-flag that decides whether a(), b() and toString() include it.
 */
public final class LocationMessage extends net.jarlehansen.protobuf.javame.a {
    private static final net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a
            .a();

    /**
     * No constructor or setter is declared, so these keep Java defaults: 0.0 values and false
     * flags. As a result a() passes nothing, b() returns zero and toString() gives the class name
     * followed by "()".
     */
    private double latitude;
    private boolean hasLatitude;

    private double longitude;
    private boolean hasLongitude;

    private int unknownFieldsSize() {
        int size = 0;
        return size;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) {
        if (hasLatitude) {
            output.a(1, latitude);
        }
        if (hasLongitude) {
            output.a(2, longitude);
        }
    }

    @Override
    public int b() {
        int size = 0;
        if (hasLatitude) {
            size += net.jarlehansen.protobuf.javame.c.a(1, latitude);
        }
        if (hasLongitude) {
            size += net.jarlehansen.protobuf.javame.c.a(2, longitude);
        }
        size += unknownFieldsSize();
        return size;
    }

    @Override
    public String toString() {
        String s = getClass().getName() + "(";
        if (hasLatitude) {
            s += "latitude = " + latitude + "   ";
        }
        if (hasLongitude) {
            s += "longitude = " + longitude + "   ";
        }
        s += ")";

        return s;
    }
}
