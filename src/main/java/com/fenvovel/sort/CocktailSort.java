/*
 * Cocktail shaker sort in place by Sortable.compareTo: each round bubbles the largest item right,
 * then the smallest left, and narrows both ends.
 */
package com.fenvovel.sort;

class CocktailSort extends Sorter {
	@Override
	protected void sort(Object[] data) {
		int n = data.length;
		// Both bounds start one past each end because every round first steps them inward.
		int left = -1;
		int right = n;
		
		while (left < right) {
			boolean order = true;
			left += 1;
			right -= 1;

			for (int i = left; i < right; i++) {
				if (((Sortable) data[i]).compareTo(data[i + 1]) > 0) {
					Object temp = data[i];
					data[i] = data[i + 1];
					data[i + 1] = temp;
					order = false;
				}
			}

			if (order) {
				break; // already in order, we can leave the loop
			}// if
			
			for (int i = right; --i >= left;) {
				if (((Sortable) data[i]).compareTo(data[i + 1]) > 0) {
					Object temp = data[i];
					data[i] = data[i + 1];
					data[i + 1] = temp;
					order = false;
				}
			}
			if (order) {
				break;
			}
		}// outer While

	}

}
