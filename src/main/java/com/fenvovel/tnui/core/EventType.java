package com.fenvovel.tnui.core;

/**
 * The type Event object.
 */
public class EventType {
    /**
     * The constant DEFAULT.
     */
    public static final EventType DEFAULT = new EventType(1);
    //The value
    private int value;

    /**
     * Instantiates a new Event object.
     *
     * @param value the value
     */
    public EventType(int value) {
        // Values are not checked. dispatchEvent treats value 1 on a type 5 event as consumed, and
        // DEFAULT carries 1.
        this.value = value;
    }

    /**
     * Get value int.
     *
     * @return the int
     */
    public int getValue() {
        return this.value;
    }

    public int getId() {
        return getValue();
    }

    public int getCode() {
        return getValue();
    }

    public int getKind() {
        return getValue();
    }

    public int getRequestType() {
        return getValue();
    }
}
