package com.fenvovel.comm;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This Abstract Class represents a registry for request handler.
 */
public abstract class HandlerRegistry {
  private static HandlerRegistry instance;
  private static int instanceCount;
  /**
   *    Vector of Marker.
   */
  protected Vector handlers = new Vector();
  /**
   *    Hashtable from Cancelable to Marker.
   */
  protected Hashtable handlersByKey = new Hashtable();

  /**
   * This method returns the registered handler registry.
   *
   * @return HandlerRegistry object
   */
  public static HandlerRegistry getInstance() {
    return instance;
  }

  /**
   * This method is used to set handler registry.
   * Only the first call has an effect.
   *
   * @param registry registry of handlers
   */
  public static synchronized void setInstance(final HandlerRegistry registry) {
    if (instanceCount < 1) {
      instance = registry;
      instanceCount++;
    }
  }

  /**
   * This method registers a handler for the Cancelable object.
   *
   * @param cancelable Cancelable object
   */
  public synchronized void register(final Cancelable cancelable) {
    Marker handler = this.createHandler(cancelable);
    handlersByKey.put(cancelable, handler);
    handlers.add(handler);
  }

  /**
   * This abstract method resets the registry.
   */
  public abstract void reset();

  /**
   * This is where a registered handler
   * is removed from the registry.
   *
   * @param cancelable Cancelable object
   */
  public synchronized void unregister(final Cancelable cancelable) {
    Marker marker = (Marker) handlersByKey.remove(cancelable);
    if (marker != null) {
      handlers.remove(marker);
    }
  }

  /**
   * This method creates a Marker object
   * for a Cancelable; subclasses may override it.
   *
   * @param cancelable Cancelable object
   * @return Marker object
   */
  protected Marker createHandler(final Cancelable cancelable) {
    return new DelegatingListener(cancelable);
  }

  /**
   * This abstract method flushes the registry.
   */
  public abstract void flush();
}
