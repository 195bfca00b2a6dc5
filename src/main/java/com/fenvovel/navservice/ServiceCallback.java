/*
 * Callback interface with one run method that takes no arguments and returns nothing.
 */
package com.fenvovel.navservice;

public interface ServiceCallback
{
    public void run();
}
