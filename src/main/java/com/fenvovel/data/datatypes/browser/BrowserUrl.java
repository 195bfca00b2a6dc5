/*
 * Turns a RequestConfig's protocol, host, port and path into a URL string. The config is passed in
 * directly or looked up by name through the ServerConfig singleton's primary comm locator, and
 * buildUrl reads it each time it is called.
 */
package com.fenvovel.data.datatypes.browser;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.comm.RequestConfig;

public class BrowserUrl {
	private RequestConfig endpoint;
	public BrowserUrl(RequestConfig endpoint) {
		this.endpoint = endpoint;
	}

	public BrowserUrl(String name, String path) {
		if(name!=null) {
			endpoint = ServerConfig.getInstance().getPrimaryComm().getLocator().getConfig(name);
		}
		// A null, empty or whitespace-only path leaves the looked-up path as it is; otherwise the
		// path is written onto the object that getConfig returned.
		if(endpoint!=null && path!=null && path.trim().length()>0) {
			endpoint.path = path;
		}
	}

	public String buildUrl() {
		String url= null;
		if(endpoint==null) {
			return null;
		}
		url = endpoint.protocol + "://" + endpoint.host;
		if(endpoint.port>0) {
			url += ":" + endpoint.port;
		}
		if(endpoint.path!=null && endpoint.path.length()>0) {
			if(endpoint.path.startsWith("/")) {
				url += endpoint.path;
			}
			else {
				url += "/" + endpoint.path;
			}
		}
		return url;
	}
}
