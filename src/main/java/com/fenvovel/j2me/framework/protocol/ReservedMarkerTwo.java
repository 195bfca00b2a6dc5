package com.fenvovel.j2me.framework.protocol;

/**
 * Declares an empty package-private class with no fields or methods.
 */
class ReservedMarkerTwo {
}
