/*
 * Gathers values for PageInfo, whose constructor reads these package-private fields directly; each
 * string setter stores its value, raises the matching flag and returns this so calls can be
 * chained.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class PageInfoBuilder {

    String pageID;
    String pageType;
    String pageTitle;
    String pageInfo;
    String pageInfoBottom;
    boolean hasPageID = false;
    boolean hasPageType = false;
    boolean hasPageTitle = false;
    boolean hasPageInfo = false;
    boolean hasPageInfoBottom = false;
    Vector pageButtonInfo;
    private boolean hasPageButtonInfo = false;

    PageInfoBuilder() {
        // Created once per builder and shared with the built PageInfo, so buttons added after
        // build() reach that page too.
        pageButtonInfo = new Vector();
    }


    public PageInfo build() {
        return new PageInfo(this);
    }

    /**
     * Buttons keep the order they are added in; a null argument is stored as an element too.
     */
    public PageInfoBuilder addPageButtonInfo(ButtonMessage pageButton) {
        if (!hasPageButtonInfo) {
            hasPageButtonInfo = true;
        }
        this.pageButtonInfo.addElement(pageButton);
        return this;
    }


    /**
     * Setting a value twice keeps the last one.
     */
    public PageInfoBuilder setPageID(String pageID) {
        this.pageID = pageID;
        hasPageID = true;
        return this;
    }

    public PageInfoBuilder setPageType(String pageType) {
        this.pageType = pageType;
        hasPageType = true;
        return this;
    }

    public PageInfoBuilder setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
        hasPageTitle = true;
        return this;
    }

    public PageInfoBuilder setPageInfo(String pageInfo) {
        this.pageInfo = pageInfo;
        hasPageInfo = true;
        return this;
    }

    public PageInfoBuilder setPageInfoBottom(String pageInfoBottom) {
        this.pageInfoBottom = pageInfoBottom;
        hasPageInfoBottom = true;
        return this;
    }

}
