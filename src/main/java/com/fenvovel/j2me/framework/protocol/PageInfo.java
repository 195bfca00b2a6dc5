/*
 * Decodes and encodes one page made of five optional strings, pageID, pageType, pageTitle,
 * pageInfo and pageInfoBottom (fields 1–5), plus a repeated list of ButtonMessage entries (field
 * 6). Tags reach parseField one at a time from PageListResponse, and its false result tells that
 * caller where one page ends. a(output) and b() walk the same fields with the same numbers, and
 * toString lists the set strings followed by the button Vector.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * proto buffer Message PageInfo
 */
public final class PageInfo extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    /**
     * Each string is paired with a has-flag; a false flag keeps it out of a(output), b() and
     * toString.
     */
    private final String pageID;
    private final boolean hasPageID;
    private final String pageType;
    private final boolean hasPageType;
    private final String pageTitle;
    private final boolean hasPageTitle;
    private final String pageInfo;
    private final boolean hasPageInfo;
    private final String pageInfoBottom;
    private final boolean hasPageInfoBottom;
    private final Vector pageButtonInfo;

    PageInfo(PageInfoBuilder builder) {
        this.pageID = builder.pageID;
        this.hasPageID = builder.hasPageID;
        this.pageType = builder.pageType;
        this.hasPageType = builder.hasPageType;
        this.pageTitle = builder.pageTitle;
        this.hasPageTitle = builder.hasPageTitle;
        this.pageInfo = builder.pageInfo;
        this.hasPageInfo = builder.hasPageInfo;
        this.pageInfoBottom = builder.pageInfoBottom;
        this.hasPageInfoBottom = builder.hasPageInfoBottom;
        this.pageButtonInfo = builder.pageButtonInfo;
    }

    /**
     * Here it is used to read tags from each button's own bytes in case 6.
     */
    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    public static PageInfoBuilder newBuilder() {
        return new PageInfoBuilder();
    }

    /**
     * Returns true only for tags 1 to 6; any other tag, including 0, falls to default and returns
     * false without reading anything, which is how the loop in PageListResponse finds the end of a
     * page.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, PageInfoBuilder builder, int tag) throws IOException {
        boolean parsed = false;
        switch (tag) {
            case 1: {
                // Each string case reads its value with input.b(tag); a repeated tag replaces the
                // earlier value.
                builder.setPageID(input.b(tag));
                parsed = true;
                break;
            }
            case 2: {
                builder.setPageType(input.b(tag));
                parsed = true;
                break;
            }
            case 3: {
                builder.setPageTitle(input.b(tag));
                parsed = true;
                break;
            }
            case 4: {
                builder.setPageInfo(input.b(tag));
                parsed = true;
                break;
            }
            case 5: {
                builder.setPageInfoBottom(input.b(tag));
                parsed = true;
                break;
            }
            case 6: {
                // Each element holds one button's bytes, decoded into the builder returned by
                // ButtonMessage.newBuilder().
                Vector tmp = input.g(6);
                for (int i = 0; i < tmp.size(); i++) {
                    byte[] bytes = (byte[]) tmp.elementAt(i);
                    NamedItemListBuilder pageButtonBuilder = ButtonMessage.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a tmpInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    // Loops while ButtonMessage.mergeFrom returns true, and the first tag it refuses
                    // ends that button.
                    boolean finished = true;
                    while (finished) {
                        int tagtmp = readTag(tmpInput);
                        finished = ButtonMessage.mergeFrom(tmpInput, pageButtonBuilder, tagtmp);
                    }
                    // Buttons are appended in the order their byte arrays appear in the Vector.
                    builder.addPageButtonInfo(pageButtonBuilder.build());

                }
                parsed = true;
                break;
            }
            default: {
                break;
            }
        }
        return parsed;
    }

    private int getPageButtonInfoSize() {
        int size = 0;
        size += net.jarlehansen.protobuf.javame.c.a(6, 8, pageButtonInfo);
        return size;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasPageID) {
            output.a(1, pageID);
        }
        if (hasPageType) {
            output.a(2, pageType);
        }
        if (hasPageTitle) {
            output.a(3, this.pageTitle);
        }
        if (hasPageInfo) {
            output.a(4, this.pageInfo);
        }
        if (hasPageInfoBottom) {
            output.a(5, this.pageInfoBottom);
        }

        // The button list is passed to output.a on every call, even with no buttons, after the
        // five optional strings.
        output.a(6, 8, pageButtonInfo);
    }

    @Override
    public int b() {
        // Mirrors a(output) field by field: a new field needs the same number and has-flag in
        // both, e.g. pageTitle is 3 in each.
        int size = 0;
        if (hasPageID) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.pageID);
        }
        if (hasPageType) {
            size += net.jarlehansen.protobuf.javame.c.a(2, this.pageType);
        }
        if (hasPageTitle) {
            size += net.jarlehansen.protobuf.javame.c.a(3, this.pageTitle);
        }
        if (hasPageInfo) {
            size += net.jarlehansen.protobuf.javame.c.a(4, this.pageInfo);
        }
        if (hasPageInfoBottom) {
            size += net.jarlehansen.protobuf.javame.c.a(5, this.pageInfoBottom);
        }

        size += getPageButtonInfoSize();
        return size;
    }


    @Override
    public String toString() {
        // Gives e.g. "...PageInfo(pageID = p1   pageButtonInfo = []   )" when only pageID is set;
        // the button Vector is always printed, since it has no flag.
        String s = this.getClass().getName() + "(";

        if (hasPageID) s += "pageID = " + this.pageID + "   ";
        if (hasPageType) s += "pageType = " + this.pageType + "   ";
        if (hasPageTitle) s += "pageTitle = " + this.pageTitle + "   ";
        if (hasPageInfo) s += "pageInfo = " + this.pageInfo + "   ";
        if (hasPageInfoBottom) s += "pageInfoBottom = " + this.pageInfoBottom + "   ";
        s += "pageButtonInfo = " + this.pageButtonInfo + "   ";
        s += ")";
        return s;
    }
}
