package com.fenvovel.sort;

class InplaceMergeSort extends Sorter {

    @Override
    protected void sort(Object[] data) {
      mergeSort(data, 0, data.length-1);
    }

    void mergeSort(Object[] data, int start, int end) {
      if (start<end) {
        int mid = (start+end) / 2;
        mergeSort(data, start, mid);
        mergeSort(data, mid+1, end);

        // merge into a single sequence;
        int i = start, j = mid+1;
        // After an insertion, the left run has shifted right by one, so i, j and mid all advance.
        // For example, [2,5 | 1,3] becomes [1,2,5 | 3].
        while (i<=mid && j<=end) {
    // On a tie, the right-hand element is inserted first.
    if (((Sortable)data[i]).compareTo(data[j])<0) {
      // if data[i] < data[j], nothing needs to be done

      // advance the position pointer of data[i]
      i++;
    }
    else {
      // if data[i] >= data[j], we need to shift the items from
      //   data[i] up to data[j] OVER, and then insert data[j] into
      //   position i.
      Object temp = data[j];
      int k;
      for (k=j-1; k>=i; k--) {
        data[k+1] = data[k];
      }
      data[i] = temp;

      // advance the position pointers for all items along the way: [i..j]
      i++;
      j++;
      mid++;
    }
        }
      }
    }
    
}
