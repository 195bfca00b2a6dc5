/*
 * Pairs an int type with an int id, each with a set-flag, and is built only through
 * TypedIdBuilder. The values leave the object only through a(), b() and toString. All three cover
 * just the set fields, in the order type (1) then id (2), because the class has no parser or
 * getter.
 */
package com.fenvovel.j2me.framework.protocol;

public final class TypedId extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    private final int type;
    private final boolean hasType;
    private final int id;
    private final boolean hasId;

    TypedId(TypedIdBuilder builder) {
        this.type = builder.type;
        this.hasType = builder.hasType;
        this.id = builder.id;
        this.hasId = builder.hasId;
    }

    public static TypedIdBuilder newBuilder() {
        return new TypedIdBuilder();
    }

    private int computeSize() {
        int dataSize = 0;
        return dataSize;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) {
        if (this.hasType) {
            output.a(1, this.type);
        }

        if (this.hasId) {
            output.a(2, this.id);
        }

    }

    @Override
    public int b() {
        // computeSize() always returns 0, so the total consists only of the per-field terms.
        int size = 0;
        if (this.hasType) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.type);
        }

        if (this.hasId) {
            size += net.jarlehansen.protobuf.javame.c.a(2, this.id);
        }

        size += this.computeSize();
        return size;
    }

    @Override
    public String toString() {
        // With type 3 and id 7 set, the result is
        // "com.fenvovel.j2me.framework.protocol.TypedId(type = 3   id = 7   )".
        String result = this.getClass().getName() + "(";
        if (this.hasType) {
            result = result + "type = " + this.type + "   ";
        }

        if (this.hasId) {
            result = result + "id = " + this.id + "   ";
        }

        result = result + ")";
        return result;
    }
}
