/*
 * Carries one int value in a NavEvent of type VALUE, set at construction and read back by
 * getValue.
 */
package com.fenvovel.nav.event;

public class ValueEvent extends NavEvent
{
    private int value;

    public ValueEvent(int value)
    {
        super(VALUE);
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
