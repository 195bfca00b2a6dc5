/*
 * Keeps a list of Routes and one selected route: addRoutes appends, selectRoute looks a route up
 * by id and makes it current, and clear empties both. Every method except getInstance and getCount
 * synchronizes on the single shared instance, so lookups and changes do not interleave.
 */
package com.fenvovel.datatypes.route;

import java.util.Vector;

/**
 <p>Title: RouteManager</p>
 <p>Description: Manage multiple Routes.</p>
 */
public class RouteManager {

  private static RouteManager instance = new RouteManager();
  protected Route current;
  protected int count;
  protected Vector routes = new Vector();
  
  public static RouteManager getInstance() {
    return instance;
  }
  
  /**
   * Checks the current route first, then scans the list in order and returns the first route with
   * that id, or null if none matches; later duplicates of an id are never returned.
   */
  public synchronized Route findRoute(int routeId) {
    Route ret = null;
    if (routes != null) {
      if (current != null && current.getRouteId() == routeId) {
        ret = current;
      } else {
        for (int i = 0; i < routes.size(); i ++) {
          ret = (Route) routes.elementAt(i);
          if (ret.getRouteId() == routeId) {
            return ret;
          }
        }
        return null;
      }
    }
    return ret;
  }
  
  public synchronized void addRoutes(Route[] routeArr) {
    for (int i = 0; i < routeArr.length; i ++) {
      routes.addElement(routeArr[i]);
    }
  }
  
  public synchronized void clear() {
    routes.removeAllElements();
    current = null;
  }
  
  /**
   * An id with no matching route sets current to null.
   */
  public synchronized void selectRoute(int newSelectedRoute) {
    // If the current route is already the newSelectedRoute, we don't have to perform findRoute() again
    if (current == null || current.getRouteId() != newSelectedRoute) {
      current = findRoute(newSelectedRoute);
    }
  }

  public synchronized Vector getRoutes() {
    return routes;
  }
  
  public synchronized int getCurrentRouteId() {
    return current == null ? -1 : current.getRouteId();
  }
  
  public synchronized Route getCurrent() {
    return current == null ? null : current;
  }
  
  public int getCount() {
    return routes.size();
  }
}
