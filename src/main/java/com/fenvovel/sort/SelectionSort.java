package com.fenvovel.sort;

class SelectionSort extends Sorter {

	@Override
	protected void sort(Object[] data) {
		for (int i = 0; i < data.length; i++) {
			int min = i;

			// find the minimum number index
			for (int j = i + 1; j < data.length; j++) {
				// Strict < keeps the first of equal minima.
				if (((Sortable) data[j]).compareTo(data[min]) < 0) {
					min = j;
				}
			}

			// swap the minimum number into front
			Object temp = data[min];
			// When min == i, the swap is a harmless no-op.
			data[min] = data[i];
			data[i] = temp;

		}
	}
}
