package com.fenvovel.ui.citizen;

/**
 * Told of each candidate (an item, a touch on a page); answers whether it takes it.
 */
public interface ItemFilter {
    boolean accepts(Object candidate);
}
