/*
 * Decodes and encodes a list of pages with an optional version string (field 1) and a repeated
 * PageInfo list (field 2). parseField turns each page's byte array into a PageInfoBuilder by
 * feeding tags to PageInfo.parseField until it returns false, then appends the built page.
 * a(output) and b() cover the same two fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * proto buffer Message PageListResponse
 */
public final class PageListResponse extends net.jarlehansen.protobuf.javame.a {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final String version;
    private final boolean hasVersion;
    private final Vector pages;

    PageListResponse(PageListResponseBuilder builder) {
        this.version = builder.version;
        this.hasVersion = builder.hasVersion;
        this.pages = builder.pages;

    }

    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    public static PageListResponseBuilder newBuilder() {
        return new PageListResponseBuilder();

    }

    /**
     * Returns true for tags 1 and 2 only; other tags leave the builder untouched and return false
     * to the caller.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, PageListResponseBuilder builder, int tag) throws IOException {
        boolean parsed = false;
        switch (tag) {
            case 1: {
                builder.setVersion(input.b(tag));
                parsed = true;
                break;
            }
            case 2: {
                // Every element must be a byte[] for one page, read through its own input with the
                // shared tagHandler; pages are appended in that order.
                Vector tmp = input.g(2);
                for (int i = 0; i < tmp.size(); i++) {
                    byte[] bytes = (byte[]) tmp.elementAt(i);
                    PageInfoBuilder pageInfoBuilder = PageInfo.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a tmpInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    boolean finished = true;
                    // Stops at the first tag PageInfo.parseField rejects, whether 0 or any number
                    // above 6; fields after such a tag in that page are not read here.
                    while (finished) {
                        int tagtmp = readTag(tmpInput);
                        finished = PageInfo.parseField(tmpInput, pageInfoBuilder, tagtmp);
                    }
                    builder.addPage(pageInfoBuilder.build());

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


    private int getPagesSize() {
        int size = 0;
        size += net.jarlehansen.protobuf.javame.c.a(2, 8, pages);
        return size;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasVersion) {
            output.a(1, this.version);
        }

        // The page list has no has-flag and goes to output.a on every call, even when it is empty.
        output.a(2, 8, pages);
    }

    @Override
    public int b() {
        int size = 0;
        if (hasVersion) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.version);
        }
        size += getPagesSize();
        return size;
    }

    @Override
    public String toString() {
        String s = this.getClass().getName() + "(";

        if (hasVersion) s += "version = " + this.version + "   ";
        s += "pages = " + this.pages + "   ";
        s += ")";
        return s;
    }

}
