package com.fenvovel.sort;

import com.fenvovel.logger.Logger;

/**
 * This class sorts an array of objects where the elements 
 * of the array implement the <code>Sortable</code> interface. Ten sorting 
 * algorithms are provided:
 * <ul><li> 0: Cocktail Sort,
 * <li> 1: Bubble Sort,
 * <li> 2: Quick Sort for ranges with a small-range sort,
 * <li> 3: Merge Sort,
 * <li> 4: Hybrid Sort (quick sort followed by insertion sort),
 * <li> 5: Insertion Sort,
 * <li> 6: In-place Merge Sort,
 * <li> 7: Quick Sort,
 * <li> 8: Selection Sort,
 * <li> 9: Double Selection Sort.
 * </ul>
 * By default, the sort method that is used is Hybrid Sort.
 * 
 * <p>
 * This class provides two methods as facades to hide the multiple sorting
 * algorithms (strategies):<BR>
 * <code>public static void sort(Object data[], int approach);</code><BR>
 * <code>public static void sortDefault(Object[] data);</code>
 * 
 * <p>
 * Note that <code>sortDefault</code> is a "convenience method" 
 * equivalent to
 * <code>sort(data, 4)</code>
 */
public abstract class Sorter {
	
	/**
	 * Cached class object used when logging a sort failure.
	 */
	static Class cachedClass = null;
	
    /**
     * A missing class becomes NoClassDefFoundError, an unchecked Error.
     */
    static Class classForName(String cname) {
        try {
          return Class.forName(cname);
        } catch (ClassNotFoundException cnfe) {
          throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
	
	
	/**
	 * Sort an array of objects in ascending order. Implement <code>Sortable
	 * </code> interface for elements in the array.
	 * 
	 * @param approach 
	 * 		the number of the algorithm, from 0 to 9; any other value
	 * 		selects the default algorithm.
	 */
	public static void sort(Object[] data, int approach) {

		// A new sorter is created on each call. Any approach outside 0 to 9 falls back to
		// HybridSort, the same as 4.
		Sorter sorter;

		switch (approach) {
        case 0: 
            sorter = new CocktailSort();
            break;
            
		case 1:
			sorter = new BubbleSort();
			break;

		case 2:
			sorter = new MedianQuickSort();
			break;

		case 3:
			sorter = new MergeSort();
			break;

        case 4:
            sorter = new HybridSort();
            break;
            
		case 5:
			sorter = new InsertionSort();
			break;

		case 6:
			sorter = new InplaceMergeSort();
			break;
            
		case 7:
  			sorter = new QuickSort();
			break;
            
		case 8:
			sorter = new SelectionSort();
			break;

		case 9:
			sorter = new DoubleSelectionSort();
			break;

		default:
			sorter = new HybridSort();
			break;
		}

		// Any Exception, such as NullPointerException for a null array or ClassCastException for a
		// non-Sortable element, is logged and swallowed. The caller is not told, and the array
		// keeps whatever partial order it had reached.
		try {
			sorter.sort(data);
		} catch (Exception e) {
	        Class cls;

	        // The class is looked up once and cached. Later failures reuse it for the log tag.
	        if (cachedClass == null) {
	            cls = classForName("com.fenvovel.sort.Sorter");
	            cachedClass = cls;
	        } else {
	            cls = cachedClass;
	        }			
            Logger.error(cls.getName(), e);
		}
	}

	/**
	 * A convenience method that sort an array of objects in ascending order. 
	 * <code>sortDefault</code> is equivalent to:
	 * <code>sort(data, 4)</code>
	 */
	public static void sortDefault(Object[] data) {
		sort(data, 4);
	}

	protected abstract void sort(Object[] data);

}
