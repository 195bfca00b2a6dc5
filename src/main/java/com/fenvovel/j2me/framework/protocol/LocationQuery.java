/*
 * Holds an immutable query of up to five optional values and writes it through the protobuf Java
 * ME output type: lat and lon as doubles, a query string, a list size and a transaction id.
 * LocationQueryBuilder sets each value along with its has-flag. The method a writes only the
 * flagged fields, in field-number order 1 to 5, and b adds up the matching c.a amounts for the
 * same flagged fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

import net.jarlehansen.protobuf.javame.c;

public final class LocationQuery extends net.jarlehansen.protobuf.javame.a {
    /**
     * Valid only when hasLat is true; if unset it holds the builder's default 0.0 and is never
     * written.
     */
    private final double lat;
    private final boolean hasLat;
    private final double lon;
    private final boolean hasLon;
    private final String queryStr;
    private final boolean hasQueryStr;
    private final int listSize;
    private final boolean hasListSize;
    private final String transactionId;
    private final boolean hasTransactionId;

    LocationQuery(LocationQueryBuilder b) {
        this.lat = b.lat;
        this.hasLat = b.hasLat;
        this.lon = b.lon;
        this.hasLon = b.hasLon;
        this.queryStr = b.queryStr;
        this.hasQueryStr = b.hasQueryStr;
        this.listSize = b.listSize;
        this.hasListSize = b.hasListSize;
        this.transactionId = b.transactionId;
        this.hasTransactionId = b.hasTransactionId;
    }

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    public static LocationQueryBuilder newBuilder() {
        return new LocationQueryBuilder();
    }

    /**
     * Always 0, so b is exactly the sum over the fields that are present.
     */
    private int unknownFieldsSize() {
        return 0;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        // Fields go out in ascending field number, whatever order the builder's setters were
        // called in.
        if (this.hasLat) {
            output.a(1, this.lat);
        }
        if (this.hasLon) {
            output.a(2, this.lon);
        }
        if (this.hasQueryStr) {
            output.a(3, this.queryStr);
        }
        if (this.hasListSize) {
            output.a(4, this.listSize);
        }
        if (this.hasTransactionId) {
            output.a(5, this.transactionId);
        }
    }

    @Override
    public int b() {
        // Starts at 0, so a query with no fields set totals 0. For example, with only queryStr and
        // listSize set, the result is c.a(3, queryStr) plus c.a(4, listSize).
        int serialized_size = 0;
        if (this.hasLat) {
            // Assigns rather than adds; this matches += only because the total is still 0 here.
            serialized_size = 0 + c.a(1, this.lat);
        }
        if (this.hasLon) {
            serialized_size += c.a(2, this.lon);
        }
        if (this.hasQueryStr) {
            serialized_size += c.a(3, this.queryStr);
        }
        if (this.hasListSize) {
            serialized_size += c.a(4, this.listSize);
        }
        if (this.hasTransactionId) {
            serialized_size += c.a(5, this.transactionId);
        }
        return serialized_size + unknownFieldsSize();
    }

    @Override
    public String toString() {
        // Lists only the flagged fields, each as name = value followed by three spaces, inside
        // parentheses after the class name. With nothing set it gives the fully qualified class
        // name followed by ().
        String output = new StringBuffer().append(getClass().getName()).append("(").toString();
        if (this.hasLat) {
            output = new StringBuffer().append(output).append("lat = ").append(this.lat).append("   ").toString();
        }
        if (this.hasLon) {
            output = new StringBuffer().append(output).append("lon = ").append(this.lon).append("   ").toString();
        }
        if (this.hasQueryStr) {
            output = new StringBuffer().append(output).append("queryStr = ").append(this.queryStr).append("   ").toString();
        }
        if (this.hasListSize) {
            output = new StringBuffer().append(output).append("listSize = ").append(this.listSize).append("   ").toString();
        }
        if (this.hasTransactionId) {
            output = new StringBuffer().append(output).append("transactionId = ").append(this.transactionId).append("   ").toString();
        }
        return new StringBuffer().append(output).append(")").toString();
    }
}
