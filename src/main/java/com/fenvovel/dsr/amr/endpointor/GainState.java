/*
 * Index, short flag and a seven-entry int array, initially zero.
 */
package com.fenvovel.dsr.amr.endpointor;

final public class GainState {
  int index;
  short flag;
  int values[] = new int[7];
}
