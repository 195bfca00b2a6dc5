package com.fenvovel.module.location;

/**
 * 
 * Default implementation of LocationProvider2.
 * 
 */
public class DefaultLocationProvider extends LocationProvider2
{

}
