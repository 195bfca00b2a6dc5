/*
 * Two ten-entry int arrays, bits and ranks, zero-filled on creation.
 */
package com.fenvovel.dsr.amr.endpointor;

final public class SpectrumState {
  int bits[] = new int[10];
  int ranks[] = new int[10];
}
