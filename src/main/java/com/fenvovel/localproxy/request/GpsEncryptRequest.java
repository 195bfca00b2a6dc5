/*
 * Holds a GpsFix for a native encrypt method that takes two int arrays and returns a boolean.
 */
package com.fenvovel.localproxy.request;

import com.fenvovel.location.GpsFix;

public class GpsEncryptRequest {

  private final GpsFix fix;

  public GpsEncryptRequest(GpsFix fix) {

    this.fix = fix;
  }

  public native boolean encrypt(int[] main, int[] sub);
}
