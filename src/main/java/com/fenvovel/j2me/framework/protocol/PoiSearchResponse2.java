/*
 * Models a search response: status, error message, total count, one prompt item (a PoiList),
 * repeated PoiRatingInfo entries, repeated PoiDetail2 sponsor entries and a detail URL.
 * parseFrom(bytes) wraps the bytes in a reader and loops over its tags. parseField fills a
 * PoiSearchResponseBuilder2, and each nested message is parsed by its own reader over its own
 * bytes. a(output) writes tags 1 to 7 in order, and b() adds up the same terms, with the nested
 * ones computed in computeNestedSize.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.a;
import net.jarlehansen.protobuf.javame.c;
import net.jarlehansen.protobuf.javame.input.taghandler.b;

public final class PoiSearchResponse2 extends a {
    private static b tagHandler;
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final long totalCount;
    private final boolean hasTotalCount;
    private final PoiList promptItem;
    private final boolean hasPromptItem;
    private final Vector pois;
    private final Vector sponsorPois;
    private final String poiDetailUrl;
    private final boolean hasPoiDetailUrl;

    /**
     * The two Vectors are taken from the builder by reference, not copied.
     */
    PoiSearchResponse2(PoiSearchResponseBuilder2 builder) {
        this.status = builder.status;
        this.hasStatus = builder.hasStatus;
        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;
        this.totalCount = builder.totalCount;
        this.hasTotalCount = builder.hasTotalCount;
        this.promptItem = builder.promptItem;
        this.hasPromptItem = builder.hasPromptItem;
        this.pois = builder.pois;
        this.sponsorPois = builder.sponsorPois;
        this.poiDetailUrl = builder.poiDetailUrl;
        this.hasPoiDetailUrl = builder.hasPoiDetailUrl;
    }

    /**
     * Reads one tag, then, while it is positive, dispatches it. When parseField returns false,
     * input.b() is called before the next tag is read. The first tag of zero or less ends the
     * loop, and whatever was read so far is built. Example: tags 1, 9, 0 set the status, call
     * input.b() for tag 9, then stop.
     */
    static PoiSearchResponse2 parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        int tag = readTag(input);
        PoiSearchResponseBuilder2 builder = newBuilder();
        while(tag > 0) {
            if( !parseField(input, builder, tag) ) {
                input.b();
            }

            tag = readTag(input);
        }

        return builder.build();
    }

    /**
     * Entry point for raw bytes. The reader is created with the class-wide tagHandler.
     */
    public static PoiSearchResponse2 parseFrom(byte[] bytes) throws IOException {
        return parseFrom(new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler));
    }

    public static PoiSearchResponseBuilder2 newBuilder() {
        return new PoiSearchResponseBuilder2();
    }

    /**
     * Scalar tags 1, 2, 3 and 7 go straight to setters. Tags 4 to 6 each read a list of byte
     * arrays and parse every one with a fresh reader, so one nested message's fields cannot run
     * into the next.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, PoiSearchResponseBuilder2 builder, int tag) throws IOException {
        boolean eof = true;
        Vector pois;
        PoiListBuilder elementsBuilder;
        net.jarlehansen.protobuf.javame.input.a elementsInput;
        byte[] latLongBytes;
        int i;
        switch(tag) {
            case 1:
                builder.setStatus(input.a(tag));
                break;
            case 2:
                builder.setErrorMessage(input.b(tag));
                break;
            case 3:
                builder.setTotalCount(input.e(tag));
                break;
            // Each list entry replaces promptItem, so if the list holds two PoiLists the second
            // one is kept.
            case 4:
                pois = input.g(tag);

                for(i = 0; i < pois.size(); ++i) {
                    latLongBytes = (byte[])((byte[])pois.elementAt(i));
                    elementsBuilder = PoiList.newBuilder();
                    elementsInput = new net.jarlehansen.protobuf.javame.input.a(latLongBytes, tagHandler);

                    // Ends at the first tag PoiList.parseField rejects, which is any tag other
                    // than 1.
                    while(PoiList.parseField(elementsInput, elementsBuilder, readTag(elementsInput))) {
                        ;
                    }

                    builder.setPromptItem(elementsBuilder.build());
                }
                break;
            // Appends one PoiRatingInfo per byte array, in list order.
            case 5:
                pois = input.g(tag);

                for(i = 0; i < pois.size(); ++i) {
                    latLongBytes = (byte[])((byte[])pois.elementAt(i));
                    PoiRatingInfoBuilder elementsBuilder1 = PoiRatingInfo.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a elementsInput1 = new net.jarlehansen.protobuf.javame.input.a(latLongBytes, tagHandler);

                    while(PoiRatingInfo.parseField(elementsInput1, elementsBuilder1, readTag(elementsInput1))) {
                        ;
                    }

                    builder.addPois(elementsBuilder1.build());
                }
                break;
            // Appends one PoiDetail2 per byte array, in list order.
            case 6:
                pois = input.g(tag);

                for(i = 0; i < pois.size(); ++i) {
                    latLongBytes = (byte[])((byte[])pois.elementAt(i));
                    PoiDetailBuilder2 elementsBuilder2 = PoiDetail2.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a elementsInput2 = new net.jarlehansen.protobuf.javame.input.a(latLongBytes, tagHandler);

                    while(PoiDetail2.parseField(elementsInput2, elementsBuilder2, readTag(elementsInput2))) {
                        ;
                    }

                    builder.addSponsorPois(elementsBuilder2.build());
                }
                break;
            case 7:
                builder.setPoiDetailUrl(input.b(tag));
                break;
            // Returning false makes parseFrom call input.b() for this tag.
            default:
                eof = false;
        }

        return eof;
    }

    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    /**
     * The prompt item adds c.b(4, promptItem.b()), the same pair of arguments a() passes to
     * output.b before the item's own a(output). The two repeated lists are always counted, using
     * argument 8 just as a() does.
     */
    private int computeNestedSize() {
        int size = 0;
        if(this.hasPromptItem) {
            size += c.b(4, this.promptItem.b());
        }

        size += c.a(5, 8, this.pois);
        size += c.a(6, 8, this.sponsorPois);
        return size;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if(this.hasStatus) {
            output.a(1, this.status);
        }

        if(this.hasErrorMessage) {
            output.a(2, this.errorMessage);
        }

        if(this.hasTotalCount) {
            output.a(3, this.totalCount);
        }

        // output.b(4, promptItem.b()) comes first, then the item's own a(output). So
        // promptItem.b() must agree with what the item's a() passes on.
        if(this.hasPromptItem) {
            output.b(4, this.promptItem.b());
            this.promptItem.a(output);
        }

        // Both repeated lists are passed on every call, even when empty, with the same arguments
        // used in computeNestedSize.
        output.a(5, 8, this.pois);
        output.a(6, 8, this.sponsorPois);
        if(this.hasPoiDetailUrl) {
            output.a(7, this.poiDetailUrl);
        }

    }

    /**
     * Counts tag 7 before the nested terms, unlike the order in a(). Only the total matters here,
     * so the order does not change the result.
     */
    @Override
    public int b() {
        int size = 0;
        if(this.hasStatus) {
            size += c.a(1, this.status);
        }

        if(this.hasErrorMessage) {
            size += c.a(2, this.errorMessage);
        }

        if(this.hasTotalCount) {
            size += c.a(3, this.totalCount);
        }

        if(this.hasPoiDetailUrl) {
            size += c.a(7, this.poiDetailUrl);
        }

        size += this.computeNestedSize();
        return size;
    }

    /**
     * Returns 0 when no status was read. There is no hasStatus accessor, so an absent status and a
     * status of 0 look the same to callers.
     */
    public int getStatus() {
        return this.status;
    }

    /**
     * Returns null when no error message was read.
     */
    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Returns 0 when the total count is absent.
     */
    public long getTotalCount() {
        return this.totalCount;
    }

    /**
     * Returns the internal Vector of PoiRatingInfo, so changes made through it also affect a(),
     * b() and toString.
     */
    public Vector getPois() {
        return this.pois;
    }

    /**
     * Returns the internal Vector of PoiDetail2, with the same sharing as getPois.
     */
    public Vector getSponsorPois() {
        return this.sponsorPois;
    }

    @Override
    public String toString() {
        String result = this.getClass().getName() + "(";
        if(this.hasStatus) {
            result = result + "status = " + this.status + "   ";
        }

        if(this.hasErrorMessage) {
            result = result + "errorMessage = " + this.errorMessage + "   ";
        }

        if(this.hasTotalCount) {
            result = result + "totalCount = " + this.totalCount + "   ";
        }

        if(this.hasPromptItem) {
            result = result + "promptItem = " + this.promptItem + "   ";
        }

        // Both lists are printed on every call, while the other fields appear only when flagged.
        result = result + "pois = " + this.pois + "   ";
        result = result + "sponsorPois = " + this.sponsorPois + "   ";
        if(this.hasPoiDetailUrl) {
            result = result + "poiDetailUrl = " + this.poiDetailUrl + "   ";
        }

        result = result + ")";
        return result;
    }

    static {
        tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    }
}
