/*
 * Decodes a route status reply from a byte array into an object with final fields, and can also
 * hand those fields back to an output. parseFrom(byte[]) wraps the bytes in an input that uses the
 * shared tagHandler, then alternates readLength and parseField until the value read is 0 or less.
 * Value 1 is the int status, 2 and 3 are strings, and 4 is a nested RouteResponse3 decoded from
 * its own byte array by RouteResponse3.parseField. a() and b() cover the same four numbers, each
 * only when its flag is set.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RouteStatusResponse extends net.jarlehansen.protobuf.javame.a
{
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final String interStreetName;
    private final boolean hasInterStreetName;
    private final RouteResponse3 multiRoute;
    private final boolean hasMultiRoute;
    
    RouteStatusResponse(final RouteStatusResponseBuilder routeStatusResponseBuilder) {
        this.status = routeStatusResponseBuilder.status;
        this.hasStatus = routeStatusResponseBuilder.hasStatus;
        this.errorMessage = routeStatusResponseBuilder.errorMessage;
        this.hasErrorMessage = routeStatusResponseBuilder.hasErrorMessage;
        this.interStreetName = routeStatusResponseBuilder.interStreetName;
        this.hasInterStreetName = routeStatusResponseBuilder.hasInterStreetName;
        this.multiRoute = routeStatusResponseBuilder.multiRoute;
        this.hasMultiRoute = routeStatusResponseBuilder.hasMultiRoute;
    }
    
    /**
     * Example: if the values read are 1, 4, 9 and then 0, this sets status, sets multiRoute, skips
     * 9 through i.b(), then stops and builds. A reply with no fields gives a response with every
     * flag false.
     */
    static RouteStatusResponse parseFrom(final net.jarlehansen.protobuf.javame.input.a i) throws IOException {
        final RouteStatusResponseBuilder newBuilder = newBuilder();
        for (int length = readLength(i); length > 0; length = readLength(i)) {
            // skip fields this message does not know
            if (!parseField(i, newBuilder, length)) {
                i.b();
            }
        }
        return newBuilder.build();
    }
    
    /**
     * Public entry point; the overload that takes an input is package-private.
     */
    public static RouteStatusResponse parseFrom(final byte[] buf) throws IOException {
        return parseFrom(new net.jarlehansen.protobuf.javame.input.a(buf, RouteStatusResponse.tagHandler));
    }
    
    public static RouteStatusResponseBuilder newBuilder() {
        return new RouteStatusResponseBuilder();
    }
    
    /**
     * For any n outside 1 to 4 this returns false without touching the input, which lets parseFrom
     * skip that value with i.b().
     */
    static boolean parseField(final net.jarlehansen.protobuf.javame.input.a function, final RouteStatusResponseBuilder routeStatusResponseBuilder, final int n) throws IOException {
        boolean handled = false;
        switch (n) {
            case 1: {
                handled = true;
                routeStatusResponseBuilder.setStatus(function.a(n));
                break;
            }
            case 2: {
                handled = true;
                routeStatusResponseBuilder.setErrorMessage(function.b(n));
                break;
            }
            case 3: {
                handled = true;
                routeStatusResponseBuilder.setInterStreetName(function.b(n));
                break;
            }
            case 4: {
                handled = true;
                // Each array is decoded into a fresh RouteResponse3 and set in turn, so when
                // several arrive only the last one remains.
                final Vector messages = function.g(4);
                for (int index = 0; index < messages.size(); index++) {
                    final byte[] array = (byte[]) messages.elementAt(index);
                    final RouteResponseBuilder3 routeResponseBuilder3 = RouteResponse3.newBuilder();
                    final net.jarlehansen.protobuf.javame.input.a nestedInput = new net.jarlehansen.protobuf.javame.input.a(array, RouteStatusResponse.tagHandler);
                    // read fields of the nested message until one is not handled
                    boolean more = true;
                    while (more) {
                        more = RouteResponse3.parseField(nestedInput, routeResponseBuilder3, readLength(nestedInput));
                    }
                    routeStatusResponseBuilder.setMultiRoute(routeResponseBuilder3.build());
                }
                break;
            }
        }
        return handled;
    }
    
    /**
     * A value of 0 or below ends the parseFrom loop.
     */
    static int readLength(final net.jarlehansen.protobuf.javame.input.a i) throws IOException {
        return i.a();
    }
    
    /**
     * Only the nested message adds to the total here; the result is 0 when hasMultiRoute is false.
     */
    private int computeMultiRouteSize() {
        int n = 0;
        if (this.hasMultiRoute) {
            n += net.jarlehansen.protobuf.javame.c.b(4, this.multiRoute.b());
        }
        return n;
    }
    
    /**
     * Passes the flagged fields in number order. For 4, the nested response's b() value goes to
     * output.b before the nested a(output) call, the same pair of terms that computeMultiRouteSize
     * counts in b().
     */
    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasStatus) {
            output.a(1, this.status);
        }
        if (this.hasErrorMessage) {
            output.a(2, this.errorMessage);
        }
        if (this.hasInterStreetName) {
            output.a(3, this.interStreetName);
        }
        if (this.hasMultiRoute) {
            output.b(4, this.multiRoute.b());
            this.multiRoute.a(output);
        }
    }
    
    @Override
    public int b() {
        int n = 0;
        if (this.hasStatus) {
            n += net.jarlehansen.protobuf.javame.c.a(1, this.status);
        }
        if (this.hasErrorMessage) {
            n += net.jarlehansen.protobuf.javame.c.a(2, this.errorMessage);
        }
        if (this.hasInterStreetName) {
            n += net.jarlehansen.protobuf.javame.c.a(3, this.interStreetName);
        }
        return n + this.computeMultiRouteSize();
    }
    
    /**
     * These getters return the stored value without checking its flag: 0 for a missing status, and
     * null for a missing error message or route response.
     */
    public int getStatus() {
        return this.status;
    }
    
    public String getErrorMessage() {
        return this.errorMessage;
    }
    
    public RouteResponse3 getRouteResponse() {
        return this.multiRoute;
    }
    
    @Override
    public String toString() {
        String string = this.getClass().getName() + "(";
        if (this.hasStatus) {
            string = string + "status = " + this.status + "   ";
        }
        if (this.hasErrorMessage) {
            string = string + "errorMessage = " + this.errorMessage + "   ";
        }
        if (this.hasInterStreetName) {
            string = string + "interStreetName = " + this.interStreetName + "   ";
        }
        String s = string;
        if (this.hasMultiRoute) {
            s = s + "multiRoute = " + this.multiRoute + "   ";
        }
        return s + ")";
    }
    
    static {
        RouteStatusResponse.tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    }
}
