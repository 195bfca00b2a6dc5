/*
 * Declares only an empty package-private class with no members.
 */
package com.fenvovel.j2me.framework.protocol;

class PoiDetailStub {}
