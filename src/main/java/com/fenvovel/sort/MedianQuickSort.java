package com.fenvovel.sort;

class MedianQuickSort extends Sorter {

    @Override
    protected void sort(Object[] data) {
      quickSortRange(data, 0, data.length-1);
    }

    // sorts a range of at most four elements
    void sortSmall(Object[] data, int i, int j) {
      // Ranges of zero or one element match none of the three cases and stay unchanged.
      if ((j-i==1) &&
          (((Sortable)data[j]).compareTo(data[i]) < 0)) {
        // swap if out of order
        Object temp = data[i];
        data[i] = data[j];
        data[j] = temp;
      }

      if (j-i==2) {
        // move min to front: 0 <= 1 <= 2
        int i_min = i;
        // Using >= makes ties choose the later index, so equal items may change order.
        if (((Sortable)data[i]).compareTo(data[i+1]) >= 0) {
          i_min = i + 1;
        }
        if (((Sortable)data[i_min]).compareTo(data[i+2]) >= 0) {
          i_min = i + 2;
        }
        if (i_min != i) {
          Object temp = data[i];
          data[i] = data[i_min];
          data[i_min] = temp;
        }
        // With the minimum at i, only the last two elements remain to be ordered.
        sortSmall(data, i+1, j);
      }

      if (j-i==3) {
        // move min to front: 0 <= 1 <= 2 <= 3
        int i_min = i;
        if (((Sortable)data[i]).compareTo(data[i+1]) >= 0) {
          i_min = i + 1;
        }
        if (((Sortable)data[i_min]).compareTo(data[i+2]) >= 0) {
          i_min = i + 2;
        }
        if (((Sortable)data[i_min]).compareTo(data[i+3]) >= 0) {
          i_min = i + 3;
        }
        if (i_min != i) {
          Object temp = data[i];
          data[i] = data[i_min];
          data[i_min] = temp;
        }

        // move max to back: 3 >= 2 >= 1 >= 0
        int j_min = j;
        if (((Sortable)data[j]).compareTo(data[j-1]) <= 0) {
          j_min = j - 1;
        }
        if (((Sortable)data[j_min]).compareTo(data[j-2]) <= 0) {
          j_min = j - 2;
        }
        if (j_min != j) {
          Object temp = data[j];
          data[j] = data[j_min];
          data[j_min] = temp;
        }
        // The ends are final, so only the middle pair is left.
        sortSmall(data, i+1, j-1);
      }
    }

    /**
     * Ranges of up to four elements (rp-lp <= 3) go to sortSmall. Negative ranges from the
     * recursion also land there and do nothing.
     */
    void quickSortRange(Object[] data, int lp, int rp) {
      // lp=left pointer, rp=right pointer

      if (rp-lp <= 3) {
        // four or less, do straight forward sort
        sortSmall(data, lp, rp);
      }
      else {
        // choose the middle element as pivot and move it to the rightmost position
      int mid = ((lp+rp) >>> 1);
      Object pivot = data[mid];
      data[mid] = data[rp];

      data[rp] = pivot;

      // Because pivot sits at rp, the j scan always steps off rp first.
      int i = lp, j = rp;

      while (i < j) {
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

      quickSortRange(data, lp, i-1);
      quickSortRange(data, j+1, rp);
    }
    }

}
