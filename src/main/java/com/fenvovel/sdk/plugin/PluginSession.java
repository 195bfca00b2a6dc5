package com.fenvovel.sdk.plugin;

import android.os.Handler;
import android.os.Looper;

import com.fenvovel.app.android.sprint.FenvoVel;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;
import java.util.Hashtable;

/**
 * The call of an app that plugged in: active while the app serves it, with the data the caller
 * sent (menu choice and addresses, or the payload of a drive-to, map, find or share intent).
 */
public class PluginSession {
	private static final PluginSession instance = new PluginSession();

	private boolean active;
	private boolean pending;
	private Hashtable pluginData;
	private Hashtable payload = new Hashtable();

	public static PluginSession getInstance() {
		return instance;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/** Set while a screen opened for the caller is still to answer. */
	public void setPending(boolean pending) {
		this.pending = pending;
	}

	public void setPluginData(Hashtable data) {
		this.pluginData = data;
		handOn();
	}

	/**
	 * The screen shown gets the caller's data as message 63 with event 2001005, which opens the
	 * entry and from it the plugin module with that data; posted, so it follows the transition
	 * that runs. Before sign-in, and when the call starts the app (its activity not started yet),
	 * the data waits for the entry to let the user in (PluginManager.returnToCaller).
	 */
	void handOn() {
		if (FenvoVel.started && ScreenBase.getCurrent() != null && MiscDao.getInstance().getUserData().isLoggedIn()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					DataBundle message = new DataBundle();
					message.put(NavMessageIds.messageId63, pluginData);
					ScreenBase.getCurrent().forwardAction(2001005, message);
				}
			});
		}
	}

	public void setPayload(Hashtable payload) {
		this.payload = payload;
	}

	/** The caller's SDK version, or null. */
	public String getVersion() {
		return (String) payload.get("version");
	}

	/** The caller: NAV, MAP, BIZ, SHA or GetDirections; null when none. */
	public String getSource() {
		return (String) payload.get("source");
	}
}
