/*
 * Carries an optional long bitmap under tag 1 and a Vector of data packs under tag 2, filled
 * through LocationRequestBuilder. The request is only written and sized here, never parsed. The
 * bitmap is written and counted only when its flag is set, while the Vector is always passed and
 * is empty by default.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.a;
import net.jarlehansen.protobuf.javame.c;

public final class LocationRequest extends a {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final long locationRequestBitMap;

    private final boolean hasLocationRequestBitMap;

    private final Vector dataPack;

    LocationRequest(LocationRequestBuilder builder) {
        locationRequestBitMap = builder.locationRequestBitMap;
        hasLocationRequestBitMap = builder.hasLocationRequestBitMap;
        // Keeps the Vector reference taken from the builder: either the builder's default empty
        // Vector or the one last passed to setDataPack.
        dataPack = builder.dataPack;
    }

    /**
     * create builder for building a LocationRequest instance
     */
    public static LocationRequestBuilder newBuilder() {
        return new LocationRequestBuilder();
    }

    private int unknownFieldsSize() {
        int size_ = 0;
        // The tag 2 size is counted here, so b() covers the Vector even though it has no has-flag.
        size_ += c.a(2, 8, this.dataPack);

        return size_;
    }

    /**
     * write LocationRequest data to OutputStream
     */
    public void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {

        if (this.hasLocationRequestBitMap) {
            output.a(1, this.locationRequestBitMap);
        }

        output.a(2, 8, this.dataPack);

    }

    /**
     * calculate the packet LocationRequest data size
     */
    public int b() {
        int size_ = 0;

        if (this.hasLocationRequestBitMap) {
            size_ += c.a(1, this.locationRequestBitMap);
        }
        size_ += unknownFieldsSize();

        return size_;
    }

    /**
     * @return String object for debug
     */
    public String toString() {
        String str = "";
        str += getClass().getName() + "(";

        if (this.hasLocationRequestBitMap) {
            str += "locationRequestBitMap = " + this.locationRequestBitMap
                    + "   ";
        }

        str += "dataPack = " + this.dataPack + "   ";

        str += ")";
        return str;
    }

}
