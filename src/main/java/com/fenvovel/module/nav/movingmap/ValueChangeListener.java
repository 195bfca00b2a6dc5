package com.fenvovel.module.nav.movingmap;

/**
 * Listener to be triggered on value changes.
 */
public interface ValueChangeListener
{
    /**
     * Receives only the new value; the previous one is not passed.
     */
    void onChange(int newValue);
}
