/*
 * Callback contract through which a provider reports state changes and each new GpsFix to whoever
 * started it.
 */
package com.fenvovel.location;

public interface LocationProviderListener {

  public abstract void onStateChanged(BaseLocationProvider provider,
      int newState);

  public abstract void onFixReceived(BaseLocationProvider provider,
      GpsFix fix);

}
