package com.fenvovel.sdk.plugin;

import com.fenvovel.data.datatypes.address.PostalAddress;

import java.util.HashMap;
import java.util.Vector;

import unnamed.UriParser;

/**
 * The request of the calling app, read from its URI, for example
 * routeapp://navTo?loc=Home%4037.38,-121.99&label=Home&cb=app://done. A location is "text",
 * "text@lat,lon" or "@lat,lon"; "loc" may hold several, split by ';'.
 */
public class PluginRequest {
	private static PluginRequest instance = new PluginRequest(new HashMap());

	private final HashMap params;

	private PluginRequest(HashMap params) {
		this.params = params;
	}

	public static PluginRequest getInstance() {
		return instance;
	}

	/** Makes the request of this URI the current one; null leaves an empty request. */
	public static void load(String uri) {
		instance = new PluginRequest(uri == null ? new HashMap() : UriParser.parseUri(uri));
	}

	/** navTo, directions, map, search or view; null for a URI without one. */
	public String getAction() {
		return (String) params.get("action");
	}

	public String getLabel() {
		return (String) params.get("label");
	}

	public String getSearchKeyword() {
		return (String) params.get("q");
	}

	public String getSearchCategory() {
		return (String) params.get("category");
	}

	/** The start; without one, an empty address. */
	public PostalAddress getOrigin() {
		return toAddress((String) params.get("origin"));
	}

	/** The locations, or null when there are none. */
	public PostalAddress[] getLocations() {
		String locs = (String) params.get("loc");
		if (locs == null || locs.length() == 0) {
			return null;
		}
		Vector v = new Vector();
		int start = 0;
		while (start <= locs.length()) {
			int end = locs.indexOf(';', start);
			if (end == -1) {
				end = locs.length();
			}
			if (end > start) {
				v.addElement(toAddress(locs.substring(start, end)));
			}
			start = end + 1;
		}
		PostalAddress[] result = new PostalAddress[v.size()];
		v.copyInto(result);
		return v.isEmpty() ? null : result;
	}

	/** Coordinates are decimal degrees, kept times 100000 as the app's addresses hold them. */
	public static PostalAddress toAddress(String text) {
		PostalAddress address = new PostalAddress();
		if (text == null) {
			return address;
		}
		int at = text.lastIndexOf('@');
		int comma = at == -1 ? -1 : text.indexOf(',', at);
		if (comma != -1) {
			try {
				address.setXCoord((int) (Double.parseDouble(text.substring(at + 1, comma)) * 100000));
				address.setYCoord((int) (Double.parseDouble(text.substring(comma + 1)) * 100000));
				text = text.substring(0, at);
			} catch (NumberFormatException e) {
				address.setXCoord(0);
				address.setYCoord(0);
			}
		}
		address.setFormatted(text.trim());
		return address;
	}
}
