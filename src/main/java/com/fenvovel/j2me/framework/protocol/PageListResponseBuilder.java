/*
 * Collects version and pages for PageListResponse, whose constructor takes these package-private
 * fields, including this Vector itself.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class PageListResponseBuilder {

    String version;
    boolean hasVersion = false;
    Vector pages;
    private boolean hasPages = false;

    PageListResponseBuilder() {
        pages = new Vector();
    }

    public PageListResponse build() {
        return new PageListResponse(this);
    }


    /**
     * Pages keep insertion order; pages added after build() also appear in the built response,
     * which shares the Vector.
     */
    public PageListResponseBuilder addPage(PageInfo page) {
        if (!hasPages) {
            hasPages = true;
        }
        this.pages.addElement(page);
        return this;
    }

    public PageListResponseBuilder setVersion(String version) {
        this.version = version;
        hasVersion = true;
        return this;
    }

}
