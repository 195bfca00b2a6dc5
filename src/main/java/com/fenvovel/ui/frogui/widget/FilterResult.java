package com.fenvovel.ui.frogui.widget;

/**
 * Filter result. derived/aggregated class may have field for more data
 */
public class FilterResult {

    /** Filter text.*/
    public String text;

    /** Total result count. */
    public int count;

    /**
     * detailed result data, may be an array of result items. */
    public Object data;

}
