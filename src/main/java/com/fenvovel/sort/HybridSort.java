/*
 * Sorts an object array in place by Sortable.compareTo in two phases: a median-of-three quicksort
 * partitions until every range holds five or fewer items, then one insertion sort over the whole
 * array finishes, shifting each item only a few places.
 */
package com.fenvovel.sort;

public class HybridSort extends Sorter
{
    // quick sort that leaves ranges of five or fewer elements for the insertion sort
    private void quickSort(Object a[], int lo, int hi)
    {
        if(hi - lo > 4)
        {

            int mid = (lo + hi) >>> 1;
            // Orders a[lo] <= a[mid] <= a[hi]; for example 9,1,5 becomes 1,5,9, so the median 5
            // becomes the pivot.
            if(((Sortable)a[lo]).compareTo(a[mid]) > 0)
                this.swap(a, lo, mid);
            if(((Sortable)a[lo]).compareTo(a[hi]) > 0)
                this.swap(a, lo, hi);
            if(((Sortable)a[mid]).compareTo(a[hi]) > 0)
                this.swap(a, mid, hi);
            // Parking the pivot at hi-1 leaves a[lo] and a[hi] as sentinels, so the inner scans
            // stop without bounds checks.
            this.swap(a, mid, hi - 1);
            int j = hi - 1;
            Object pivot = a[j];
            int i = lo;
            do
            {
                do
                     i++;
                while(((Sortable)a[i]).compareTo(pivot) < 0);
                do
                     --j;
                while(((Sortable)a[j]).compareTo(pivot) > 0);
                if(j < i)
                     break;
                swap(a, i, j);
            } while(true);
            // Puts the pivot in its final slot i, which both recursive calls skip.
            swap(a, i, hi - 1);
            quickSort(a, lo, j);
            quickSort(a, i + 1, hi);
        }
    }

    private void swap(Object arr[], int i, int j){
        Object tmp = arr[i];
        arr[i] = arr[j];
        arr[j] = tmp;
    }

    private void insertionSort(Object a[], int lo, int hi)
    {
        for(int i = lo + 1; i <= hi; i++)
        {
            Object value = a[i];
            int j;
            for(j = i;j > lo && ((Sortable)a[j - 1]).compareTo(value) > 0; j--)
                a[j] = a[j - 1];

            a[j] = value;
        }

    }

    @Override
    protected void sort(Object data[])
    {
        quickSort(data, 0, data.length - 1);
        insertionSort(data, 0, data.length - 1);
    }

}
