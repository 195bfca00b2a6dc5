/*
 * Empty package-private class; it declares no fields or methods.
 */
package com.fenvovel.j2me.framework.protocol;

class PlaceholderFour {
}
