/*
 * Collects route response values for RouteResponse4, whose constructor reads these package-private
 * fields directly. Each setter stores a value, sets the matching flag and returns this for
 * chaining. The add methods append to Vectors that start empty and are handed, uncopied, to every
 * message this builder builds.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class RouteResponseBuilder4 {
  private boolean hasMapTiles = false;
  boolean hasStatus = false;
  boolean hasErrorMessage = false;
  boolean hasInterStreetName = false;
  boolean hasMultiRoutes = false;
  boolean hasRouteAudio = false;
  boolean hasSpt = false;
  boolean hasGeocodeStop = false;
  int status;
  String errorMessage;
  String interStreetName;
  RouteResponse3 multiRoutes;
  AudioRoute routeAudio;
  /**
   * Created once per builder, and build() passes this same object on, so all messages built from
   * one builder share it.
   */
  Vector mapTiles = new Vector();
  SptInfo spt;
  RoutePoint geocodeStop;
  Vector audioIds = new Vector();
  Vector dataIds = new Vector();

  RouteResponseBuilder4() {
  }

  /**
   * Can be called more than once. Scalars and nested values are fixed at call time, but later add
   * calls show up in every message already built.
   */
  public RouteResponse4 build() {
    return new RouteResponse4(this);
  }

  public RouteResponseBuilder4 setStatus(int status) {
    this.status = status;
    this.hasStatus = true;
    return this;
  }

  public RouteResponseBuilder4 addMapTiles(MapTile mapTile) {
    if(!this.hasMapTiles) {
      this.hasMapTiles = true;
    }

    this.mapTiles.addElement(mapTile);
    return this;
  }

  public RouteResponseBuilder4 setMultiRoutes(RouteResponse3 multiRoutes) {
    this.multiRoutes = multiRoutes;
    this.hasMultiRoutes = true;
    return this;
  }

  public RouteResponseBuilder4 setRouteAudio(AudioRoute routeAudio) {
    this.routeAudio = routeAudio;
    this.hasRouteAudio = true;
    return this;
  }

  public RouteResponseBuilder4 setSpt(SptInfo spt) {
    this.spt = spt;
    this.hasSpt = true;
    return this;
  }

  public RouteResponseBuilder4 setGeocodeStop(RoutePoint geocodeStop) {
    this.geocodeStop = geocodeStop;
    this.hasGeocodeStop = true;
    return this;
  }

  public RouteResponseBuilder4 setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
    this.hasErrorMessage = true;
    return this;
  }

  public RouteResponseBuilder4 setInterStreetName(String interStreetName) {
    this.interStreetName = interStreetName;
    this.hasInterStreetName = true;
    return this;
  }

  public RouteResponseBuilder4 addAudioId(int id) {
    // Each id is boxed as an Integer, and RouteResponse4 passes the Vector of these to the library
    // when it sizes and writes field 9.
    this.audioIds.addElement(new Integer(id));
    return this;
  }

  public RouteResponseBuilder4 addDataId(int id) {
    this.dataIds.addElement(new Integer(id));
    return this;
  }
}
