package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;

/**
 * Holds eight required yes/no flags as an immutable message, one each for door, street, zip, city,
 * cross street, state, county and country. Values arrive either through AddressChangeStatusBuilder
 * setters or through readField, which a parser calls once per tag to fill a builder. build() then
 * runs the constructor, which refuses a builder missing any flag. a() hands all eight flags to the
 * output object in field-number order 1 to 8, and b() totals the library's per-field c.a results
 * in that same order. toString lists every flag because none can be absent.
 */
public final class AddressChangeStatus extends net.jarlehansen.protobuf.javame.a {
    private static final net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a
            .a();

    private final boolean doorChanged;

    private final boolean streetChanged;

    private final boolean zipChanged;

    private final boolean cityChanged;

    private final boolean crossStreetChanged;

    private final boolean stateChanged;

    private final boolean countyChanged;

    private final boolean countryChanged;

    /**
     * Each has-flag is true only after its setter ran. A builder where only setDoorChanged(true)
     * was called fails here, with a message showing substatus_DOOR_CHANGED:true and the other
     * seven as false. On success the eight values are copied into final fields and don't change
     * afterwards.
     */
    AddressChangeStatus(AddressChangeStatusBuilder builder) {
        if (!builder.hasDoorChanged || !builder.hasStreetChanged
                || !builder.hasZipChanged || !builder.hasCityChanged
                || !builder.hasCrossStreetChanged || !builder.hasStateChanged
                || !builder.hasCountyChanged || !builder.hasCountryChanged) {
            throw new net.jarlehansen.protobuf.javame.e(
                    "Not all required fields were included (false = not included in message), "
                            + " substatus_DOOR_CHANGED:" + builder.hasDoorChanged
                            + " substatus_STREET_CHANGED:" + builder.hasStreetChanged
                            + " substatus_ZIP_CHANGED:" + builder.hasZipChanged
                            + " substatus_CITY_CHANGED:" + builder.hasCityChanged
                            + " substatus_CROSSSTREET_CHANGED:"
                            + builder.hasCrossStreetChanged
                            + " substatus_STATE_CHANGED:" + builder.hasStateChanged
                            + " substatus_COUNTY_CHANGED:" + builder.hasCountyChanged
                            + " substatus_COUNTRY_CHANGED:"
                            + builder.hasCountryChanged);
        }
        doorChanged = builder.doorChanged;
        streetChanged = builder.streetChanged;
        zipChanged = builder.zipChanged;
        cityChanged = builder.cityChanged;
        crossStreetChanged = builder.crossStreetChanged;
        stateChanged = builder.stateChanged;
        countyChanged = builder.countyChanged;
        countryChanged = builder.countryChanged;
    }

    public static AddressChangeStatusBuilder newBuilder() {
        return new AddressChangeStatusBuilder();
    }

    /**
     * Maps tags 1 to 8 onto the matching setter, passing the boolean that input.c returns for that
     * tag, and returns true. Any other tag, such as 9 or 0, leaves the builder untouched and
     * returns false so the caller can handle it. A tag seen twice calls its setter twice, and the
     * later value wins.
     */
    static boolean readField(net.jarlehansen.protobuf.javame.input.a input,
            AddressChangeStatusBuilder builder, int tag) throws IOException {
        boolean found = true;
        switch (tag) {
            case 1:
                builder.setDoorChanged(input.c(tag));
                break;
            case 2:
                builder.setStreetChanged(input.c(tag));
                break;
            case 3:
                builder.setZipChanged(input.c(tag));
                break;
            case 4:
                builder.setCityChanged(input.c(tag));
                break;
            case 5:
                builder.setCrossStreetChanged(input.c(tag));
                break;
            case 6:
                builder.setStateChanged(input.c(tag));
                break;
            case 7:
                builder.setCountyChanged(input.c(tag));
                break;
            case 8:
                builder.setCountryChanged(input.c(tag));
                break;
            default:
                found = false;
                break;
        }

        return found;
    }

    /**
     * Always returns zero here, so b() is exactly the sum of the eight per-field terms.
     */
    private int unknownFieldsSize() {
        int size = 0;
        return size;
    }

    /**
     * All eight flags are passed without a has-check because the constructor guarantees every one
     * was set, unlike the optional-field messages.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) {
        output.a(1, doorChanged);
        output.a(2, streetChanged);
        output.a(3, zipChanged);
        output.a(4, cityChanged);
        output.a(5, crossStreetChanged);
        output.a(6, stateChanged);
        output.a(7, countyChanged);
        output.a(8, countryChanged);
    }

    /**
     * Must visit the same field numbers and values as a(). Adding a flag means adding it here, to
     * a(), to readField, to the constructor check and to the builder.
     */
    @Override
    public int b() {
        int size = 0;
        size += net.jarlehansen.protobuf.javame.c.a(1, doorChanged);
        size += net.jarlehansen.protobuf.javame.c.a(2, streetChanged);
        size += net.jarlehansen.protobuf.javame.c.a(3, zipChanged);
        size += net.jarlehansen.protobuf.javame.c.a(4, cityChanged);
        size += net.jarlehansen.protobuf.javame.c.a(5, crossStreetChanged);
        size += net.jarlehansen.protobuf.javame.c.a(6, stateChanged);
        size += net.jarlehansen.protobuf.javame.c.a(7, countyChanged);
        size += net.jarlehansen.protobuf.javame.c.a(8, countryChanged);
        size += unknownFieldsSize();
        return size;
    }

    @Override
    public String toString() {
        String s = getClass().getName() + "(";
        s += "substatus_DOOR_CHANGED = " + doorChanged + "   ";
        s += "substatus_STREET_CHANGED = " + streetChanged + "   ";
        s += "substatus_ZIP_CHANGED = " + zipChanged + "   ";
        s += "substatus_CITY_CHANGED = " + cityChanged + "   ";
        s += "substatus_CROSSSTREET_CHANGED = " + crossStreetChanged + "   ";
        s += "substatus_STATE_CHANGED = " + stateChanged + "   ";
        s += "substatus_COUNTY_CHANGED = " + countyChanged + "   ";
        s += "substatus_COUNTRY_CHANGED = " + countryChanged + "   ";
        s += ")";

        return s;
    }
}
