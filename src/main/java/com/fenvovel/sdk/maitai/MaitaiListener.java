package com.fenvovel.sdk.maitai;

/**
 * Told by the Maitai session when the caller's request is ready to be handled.
 */
public interface MaitaiListener {
	void onReady();
}
