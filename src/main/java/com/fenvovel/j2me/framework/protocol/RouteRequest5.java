/*
 * Carries a route request with destination and origin RoutePoints as fields 1 and 2 and two
 * integers, routeStyle and avoidSetting, as fields 3 and 4, each with a has-flag copied from
 * RouteRequestBuilder5. a() emits present fields in that order, nesting each RoutePoint by passing
 * its b() result to output.b before calling its a(), and b() totals the same present fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class RouteRequest5 extends net.jarlehansen.protobuf.javame.a
{
  private final RoutePoint dest;

  private final boolean hasDest;
  private final RoutePoint orig;

  private final boolean hasOrig;
  private final int routeStyle;

  private final boolean hasRouteStyle;
  private final int avoidSetting;

  private final boolean hasAvoidSetting;
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
  RouteRequest5(RouteRequestBuilder5 builder)
  {
    // The RoutePoint references are shared with the builder; RoutePoint's fields are final, so
    // sharing cannot alter them later.
    dest = builder.dest;
    hasDest = builder.hasDest;

    orig = builder.orig;
    hasOrig = builder.hasOrig;

    routeStyle = builder.routeStyle;
    hasRouteStyle = builder.hasRouteStyle;

    avoidSetting = builder.avoidSetting;
    hasAvoidSetting = builder.hasAvoidSetting;
  }

  public static RouteRequestBuilder5 newBuilder() {
    return new RouteRequestBuilder5();
  }

  private int getDestOrigSize(){
	  int l = 0;
	    if (hasDest) {
	      l += net.jarlehansen.protobuf.javame.c.b(1, dest.b());
	    }
	    
	    if (hasOrig) {
	      l += net.jarlehansen.protobuf.javame.c.b(2, orig.b());
	    }
	    
	    return l;
  }

  @Override
  public void a(net.jarlehansen.protobuf.javame.output.a output)
    throws UnsupportedEncodingException
  {
    if (hasDest) {
      output.b(1, dest.b());
      dest.a(output);
    }
    
    if (hasOrig) {
      output.b(2, orig.b());
      orig.a(output);
    }
    
    if (hasRouteStyle) {
      output.a(3, routeStyle);
    }
    
    if (hasAvoidSetting) {
      output.a(4, avoidSetting);
    }
  }

  /**
   * Sums fields 3 and 4 first, then adds getDestOrigSize for 1 and 2; with only routeStyle set the
   * result is c.a(3, routeStyle).
   */
  @Override
  public int b()
  {
    int l = 0;
    if (hasRouteStyle) {
      l += net.jarlehansen.protobuf.javame.c.a(3, routeStyle);
    }
    
    if (hasAvoidSetting) {
      l += net.jarlehansen.protobuf.javame.c.a(4, avoidSetting);
    }
    
    l += getDestOrigSize();
    return l;
  }

  @Override
  public String toString()
  {
    // Nested points print through RoutePoint.toString, so their field lists appear inside this
    // object's parentheses.
    String str = getClass().getName() + "(";
    
    if (hasDest) {
      str = str + "dest = " + dest + "   ";
    }
    
    if (hasOrig) {
      str = str + "orig = " + orig + "   ";
    }
    
    if (hasRouteStyle) {
      str = str + "routeStyle = " + routeStyle + "   ";
    }
    
    if (hasAvoidSetting) {
      str = str + "avoidSetting = " + avoidSetting + "   ";
    }
    
    str = str + ")";
    return str;
  }
}
