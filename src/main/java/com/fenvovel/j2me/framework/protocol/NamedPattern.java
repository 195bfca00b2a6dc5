package com.fenvovel.j2me.framework.protocol;

public final class NamedPattern extends net.jarlehansen.protobuf.javame.a {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    /**
     * Field: name
     */
    private final java.lang.String name;
    /**
     * Whether the field is present
     */
    private final boolean hasName;

    /**
     * Field: ptn
     */
    private final java.lang.String ptn;
    /**
     * Whether the field is present
     */
    private final boolean hasPtn;


    /**
     * Initializes a new instance of NamedPattern with a builder.
     *
     * @param builder the builder for this object
     */
    NamedPattern(final NamedPatternBuilder builder) {
        // Presence comes only from the builder flags; a field set to null still counts as present.
        super();
        name = builder.name;
        hasName = builder.hasName;
        ptn = builder.ptn;
        hasPtn = builder.hasPtn;
    }


    /**
     * Creates a builder for NamedPattern.
     */
    public static NamedPatternBuilder newBuilder() {
        return new NamedPatternBuilder();
    }


    private int computeUnknownFieldsSize() {
        int size = 0;
        return size;
    }


    /**
     * Writes the message to an output stream.
     */
    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a output) throws java.io.UnsupportedEncodingException {
        // Field numbers 1 and 2 must match those used in b().
        if (hasName) {
            output.a(1, name);
        }
        if (hasPtn) {
            output.a(2, ptn);
        }
    }


    /**
     * Gets the serialized size in bytes.
     */
    @Override
    public int b() {
        // Mirrors a() with the same flags and field numbers; the unknown-fields term is always 0.
        int size = 0;
        if (hasName) {
            size += net.jarlehansen.protobuf.javame.c.a(1, name);
        }
        if (hasPtn) {
            size += net.jarlehansen.protobuf.javame.c.a(2, ptn);
        }
        size += computeUnknownFieldsSize();
        return size;
    }


    /**
     * Gets the string representation.
     */
    @Override
    public String toString() {
        String s = getClass().getName() + "(";
        // Unset fields are omitted, so nothing between the parentheses means neither field was
        // set.
        if (hasName) {
            s += "name = " + name + "   ";
        }
        if (hasPtn) {
            s += "ptn = " + ptn + "   ";
        }
        s = s + ")";
        return s;
    }


}
