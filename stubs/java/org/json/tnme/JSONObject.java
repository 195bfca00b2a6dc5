// Stand-in for the JSON library org.json.tnme, which no registry serves. It hands the work on to
// the org.json classes that Android carries.
package org.json.tnme;

import java.util.Enumeration;
import java.util.Iterator;

/** c under its long name, with the long-named members that its callers use. */
public class JSONObject extends c {

	public JSONObject() {
	}

	public JSONObject(String text) throws JSONException {
		super(text);
	}

	JSONObject(org.json.JSONObject json) {
		super(json);
	}

	public JSONArray e(String key) throws JSONException {
		return (JSONArray) super.e(key);
	}

	public boolean has(String key) {
		return json.has(key);
	}

	public Enumeration keys() {
		final Iterator<String> keys = json.keys();
		return new Enumeration() {
			public boolean hasMoreElements() {
				return keys.hasNext();
			}

			public Object nextElement() {
				return keys.next();
			}
		};
	}

	public boolean optBoolean(String key, boolean fallback) {
		return json.optBoolean(key, fallback);
	}

	public int optInt(String key, int fallback) {
		return json.optInt(key, fallback);
	}
}
