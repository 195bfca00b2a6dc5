/*
 * Immutable route reply with optional status, errorMessage, a FavoriteEntry destination, a Vector
 * of FavoriteEntry via points and a routeStyle int. parseFrom(byte[]) wraps the bytes with
 * tagHandler, reads tags until one is zero or below, and sends each to parseField, which fills a
 * RouteResponseBuilder. Tags 3 and 4 carry embedded byte arrays that are decoded element by
 * element into FavoriteEntry objects through FavoriteEntry.mergeField. Encoding in a runs in
 * field-number order, while b sums the scalars first and then adds the nested parts from
 * computeNestedSize.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RouteResponse extends net.jarlehansen.protobuf.javame.a {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final int status;

    private final boolean hasStatus;

    private final String errorMessage;

    private final boolean hasErrorMessage;

    private final FavoriteEntry destination;

    private final boolean hasDestination;

    /**
     * Has no set flag: the Vector comes straight from the builder, where it starts empty, and is
     * shared with the builder rather than copied.
     */
    private final Vector viaPoints;

    private final int routeStyle;

    private final boolean hasRouteStyle;

    RouteResponse(RouteResponseBuilder builder) {
        this.status = builder.status;
        this.hasStatus = builder.hasStatus;
        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;
        this.destination = builder.destination;
        this.hasDestination = builder.hasDestination;
        this.viaPoints = builder.viaPoints;
        this.routeStyle = builder.routeStyle;
        this.hasRouteStyle = builder.hasRouteStyle;
    }

    /**
     * Returns false without reading from input for any tag other than 1 to 5. Tag 3 keeps only the
     * last destination when its Vector holds several, while tag 4 appends every element, so two
     * via-point elements add two entries in the order read.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, RouteResponseBuilder builder, int tag) throws IOException {
        switch (tag) {
            case 1:
                builder.setStatus(input.a(tag));
                return true;
            case 2:
                builder.setErrorMessage(input.b(tag));
                return true;
            case 3:
                // Each element is a byte array for one embedded FavoriteEntry; an empty Vector
                // leaves hasDestination false.
                Vector destinationMessages = input.g(tag);
                for (int i = 0; i < destinationMessages.size(); ++i) {
                    byte[] messageBytes = (byte[]) destinationMessages.elementAt(i);
                    // A fresh builder per element stops one entry's fields from leaking into the
                    // next.
                    FavoriteEntryBuilder entryBuilder = FavoriteEntry.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a nestedInput = new net.jarlehansen.protobuf.javame.input.a(messageBytes, tagHandler);
                    // read nested fields until none are left
                    while (com.fenvovel.j2me.framework.protocol.FavoriteEntry.mergeField(nestedInput, entryBuilder, com.fenvovel.j2me.framework.protocol.RouteResponse.readLength(nestedInput))) {
                    }
                    builder.setDestination(entryBuilder.build());
                }
                return true;
            case 4:
                Vector viaPointMessages = input.g(tag);
                for (int i = 0; i < viaPointMessages.size(); ++i) {
                    byte[] messageBytes = (byte[]) viaPointMessages.elementAt(i);
                    FavoriteEntryBuilder entryBuilder = FavoriteEntry.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a nestedInput = new net.jarlehansen.protobuf.javame.input.a(messageBytes, tagHandler);
                    // read nested fields until none are left
                    while (com.fenvovel.j2me.framework.protocol.FavoriteEntry.mergeField(nestedInput, entryBuilder, com.fenvovel.j2me.framework.protocol.RouteResponse.readLength(nestedInput))) {
                    }
                    builder.addViaPoint(entryBuilder.build());
                }
                return true;
            case 5:
                builder.setRouteStyle(input.a(tag));
                return true;
            default:
                return false;
        }
    }

    static int readLength(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    /**
     * Stops on the first tag of zero or below; unknown tags go to input.b() and the loop then
     * reads the next tag. For example, tags 5, 4, 4 and then 0 set routeStyle and run case 4
     * twice, appending via points in the order read.
     */
    static RouteResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        int tag = readLength(input);
        RouteResponseBuilder builder = newBuilder();
        while (tag > 0) {
            if (!parseField(input, builder, tag)) {
                input.b();
            }
            tag = readLength(input);
        }
        return builder.build();
    }

    public static RouteResponse parseFrom(byte[] data) throws IOException {
        return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
    }

    public static RouteResponseBuilder newBuilder() {
        return new RouteResponseBuilder();
    }

    /**
     * Adds c.b(3, destination.b()) only when a destination is set, and c.a(4, 8, viaPoints) every
     * time; a passes the same numbers for fields 3 and 4.
     */
    private int computeNestedSize() {
        int nestedSize = 0;
        if (this.hasDestination) {
            nestedSize += net.jarlehansen.protobuf.javame.c.b(3, this.destination.b());
        }
        nestedSize += net.jarlehansen.protobuf.javame.c.a(4, 8, viaPoints);
        return nestedSize;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasStatus) {
            output.a(1, this.status);
        }
        if (this.hasErrorMessage) {
            output.a(2, this.errorMessage);
        }
        if (this.hasDestination) {
            // destination.b() goes to output.b with field 3 just before the destination writes its
            // own fields into the same output.
            output.b(3, this.destination.b());
            destination.a(output);
        }
        output.a(4, 8, this.viaPoints);
        if (this.hasRouteStyle) {
            output.a(5, this.routeStyle);
        }
    }

    @Override
    public int b() {
        int size = 0;
        if (this.hasStatus) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.status);
        }
        if (this.hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.c.a(2, this.errorMessage);
        }
        if (this.hasRouteStyle) {
            size += net.jarlehansen.protobuf.javame.c.a(5, this.routeStyle);
        }
        size += this.computeNestedSize();
        return size;
    }

    public int getStatus() {
        return this.status;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public FavoriteEntry getDestination() {
        return this.destination;
    }

    public Vector getViaPoints() {
        return this.viaPoints;
    }

    public int getRouteStyle() {
        return this.routeStyle;
    }

    /**
     * Lets callers tell an unset routeStyle from one set to 0, since getRouteStyle returns 0 in
     * both cases.
     */
    public boolean hasRouteStyle() {
        return this.hasRouteStyle;
    }

    @Override
    public String toString() {
        String result = this.getClass().getName() + "(";
        if (this.hasStatus) {
            result += "status = " + this.status + "   ";
        }
        if (this.hasErrorMessage) {
            result += "errorMessage = " + this.errorMessage + "   ";
        }
        if (this.hasDestination) {
            result += "destination = " + this.destination + "   ";
        }
        result += "viaPoints = " + this.viaPoints + "   ";
        if (this.hasRouteStyle) {
            result += "routeStyle = " + this.routeStyle + "   ";
        }
        result += ")";
        return result;
    }

}
