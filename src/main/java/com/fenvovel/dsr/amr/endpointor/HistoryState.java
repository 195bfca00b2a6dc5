/*
 * A single ten-entry int history array, zero-filled on creation.
 */
package com.fenvovel.dsr.amr.endpointor;

final public class HistoryState {

  int history[] = new int[10];
}
