package com.fenvovel.module.location;

import com.fenvovel.localproxy.request.GpsEncryptRequest;

/**
 *	Provider backed by the native hybrid engine utility library.
 */
public class NativeGpsEncryptor extends LocationProvider2
{

	/**
	 * Created per instance with a null argument.
	 */
	private GpsEncryptRequest encryptRequest = new GpsEncryptRequest(null);

	//indicating if native library has been loaded.
	static boolean nativeLoaded;

	static
	{
		// Any Throwable, including a link error, is caught so the class still initializes, and
		// nativeLoaded then stays false.
		try
		{
			System.loadLibrary("OMS_HYBRID_ENGINE_JNIUTILS");
			nativeLoaded = true;
		}
		catch (Throwable ex)
		{
			nativeLoaded = false;
		}
	}

}
