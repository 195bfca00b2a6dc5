/*
 * Holds a counter, three fixed int arrays and a Cursor2, zeroed on creation.
 */
package com.fenvovel.dsr.amr.endpointor;

final public class FilterState {


  int count;
  int buffer[] = new int[40];

  int offsets[] = new int[10];
  int table[] = new int[170];
     Cursor2 bitState = new Cursor2();
}
