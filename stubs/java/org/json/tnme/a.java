// Stand-in for the JSON library org.json.tnme, which no registry serves. It hands the work on to
// the org.json classes that Android carries.
package org.json.tnme;

/** A JSON array; nested values are handed out as in c. */
public class a {

	final org.json.JSONArray json;

	public a() {
		json = new org.json.JSONArray();
	}

	a(org.json.JSONArray json) {
		this.json = json;
	}

	/** The length. */
	public int a() {
		return json.length();
	}

	public Object a(int index) throws JSONException {
		try {
			return c.wrap(json.get(index));
		} catch (org.json.JSONException ex) {
			throw JSONException.of(ex);
		}
	}

	/** Appends a value. */
	public a a(Object value) {
		json.put(c.unwrap(value));
		return this;
	}

	public a a(int index, Object value) throws JSONException {
		try {
			json.put(index, c.unwrap(value));
		} catch (org.json.JSONException ex) {
			throw JSONException.of(ex);
		}
		return this;
	}

	public boolean b(int index) throws JSONException {
		try {
			return json.getBoolean(index);
		} catch (org.json.JSONException ex) {
			throw JSONException.of(ex);
		}
	}

	public int d(int index) throws JSONException {
		try {
			return json.getInt(index);
		} catch (org.json.JSONException ex) {
			throw JSONException.of(ex);
		}
	}

	public c f(int index) throws JSONException {
		try {
			return new JSONObject(json.getJSONObject(index));
		} catch (org.json.JSONException ex) {
			throw JSONException.of(ex);
		}
	}

	public String h(int index) throws JSONException {
		try {
			return json.getString(index);
		} catch (org.json.JSONException ex) {
			throw JSONException.of(ex);
		}
	}

	public String toString() {
		return json.toString();
	}
}
