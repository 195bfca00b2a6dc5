package com.fenvovel.sdk.maitai.impl;

import android.os.Handler;
import android.os.Looper;

import com.fenvovel.app.android.sprint.FenvoVel;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.sdk.maitai.MaitaiListener;
import com.fenvovel.sdk.plugin.PluginRequest;

import java.util.Arrays;

/**
 * The request another app sent through a Maitai intent: active while the app serves it. Run on
 * an executor, it hands a well-formed request to its listener and ends a malformed one.
 */
public class MaitaiSession implements Runnable {
	private static final MaitaiSession instance = new MaitaiSession();

	private boolean active;
	private boolean waiting;
	private String data;
	private String request;
	private boolean posted;
	private MaitaiListener listener;

	public static MaitaiSession getInstance() {
		return instance;
	}

	/** A MaiTai intent without a request (a push message's, when it has no action) only starts the app. */
	public boolean isActive() {
		return active && request != null;
	}

	/** Each intent brings its own request, if any. */
	public void setActive(boolean active) {
		this.active = active;
		data = null;
		request = null;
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
	 * Keeps the request. The screen shown gets it once the intent is read whole (it may carry both
	 * data and REQUEST_URI); an app that the request starts gets it once the entry has let the
	 * user in (MaitaiManager.returnToCaller).
	 */
	private void request(String uri) {
		request = uri;
		handOn();
	}

	/**
	 * The screen shown gets event 3001046, which goes up to the entry and opens the Maitai module
	 * with the kept request; posted, so it follows the transition that runs. Before sign-in, and
	 * when the request starts the app (its activity not started yet), it waits for the entry to let
	 * the user in.
	 */
	void handOn() {
		if (request != null && FenvoVel.started && ScreenBase.getCurrent() != null && !posted && MiscDao.getInstance().getUserData().isLoggedIn()) {
			posted = true;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					posted = false;
					PluginRequest.load(request);
					ScreenBase.getCurrent().accepts(3001046);
				}
			});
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
		// A request without an action the app offers (the URI's may be empty) is malformed; so is a
		// navTo or directions without its first location, and a map with neither a location nor an
		// origin (MaitaiIntentHandler.hasLocation). The entry waiting for it ends, as when the user
		// leaves it, and the screen shown before comes back.
		String action = PluginRequest.getInstance().getAction();
		PostalAddress origin = PluginRequest.getInstance().getOrigin();
		if (!Arrays.asList("navTo", "directions", "map", "search", "view").contains(action)
				|| PluginRequest.getInstance().getLocations() == null
				&& ("navTo".equals(action) || "directions".equals(action) || "map".equals(action)
				&& origin.getFormatted().length() == 0 && (origin.getXCoord() == 0 || origin.getYCoord() == 0))) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					MaitaiManager.getInstance().reject("malformed request");
					ScreenBase.getCurrent().accepts(3001035);
				}
			});
			return;
		}
		waiting = true;
		// The listener's events open screens: they run on the main thread, after the transition
		// that started this session.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					listener.onReady();
				} finally {
					waiting = false;
				}
			}
		});
	}
}
