/*
 * Holds two optional strings and two lists copied from a ResourceInventoryBuilder. The strings
 * carry presence flags and are written only when set, while the lists, numbered 3 and 4, have no
 * flags and are always handed to the output and to the size calculation, even when empty. a(...)
 * and b() must stay in step, using the same numbers and the same extra argument 1 for the lists.
 */
package com.fenvovel.j2me.framework.protocol;

public final class ResourceInventory extends net.jarlehansen.protobuf.javame.a {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    /**
     * Field: audioInventory
     */
    private final java.lang.String audioInventory;
    /**
     * Whether the field is present
     */
    private final boolean hasAudioInventory;

    /**
     * Field: audioRuleInventory
     */
    private final java.lang.String audioRuleInventory;
    /**
     * Whether the field is present
     */
    private final boolean hasAudioRuleInventory;

    /**
     * Field: commonBarCollection
     */
    private final java.util.Vector commonBarCollection;

    /**
     * Field: localeBarCollection
     */
    private final java.util.Vector localeBarCollection;


    /**
     * Initializes a new instance of ResourceInventory with a builder.
     *
     * @param builder the builder for this object
     */
    ResourceInventory(final ResourceInventoryBuilder builder) {
        super();
        audioInventory = builder.audioInventory;
        hasAudioInventory = builder.hasAudioInventory;
        audioRuleInventory = builder.audioRuleInventory;
        hasAudioRuleInventory = builder.hasAudioRuleInventory;
        // The vectors are assigned by reference, so this object and its builder share the same two
        // lists; elements added to them through the builder after build() also appear here.
        commonBarCollection = builder.commonBarCollection;
        localeBarCollection = builder.localeBarCollection;
    }


    /**
     * Creates a builder for ResourceInventory.
     */
    public static ResourceInventoryBuilder newBuilder() {
        return new ResourceInventoryBuilder();
    }


    /**
     * Always 0: nothing beyond the four fields is stored, so it adds nothing in b().
     */
    private int computeUnknownFieldsSize() {
        int size = 0;
        return size;
    }


    /**
     * Writes the message to an output stream.
     */
    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a output) throws java.io.UnsupportedEncodingException {
        if (hasAudioInventory) {
            output.a(1, audioInventory);
        }
        if (hasAudioRuleInventory) {
            output.a(2, audioRuleInventory);
        }
        // Lists are passed without any presence check, with the second argument 1 for both; b()
        // uses the same field numbers and arguments.
        output.a(3, 1, commonBarCollection);
        output.a(4, 1, localeBarCollection);
    }


    /**
     * Gets the serialized size in bytes.
     */
    @Override
    public int b() {
        int size = 0;
        if (hasAudioInventory) {
            size += net.jarlehansen.protobuf.javame.c.a(1, audioInventory);
        }
        if (hasAudioRuleInventory) {
            size += net.jarlehansen.protobuf.javame.c.a(2, audioRuleInventory);
        }
        size += net.jarlehansen.protobuf.javame.c.a(3, 1, commonBarCollection);
        size += net.jarlehansen.protobuf.javame.c.a(4, 1, localeBarCollection);
        size += computeUnknownFieldsSize();
        return size;
    }


    /**
     * Gets the string representation.
     */
    @Override
    public String toString() {
        String s = getClass().getName() + "(";
        if (hasAudioInventory) {
            s += "audioInventory = " + audioInventory + "   ";
        }
        if (hasAudioRuleInventory) {
            s += "audioRuleInventory = " + audioRuleInventory + "   ";
        }
        // Lists are shown even when empty, unlike the two strings, which appear only when their
        // flags are set.
        s += "commonBarCollection = " + commonBarCollection + "   ";
        s += "localeBarCollection = " + localeBarCollection + "   ";
        s = s + ")";
        return s;
    }


}
