/*
 * Two four-entry int arrays, levelsA and levelsB, zero-filled on creation.
 */
package com.fenvovel.dsr.amr.endpointor;

final public class ScaleState {

  int levelsA[] = new int[4];
  int levelsB[] = new int[4];
}
