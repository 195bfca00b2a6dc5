/*
 * Immutable message holding two optional strings, airportName and region, each paired with a
 * has-flag that the package-private constructor copies from an AirportInfoBuilder. a(output)
 * writes each set string under field 1 or 2, and b() sums c.a over the same fields and numbers, so
 * the two methods must change together. toString lists only the fields whose flags are set.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

/**
 * proto buffer Message AirportInfo
 */
public final class AirportInfo extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final String airportName;
    private final boolean hasAirportName;
    private final String region;
    private final boolean hasRegion;

    AirportInfo(AirportInfoBuilder builder) {
        this.airportName = builder.airportName;
        this.hasAirportName = builder.hasAirportName;
        this.region = builder.region;
        this.hasRegion = builder.hasRegion;
    }

    public static AirportInfoBuilder newBuilder() {
        return new AirportInfoBuilder();
    }

    private int getExtraSize() {
        int size = 0;
        return size;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        // Field 1 carries airportName and field 2 region; a false flag leaves that field out
        // entirely rather than writing it empty.
        if (hasAirportName) {
            output.a(1, this.airportName);
        }
        if (hasRegion) {
            output.a(2, this.region);
        }
    }

    @Override
    public int b() {
        int size = 0;
        if (hasAirportName) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.airportName);
        }
        if (hasRegion) {
            size += net.jarlehansen.protobuf.javame.c.a(2, this.region);
        }
        size += getExtraSize();
        return size;
    }

    @Override
    public String toString() {
        // Builds e.g. "com.fenvovel.j2me.framework.protocol.AirportInfo(airportName = X   region =
        // Y   )", each entry followed by three spaces; with no flags set the result ends in
        // "AirportInfo()".
        String s = this.getClass().getName() + "(";
        if (hasAirportName) s += "airportName = " + this.airportName + "   ";
        if (hasRegion) s += "region = " + this.region + "   ";
        s += ")";
        return s;
    }
}
