/*
 * Six int fields for positions, length and levels, all initially zero.
 */
package com.fenvovel.dsr.amr.endpointor;

final public class FrameParams {

  int startPos;
  int endPos;
  int lastPos;
  int length;
  int maxLevel;
  int minLevel;
}
