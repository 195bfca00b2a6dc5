/*
 * Holds a route response built from a RouteResponseBuilder3; it can be filled from nested byte
 * arrays and can hand its fields to an output. Parsing is driven from outside: the caller reads a
 * value with readLength and passes it to parseField, which fills the builder for 1 to 4 and
 * returns false for anything else. Values 1 and 2 are plain ints, 3 is a repeated RouteInfo2
 * message and 4 is a RouteInfo message; each nested message is decoded from its own byte array
 * through a new input that uses this class's tagHandler. In a() and b() the routes list always
 * goes out, while the other fields depend on their flags.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RouteResponse3 extends net.jarlehansen.protobuf.javame.a
{
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
    private final int selectedRoutePathId;
    private final boolean hasSelectedRoutePathId;
    private final int numberRawEdges;
    private final boolean hasNumberRawEdges;
    private final Vector routes;
    private final RouteInfo mapSection;
    private final boolean hasMapSection;
    
    /**
     * Takes the routes Vector by reference, so this response and its builder share one list.
     */
    RouteResponse3(final RouteResponseBuilder3 routeResponseBuilder) {
        this.selectedRoutePathId = routeResponseBuilder.selectedRoutePathId;
        this.hasSelectedRoutePathId = routeResponseBuilder.hasSelectedRoutePathId;
        this.numberRawEdges = routeResponseBuilder.numberRawEdges;
        this.hasNumberRawEdges = routeResponseBuilder.hasNumberRawEdges;
        this.routes = routeResponseBuilder.routes;
        this.mapSection = routeResponseBuilder.mapSection;
        this.hasMapSection = routeResponseBuilder.hasMapSection;
    }
    
    /**
     * The parse loops match this value against the parseField cases.
     */
    static int readLength(final net.jarlehansen.protobuf.javame.input.a i) throws IOException {
        return i.a();
    }
    
    public static RouteResponseBuilder3 newBuilder() {
        return new RouteResponseBuilder3();
    }
    
    /**
     * Returns true whenever n has a case, even if the Vector for a repeated field turns out to be
     * empty. For any other n it returns false without reading from the input, so the caller
     * decides how to skip. For n = 3 with two arrays, two RouteInfo2 objects are appended in the
     * order they arrived.
     */
    static boolean parseField(final net.jarlehansen.protobuf.javame.input.a function, final RouteResponseBuilder3 routeResponseBuilder3, final int n) throws IOException {
        boolean handled = false;
        switch (n) {
            case 1: {
                handled = true;
                routeResponseBuilder3.setSelectedRoutePathId(function.a(n));
                break;
            }
            case 2: {
                handled = true;
                routeResponseBuilder3.setNumberRawEdges(function.a(n));
                break;
            }
            case 3: {
                handled = true;
                final Vector messages = function.g(3);
                for (int index = 0; index < messages.size(); index++) {
                    final byte[] array = (byte[]) messages.elementAt(index);
                    final RouteInfoBuilder2 routeInfo2Builder = RouteInfo2.newBuilder();
                    final net.jarlehansen.protobuf.javame.input.a nestedInput = new net.jarlehansen.protobuf.javame.input.a(array, RouteResponse3.tagHandler);
                    // read fields of the nested message until one is not handled
                    boolean more = true;
                    while (more) {
                        more = RouteInfo2.parseField(nestedInput, routeInfo2Builder, readLength(nestedInput));
                    }
                    routeResponseBuilder3.addRoutes(routeInfo2Builder.build());
                }
                break;
            }
            case 4: {
                handled = true;
                // Each array replaces the map section set by the one before it, so when several
                // arrays arrive only the last is kept.
                final Vector messages = function.g(4);
                for (int index = 0; index < messages.size(); index++) {
                    final byte[] array2 = (byte[]) messages.elementAt(index);
                    final RouteInfoBuilder routeInfoBuilder = RouteInfo.newBuilder();
                    final net.jarlehansen.protobuf.javame.input.a nestedInput = new net.jarlehansen.protobuf.javame.input.a(array2, RouteResponse3.tagHandler);
                    boolean more = true;
                    while (more) {
                        more = RouteInfo.parseField(nestedInput, routeInfoBuilder, readLength(nestedInput));
                    }
                    routeResponseBuilder3.setMapSection(routeInfoBuilder.build());
                }
                break;
            }
        }
        return handled;
    }
    
    /**
     * Adds the list term for number 3 and, only when hasMapSection is true, the nested-message
     * term for number 4. b() adds this after the int fields.
     */
    private int computeOptionalSize() {
        int n = 0;
        int size = n + net.jarlehansen.protobuf.javame.c.a(3, 8, this.routes);
        if (this.hasMapSection) {
            size += net.jarlehansen.protobuf.javame.c.b(4, this.mapSection.b());
        }
        return size;
    }
    
    /**
     * Passes the flagged ints 1 and 2, then the routes list at 3 even when it is empty. For 4 it
     * passes the map section's b() value through output.b and then runs mapSection.a(output), in
     * that order.
     */
    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasSelectedRoutePathId) {
            output.a(1, this.selectedRoutePathId);
        }
        if (this.hasNumberRawEdges) {
            output.a(2, this.numberRawEdges);
        }
        output.a(3, 8, this.routes);
        if (this.hasMapSection) {
            output.b(4, this.mapSection.b());
            this.mapSection.a(output);
        }
    }
    
    @Override
    public int b() {
        int n = 0;
        if (this.hasSelectedRoutePathId) {
            n += net.jarlehansen.protobuf.javame.c.a(1, this.selectedRoutePathId);
        }
        if (this.hasNumberRawEdges) {
            n += net.jarlehansen.protobuf.javame.c.a(2, this.numberRawEdges);
        }
        return n + this.computeOptionalSize();
    }
    
    /**
     * Returns 0 when the value was never set; no getter here exposes its flag.
     */
    public int getCurrentRouteId() {
        return this.selectedRoutePathId;
    }
    
    /**
     * Returns the shared Vector itself. When parseField filled it, it holds RouteInfo2 objects.
     */
    public Vector getRoutes() {
        return this.routes;
    }
    
    /**
     * Returns null when no map section was set.
     */
    public RouteInfo getRouteInfo() {
        return this.mapSection;
    }
    
    @Override
    public String toString() {
        String string = this.getClass().getName() + "(";
        if (this.hasSelectedRoutePathId) {
            string = string + "selectedRoutePathId = " + this.selectedRoutePathId + "   ";
        }
        if (this.hasNumberRawEdges) {
            string = string + "numberRawEdges = " + this.numberRawEdges + "   ";
        }
        String s = string + "routes = " + this.routes + "   ";
        if (this.hasMapSection) {
            s = s + "mapSection = " + this.mapSection + "   ";
        }
        return s + ")";
    }
    
    static {
        RouteResponse3.tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    }
}
