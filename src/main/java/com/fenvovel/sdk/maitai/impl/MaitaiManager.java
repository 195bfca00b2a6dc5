package com.fenvovel.sdk.maitai.impl;

import com.fenvovel.app.AppManager;
import com.fenvovel.sdk.plugin.PluginRequest;

import java.util.Hashtable;

/**
 * Answers the app that sent a Maitai request: the answer goes out as the host's response
 * broadcast, and the app steps back to the caller.
 */
public class MaitaiManager {
	/** Status of a request left unfinished, as the listener activity sends it. */
	public static final String STATUS_UNFINISHED = "2000";
	/** Status of a request that cannot be served. */
	public static final String STATUS_REJECTED = "3000";

	private static final MaitaiManager instance = new MaitaiManager();

	public static MaitaiManager getInstance() {
		return instance;
	}

	public boolean isLaunchedByMaitai() {
		return MaitaiSession.getInstance().isActive();
	}

	public PluginRequest getRequest() {
		return PluginRequest.getInstance();
	}

	/** The app that the caller started has let the user in: the request it was started with opens now. */
	public void returnToCaller() {
		MaitaiSession.getInstance().handOn();
	}

	public void finish() {
		respond(STATUS_UNFINISHED, null);
	}

	void reject(String message) {
		respond(STATUS_REJECTED, message);
	}

	private void respond(String status, String message) {
		Hashtable response = new Hashtable();
		response.put("status", status);
		if (message != null) {
			response.put("status_msg", message);
		}
		AppManager.getInstance().hideToBackground(false, false, response);
	}
}
