/*
 * A short lag and a sixty-entry int history, zero on creation.
 */
package com.fenvovel.dsr.amr.endpointor;

final public class PitchState{
  short lag;
  int history[] = new int[60];
}
