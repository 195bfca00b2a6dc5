/*
 * Bubble sort of an object array in place by Sortable.compareTo, stopping after a pass that makes
 * no swap.
 */
package com.fenvovel.sort;

class BubbleSort extends Sorter {

    @Override
    protected void sort(Object[] data) {
      int n = data.length;
      // Pre-decrement: each pass ends at index n, which then holds the largest of data[0..n].
      while (--n >= 0) {
        boolean swapped = false;
        for (int i = 0; i < n; i++) {
          if ( ((Sortable)data[i]).compareTo(data[i+1]) > 0 ) {
            Object temp = data[i];
            data[i] = data[i+1];
            data[i+1] = temp;
            swapped = true;
          }
        }
        if (!swapped) {
          // array must already be in order
          break; // exit: we're done
        }
      }
    }

}
