/*
 * Top-down merge sort of an object array by Sortable.compareTo, merging each pair of halves
 * through one shared scratch array.
 */
package com.fenvovel.sort;

class MergeSort extends Sorter {

  @Override
  protected void sort(Object[] data) {
    Sortable[] temp = new Sortable[data.length];
    mergeSort(data, 0, data.length-1, temp);
  }

  void mergeSort(Object[] data, int start, int end, Object[] temp) {
    if (start<end) {
      int mid = (start+end) / 2;
      mergeSort(data, start, mid, temp);
      mergeSort(data, mid+1, end, temp);

      // merge into a single sequence;
      int i=start, j=mid+1, k=start;
      while (k<=end) {
  // Takes the left item while the left run lasts and the right run is spent or strictly larger;
  // ties take the right item.
  if (i<=mid && (j>end || ((Sortable)data[i]).compareTo(data[j])<0))
    temp[k++] = data[i++];
  else
    temp[k++] = data[j++];
      }
      for (k = start; k <= end; k++)
    data[k] = temp[k];
    }
  }
}
