package com.fenvovel.sort;

class DoubleSelectionSort extends Sorter {

    @Override
    protected void sort(Object[] data) {
       int i=0;
       int j=data.length-1;
       int min, max;
       while (i<j) {
         min = i; max = i;
         for (int k=i+1; k<=j; k++) {
           if (((Sortable)data[k]).compareTo(data[min]) < 0)
             min = k;
           if (((Sortable)data[k]).compareTo(data[max]) > 0)
             max = k;
         }

         // move minimum item to the front
         Object temp = data[min];
         data[min] = data[i];
         data[i] = temp;

         // If max was at i, the swap above moved it to index min. For example, with [9,1,5], min=1
         // and max=0; after the swap, 9 sits at index 1 and goes to j, giving [1,5,9].
         if (max == i) {
           // correct for the "move" of max needed when min and max items
           //   switch positions.
           temp = data[min];
           data[min] = data[j];
           data[j] = temp;
         } else {
           // max was not moved, we can swap max with j
           temp = data[max];
           data[max] = data[j];
           data[j] = temp;
         }

         // move sub-array's boundary markers inward.
         i++; 
         // For odd lengths, the middle element is left in place, and it is correct by then.
         j--;
       }
    }
    
}
