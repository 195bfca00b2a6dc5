/*
 * One shared instance creates Route, RouteSegment, RouteLink and CompressedRoute objects, whose
 * constructors are protected; createCompressedRoute passes its bytes unchanged to CompressedRoute,
 * which rejects null or under-10-byte data.
 */
package com.fenvovel.datatypes.route;

public class RouteFactory {
  
  protected static RouteFactory instance = new RouteFactory();
  
  protected RouteFactory() {}
  
  public static RouteFactory getInstance() {
    return instance;
  }
  
  public CompressedRoute createCompressedRoute(byte[] data) {
    return new CompressedRoute(data);
  }
  
  public Route createRoute() {
    return new Route();
  }

  public RouteLink createRouteLink() {
    return new RouteLink();
  }

  public RouteSegment createRouteSegment() {
    return new RouteSegment();
  }
  
}
