package com.fenvovel.j2me.framework.protocol;

/**
 * Mutable builder for Envelope with an optional message and options. Each has-flag becomes true
 * only through its setter.
 */
public class ElementBuilder {
    /** Instances should be created by the newBuilder() method in Envelope. */
    ElementBuilder() {
    }

    /**
     * Message element.
     */
    ElementListMessage message;

    boolean hasMessage = false;

    /**
     * Options element.
     */
    ElementsResponse options;

    boolean hasOptions = false;

    /**
     * Calling this constructs a new immutable {@link Envelope} message from the data in this instance.
     * 
     * @return The new immutable message.
     */
    public Envelope build() {
        return new Envelope(this);
    }

    /**
     * Message element.
     * 
     * @param message
     *            the value to be stored.
     * @return This builder, so that you can chain in more operations.
     * @see message
     */
    public ElementBuilder setMessage(final ElementListMessage message) {
        // Passing null still marks the message present.
        this.message = message;
        this.hasMessage = true;
        return this;
    }

    /**
     * Options element.
     * 
     * @param options
     *            the value to be stored.
     * @return This builder, so that you can chain in more operations.
     * @see options
     */
    public ElementBuilder setOptions(final ElementsResponse options) {
        // Passing null still marks the options present.
        this.options = options;
        this.hasOptions = true;
        return this;
    }
}
