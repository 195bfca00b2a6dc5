package com.fenvovel.j2me.framework.protocol;

public final class SyncResourceInfo extends net.jarlehansen.protobuf.javame.a {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    /**
     * Field: syncResourceInfo
     */
    private final java.util.Vector syncResourceInfo;


    /**
     * Initializes a new instance of SyncResourceInfo with a builder.
     *
     * @param builder the builder for this object
     */
    SyncResourceInfo(final SyncResourceInfoBuilder builder) {
        super();
        // The message shares the builder's Vector, so items added to the builder after build()
        // also appear here.
        syncResourceInfo = builder.items;
    }


    /**
     * Creates a builder for SyncResourceInfo.
     */
    public static SyncResourceInfoBuilder newBuilder() {
        return new SyncResourceInfoBuilder();
    }


    private int computeListSize() {
        return 0 + net.jarlehansen.protobuf.javame.c.a(1, 8, syncResourceInfo);
    }


    /**
     * Writes the message to an output stream.
     */
    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a output) throws java.io.UnsupportedEncodingException {
        // Field number 1 and the 8 here must stay the same as in computeListSize, or the reported
        // size and the written bytes disagree.
        output.a(1, 8, syncResourceInfo);
    }


    /**
     * Gets the serialized size in bytes.
     */
    @Override
    public int b() {
        return 0 + computeListSize();
    }


    /**
     * Gets the string representation.
     */
    @Override
    public String toString() {
        String s = getClass().getName() + "(";
        s += "syncResourceInfo = " + syncResourceInfo + "   ";
        s = s + ")";
        return s;
    }


}
