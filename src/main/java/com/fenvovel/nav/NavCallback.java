package com.fenvovel.nav;

/**
 * Handed to a RouteRegainer by the code that owns it; the regainer only keeps it.
 */
public interface NavCallback {
}
