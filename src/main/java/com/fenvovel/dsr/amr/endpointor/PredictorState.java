/*
 * Gain, index and a five-entry history array, all starting at zero.
 */
package com.fenvovel.dsr.amr.endpointor;

final public class PredictorState {
  int gain;
  int index;
  int history[] = new int[5];
}
