/*
 * An empty package-private class with no members and no behaviour.
 */
package com.fenvovel.j2me.framework.protocol;

class UnusedProtocolStubTwo {
}
