/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.fenvovel.j2me.framework.protocol;

class ProtocolStub7
{

}
