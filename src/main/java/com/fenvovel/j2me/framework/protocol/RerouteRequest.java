/*
 * Carries three lists and one optional nested LocationMessage and hands them to an output under
 * the numbers 1 to 4. The lists always go out, even when empty. The destination goes out only when
 * hasDestination is true: first its own b() value is passed through output.b, then its own a()
 * runs. computeSerializedSize adds up the same four terms, so a() and b() must be changed
 * together.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RerouteRequest extends net.jarlehansen.protobuf.javame.a
{
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
    /**
     * Each list starts as a new empty Vector when the object is created.
     */
    private Vector originFix = new Vector();
    private LocationMessage destination;
    private boolean hasDestination;
    private Vector deviationFix = new Vector();
    private Vector currentLocation = new Vector();
    
    private int computeSerializedSize() {
        int n = 0;
        // n is still 0 here, so originSize is just the list term for number 1. The branch below
        // either adds the destination term or keeps this value unchanged.
        int originSize = n + net.jarlehansen.protobuf.javame.c.a(1, 8, this.originFix);
        if (this.hasDestination) {
            n = originSize + net.jarlehansen.protobuf.javame.c.b(2, this.destination.b());
        }
        else {
            n = originSize;
        }
        return n + net.jarlehansen.protobuf.javame.c.a(3, 8, this.deviationFix) + net.jarlehansen.protobuf.javame.c.a(4, 8, this.currentLocation);
    }
    
    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        output.a(1, 8, this.originFix);
        if (this.hasDestination) {
            output.b(2, this.destination.b());
            this.destination.a(output);
        }
        output.a(3, 8, this.deviationFix);
        output.a(4, 8, this.currentLocation);
    }
    
    @Override
    public int b() {
        return 0 + this.computeSerializedSize();
    }
    
    @Override
    public String toString() {
        String string = this.getClass().getName() + "(";
        String s = string + "originFix = " + this.originFix + "   ";
        if (this.hasDestination) {
            s = s + "destination = " + this.destination + "   ";
        }
        s = s + "deviationFix = " + this.deviationFix + "   ";
        s = s + "currentLocation = " + this.currentLocation + "   ";
        return s + ")";
    }
    
    static {
        RerouteRequest.tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    }
}
