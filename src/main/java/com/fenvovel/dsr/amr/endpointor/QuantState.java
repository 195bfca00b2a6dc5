/*
 * Gain value, index and a five-entry history, all starting at zero.
 */
package com.fenvovel.dsr.amr.endpointor;

final public class QuantState {

    int gainValue;
    int index;
    int history[] = new int[5];
}
