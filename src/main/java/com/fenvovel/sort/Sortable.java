package com.fenvovel.sort;

/**
 * Sorters use only the sign of the result and call it in both directions, such as
 * pivot.compareTo(data[j]). It must be consistent and antisymmetric.
 */
public interface Sortable {
	
	/**
	 * Compares this object to the specified object. The result is a negative
	 * integer if this object is less than the specified object, a positive
	 * integer if it's greater than, or 0 if they're equal.
     * <p>
	 * This interface is functional equivalent to the non-J2ME interface 
	 *   <code>java.lang.Comparable</code>. 
	 * 
	 * @param anotherObj the specified object.
	 * @return a negative integer, 0, or a positive integer according to 
	 *     whether this object is less than, equal to, or greater than 
	 *     the specified object.
	 */
	public int compareTo(Object anotherObj);
	
}
