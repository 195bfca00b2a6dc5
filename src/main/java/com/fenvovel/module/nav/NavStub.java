/*
 * Package-private class with no members.
 */
package com.fenvovel.module.nav;

class NavStub {
}
