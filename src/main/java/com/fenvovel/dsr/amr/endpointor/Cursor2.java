/*
 * Mutable holder for a single int, zero when created.
 */
package com.fenvovel.dsr.amr.endpointor;

 final public class Cursor2
{
    int value;
}
