package com.fenvovel.sort;

class InsertionSort extends Sorter {

    @Override
    protected void sort(Object[] data) {
        // Loop over array
        for (int i = 1; i < data.length; i++) {
            Object temp = data[i];

            // compute insertion position
            int j;
            // Strict > stops at equal items, so equal items keep their order. An array of length 0
            // or 1 skips the loop.
            for (j = i; j > 0; j--) {
                if (((Sortable)data[j-1]).compareTo(temp) > 0) {
                    // shift element into available space
                    data[j] = data[j-1];
                }
                else break;
            }

            data[j] = temp;
        }
    }
    
}
