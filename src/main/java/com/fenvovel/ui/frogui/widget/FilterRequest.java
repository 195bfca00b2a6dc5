package com.fenvovel.ui.frogui.widget;

/**
 * Filter request data.
 *
 */
public class FilterRequest {

    /** Filter text.*/
    public String text;

    /** Filter time. */
    public long time;

    /**
     * Only classes in this package or subclasses can create requests.
     */
    protected FilterRequest() {
    }

}
