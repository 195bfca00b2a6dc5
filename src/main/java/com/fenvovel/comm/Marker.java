/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package com.fenvovel.comm;

public interface Marker {
}
