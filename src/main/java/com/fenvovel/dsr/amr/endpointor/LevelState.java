/*
 * Two ints, two short codes and a five-entry array, zeroed on creation.
 */
package com.fenvovel.dsr.amr.endpointor;

final public class LevelState {

  int count;
  int index;
  short gainCode;
  short errorCode;
  int errors[] = new int[5];
}
