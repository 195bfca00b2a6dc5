/*
 * Holds five optional fields, numbered 1 to 5: three ints, a data value and a boolean, each with a
 * flag marking it as set. parseField copies one tagged field into a HeaderBuilder and reports
 * whether the tag was known, and the builder's build produces the immutable Header. a writes and b
 * sizes only the flagged fields, in number order.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;

public final class Header extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    private final int type;
    private final boolean hasType;
    private final int id;
    private final boolean hasId;
    private final int version;
    private final boolean hasVersion;
    private final net.jarlehansen.protobuf.javame.b data;
    private final boolean hasData;
    private final boolean clean;
    private final boolean hasClean;

    public static HeaderBuilder newBuilder() {
        return new HeaderBuilder();
    }

    /**
     * Copies every value and flag from the builder, so later setter calls on that builder do not
     * change this Header, though data is the same reference the builder holds.
     */
    Header(HeaderBuilder builder) {
        type = builder.type;
        hasType = builder.hasType;
        id = builder.id;
        hasId = builder.hasId;
        version = builder.version;
        hasVersion = builder.hasVersion;
        data = builder.data;
        hasData = builder.hasData;
        clean = builder.clean;
        hasClean = builder.hasClean;
    }

    /**
     * Tags 1 to 3 all go through input.a, tag 4 through input.f and tag 5 through input.c; any
     * other tag returns false and leaves the builder untouched.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, HeaderBuilder builder, int tag) throws IOException {
        switch (tag) {
        case 1:
            builder.setType(input.a(tag));
            return true;
        case 2:
            builder.setId(input.a(tag));
            return true;
        case 3:
            builder.setVersion(input.a(tag));
            return true;
        case 4:
            builder.setData(input.f(tag));
            return true;
        case 5:
            builder.setClean(input.c(tag));
            return true;
        default:
            return false;
        }
    }

    /**
     * The field numbers passed here match the tags parseField accepts, so a Header written here is
     * read back field for field.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) {
        if (hasType)
            output.a(1, type);
        if (hasId)
            output.a(2, id);
        if (hasVersion)
            output.a(3, version);
        if (hasData)
            output.a(4, data);
        if (hasClean)
            output.a(5, clean);
    }

    /**
     * Always 0, so b is exactly the sum of the present fields' sizes.
     */
    private int getExtraSize() {
        return 0;
    }

    /**
     * An unset field adds nothing; a Header with no fields set sizes to 0.
     */
    @Override
    public int b() {
        int size = 0;
        if (hasType)
            size += net.jarlehansen.protobuf.javame.c.a(1, type);
        if (hasId)
            size += net.jarlehansen.protobuf.javame.c.a(2, id);
        if (hasVersion)
            size += net.jarlehansen.protobuf.javame.c.a(3, version);
        if (hasData)
            size += net.jarlehansen.protobuf.javame.c.a(4, data);
        if (hasClean)
            size += net.jarlehansen.protobuf.javame.c.a(5, clean);
        size += getExtraSize();
        return size;
    }

    /**
     * The getters return the Java default (0, null or false) for a field that was never set, and
     * the has flags have no accessors, so callers cannot tell an unset field from one set to that
     * default.
     */
    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public net.jarlehansen.protobuf.javame.b getData() {
        return data;
    }

    public boolean isClean() {
        return clean;
    }

    @Override
    public String toString() {
        String s = getClass().getName() + "(";
        if (hasType)
            s += "type = " + type + "   ";
        if (hasId)
            s += "id = " + id + "   ";
        if (hasVersion)
            s += "version = " + version + "   ";
        if (hasData)
            s += "data = " + data + "   ";
        if (hasClean)
            s += "isClean = " + clean + "   ";

        return s + ")";
    }
}
