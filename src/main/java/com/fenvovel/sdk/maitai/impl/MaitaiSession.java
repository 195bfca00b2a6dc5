package com.fenvovel.sdk.maitai.impl;

import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.sdk.maitai.MaitaiListener;
import com.fenvovel.sdk.plugin.PluginRequest;

/**
 * The request another app sent through a Maitai intent: active while the app serves it. Run on
 * an executor, it hands a well-formed request to its listener and ends a malformed one.
 */
public class MaitaiSession implements Runnable {
	private static final MaitaiSession instance = new MaitaiSession();

	private boolean active;
	private boolean waiting;
	private String data;
	private MaitaiListener listener;

	public static MaitaiSession getInstance() {
		return instance;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/** The intent's data URI; read as the request when no REQUEST_URI came. */
	public void setData(String data) {
		this.data = data;
		request(data);
	}

	public void setRequestUri(String uri) {
		request(uri != null ? uri : data);
	}

	/**
	 * The running screen gets event 3001046, which goes up to the entry and opens the Maitai
	 * module with this request.
	 */
	private void request(String uri) {
		PluginRequest.load(uri);
		ScreenBase current = ScreenBase.getCurrent();
		if (current != null) {
			current.accepts(3001046);
		}
	}

	/** A session switched off before its request was handled. */
	public boolean isCancelled() {
		return !active;
	}

	public void setListener(MaitaiListener listener) {
		this.listener = listener;
	}

	/** True while the listener handles the request. */
	public boolean isWaiting() {
		return waiting;
	}

	@Override
	public void run() {
		if (PluginRequest.getInstance().getAction() == null) {
			MaitaiManager.getInstance().reject("malformed request");
			return;
		}
		waiting = true;
		try {
			listener.onReady();
		} finally {
			waiting = false;
		}
	}
}
