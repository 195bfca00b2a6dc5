/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fenvovel.log.mis;

class MisLogStub {
}
