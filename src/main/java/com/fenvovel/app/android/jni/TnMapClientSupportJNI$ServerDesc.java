/*
 * Mutable holder of three server strings for SetCServerHost calls.
 */
package com.fenvovel.app.android.jni;

public class TnMapClientSupportJNI$ServerDesc { public String hostname;
 public String shortPort;
 public String longPort;
}
