/*
 * Declares an empty package-private class with no members or state.
 */
package com.fenvovel.j2me.framework.protocol;

class SyncPreferenceStub {
}
