package com.fenvovel.sort;

class QuickSort extends Sorter {

  @Override
  protected void sort(Object[] data) {
    quickSort(data, 0, data.length-1);
  }

  void quickSort(Object[] data, int lp, int rp) {
    // lp=left pointer, rp=right pointer

    if (lp < rp) { // at least two on subarray.

      // Do straight forward sort if there are only two in the array.
      if (lp == rp-1) {
        if (((Sortable)data[lp]).compareTo(data[rp]) > 0) {
          // swap if necessary
          Object temp = data[lp];
          data[lp] = data[rp];
          data[rp] = temp;
        }
      } else {
        // choose middle as pivot
        int mid = ((lp+rp) >>> 1);
        Object pivot = data[mid];
        data[mid] = data[rp];
        data[rp] = pivot;

        int i = lp, j = rp;

        while (i < j) {
          // When the loop ends, i == j, and data[j] is either greater than pivot or is rp itself,
          // so the swap below keeps the right side >= pivot.
          while (((Sortable)data[i]).compareTo(pivot) <= 0 && i < j)
            i++;
          while (((Sortable)pivot).compareTo(data[j]) <= 0 && i < j)
            j--;
          if (i < j) {
            // swap
            Object temp = data[i];
            data[i] = data[j];
            data[j] = temp;
          }
        }
        //restore pivot
        data[rp] = data[j];
        data[j] = pivot;

        // Both calls skip index i, the pivot's final place. An empty or one-element range returns
        // at once.
        quickSort( data, lp, i-1 );
        quickSort( data, j+1, rp );
      }
    }
  }// quickSort()
}
