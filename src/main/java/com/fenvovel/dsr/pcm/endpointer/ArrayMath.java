/*
 * Integer array helpers for the endpointer: computeDeltas turns a frame into first differences
 * against the previous sample, and findKthLargest reorders the array in place with a partial
 * descending quicksort so that index k-1 holds the k-th largest value.
 */
package com.fenvovel.dsr.pcm.endpointer;

/**
 * Utility class for endpoint detection.
 */
public class ArrayMath {
	private static void swap(int[] arr, int i1, int i2) {
		int tmp = arr[i1];
		arr[i1] = arr[i2];
		arr[i2] = tmp;
	}

	/**
	 * Partial quicksort in descending order: the part left of the pivot is always sorted, the
	 * right part only when the pivot sits before index k, so afterwards indices 0 to k-1 hold the
	 * k largest values in order.
	 */
	private static void quickSort(int[] arr, int left, int right, int k) {
		if (right > left) {
			// The first element of the range is used as the pivot.
			int pivotIndex = partition(arr, left, right, left);
			if (pivotIndex != left) {
				quickSort(arr, left, pivotIndex - 1, k);
			}
			if (pivotIndex < k) {
				quickSort(arr, pivotIndex + 1, right, k);
			}
		}
	}

	/**
	 * @return A 32-bit copy of buffer, where each value is the difference
	 *         against the previous value.
	 */
	public static int[] computeDeltas(int[] buffer, int previousSample) {
		int[] deltas = null;
		if (buffer != null) {
			deltas = new int[buffer.length];
			deltas[0] = buffer[0] - previousSample;
			for (int i = 1; i < buffer.length; ++i) {
				deltas[i] = buffer[i] - buffer[i - 1];
			}
		}
		return deltas;
	}

	/**
	 * @return the kthLargest.
	 */
	public static int findKthLargest(int[] buffer, int k) {
		// A k larger than the array is clamped, so the smallest value is returned; the caller's
		// array is reordered either way.
		if (buffer.length < k) {
			k = buffer.length;
		}
		quickSort(buffer, 0, buffer.length - 1, k);
		return buffer[k - 1];
	}

	/**
	 * Moves every value at least equal to the pivot to the front and returns the pivot's final
	 * index; e.g. [3,7,5] with pivot index 0 becomes [5,7,3] and returns 2.
	 */
	private static int partition(int[] arr, int left, int right,
			int pivotIndex) {
		int pivotValue = arr[pivotIndex];
		swap(arr, pivotIndex, right);
		int storeIndex = left;
		for (; left < right; ++left) {
			// Using >= makes the order descending, and values equal to the pivot end up before it.
			if (arr[left] >= pivotValue) {
				swap(arr, left, storeIndex);
				++storeIndex;
			}
		}
		swap(arr, right, storeIndex);
		return storeIndex;
	}
}
