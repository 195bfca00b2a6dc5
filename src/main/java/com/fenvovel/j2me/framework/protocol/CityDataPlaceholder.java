/*
 * Declares an empty package-private class with no fields, methods or constructors.
 */
package com.fenvovel.j2me.framework.protocol;

class CityDataPlaceholder {

}
