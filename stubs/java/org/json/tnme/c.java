// Stand-in for the JSON library org.json.tnme, which no registry serves. It hands the work on to
// the org.json classes that Android carries.
package org.json.tnme;

/**
 * A JSON object. Nested objects and arrays are handed out as JSONObject and JSONArray views of the
 * same data, so changes through them show here.
 */
public class c {

	final org.json.JSONObject json;

	public c() {
		json = new org.json.JSONObject();
	}

	public c(String text) throws JSONException {
		this(new g(text));
	}

	public c(g tokener) throws JSONException {
		try {
			json = new org.json.JSONObject(tokener.tokener);
		} catch (org.json.JSONException ex) {
			throw JSONException.of(ex);
		}
	}

	c(org.json.JSONObject json) {
		this.json = json;
	}

	/** Wraps nested org.json values as this library's types. */
	static Object wrap(Object value) {
		if (value instanceof org.json.JSONObject) {
			return new JSONObject((org.json.JSONObject) value);
		}
		if (value instanceof org.json.JSONArray) {
			return new JSONArray((org.json.JSONArray) value);
		}
		return value;
	}

	/** Unwraps this library's types for org.json; bytes are kept as text in the default charset. */
	static Object unwrap(Object value) {
		if (value instanceof c) {
			return ((c) value).json;
		}
		if (value instanceof a) {
			return ((a) value).json;
		}
		if (value instanceof byte[]) {
			return new String((byte[]) value);
		}
		return value;
	}

	/** The value under key, or null. */
	public Object a(String key) {
		return wrap(json.opt(key));
	}

	public c a(String key, Object value) throws JSONException {
		try {
			json.put(key, unwrap(value));
		} catch (org.json.JSONException ex) {
			throw JSONException.of(ex);
		}
		return this;
	}

	public c b(String key, boolean value) throws JSONException {
		return a(key, Boolean.valueOf(value));
	}

	public c b(String key, int value) throws JSONException {
		return a(key, Integer.valueOf(value));
	}

	public c b(String key, long value) throws JSONException {
		return a(key, Long.valueOf(value));
	}

	public boolean b(String key) throws JSONException {
		try {
			return json.getBoolean(key);
		} catch (org.json.JSONException ex) {
			throw JSONException.of(ex);
		}
	}

	public int d(String key) throws JSONException {
		try {
			return json.getInt(key);
		} catch (org.json.JSONException ex) {
			throw JSONException.of(ex);
		}
	}

	public a e(String key) throws JSONException {
		try {
			return new JSONArray(json.getJSONArray(key));
		} catch (org.json.JSONException ex) {
			throw JSONException.of(ex);
		}
	}

	public c f(String key) throws JSONException {
		try {
			return new JSONObject(json.getJSONObject(key));
		} catch (org.json.JSONException ex) {
			throw JSONException.of(ex);
		}
	}

	public long g(String key) throws JSONException {
		try {
			return json.getLong(key);
		} catch (org.json.JSONException ex) {
			throw JSONException.of(ex);
		}
	}

	/** The text under key, or null when there is none. */
	public String h(String key) throws JSONException {
		return o(key);
	}

	/** The int under key, or 0. */
	public int l(String key) {
		return json.optInt(key);
	}

	/** The object under key, or null. */
	public c m(String key) {
		org.json.JSONObject value = json.optJSONObject(key);
		return value == null ? null : new JSONObject(value);
	}

	/** The long under key, or 0. */
	public long n(String key) {
		return json.optLong(key);
	}

	/** The text under key, or null when there is none. */
	public String o(String key) {
		return json.isNull(key) ? null : json.optString(key);
	}

	public String toString() {
		return json.toString();
	}
}
