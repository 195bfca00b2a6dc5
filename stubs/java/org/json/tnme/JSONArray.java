// Stand-in for the JSON library org.json.tnme, which no registry serves. It hands the work on to
// the org.json classes that Android carries.
package org.json.tnme;

/** a under its long name, with the long-named members that its callers use. */
public class JSONArray extends a {

	public JSONArray() {
	}

	JSONArray(org.json.JSONArray json) {
		super(json);
	}

	public JSONObject f(int index) throws JSONException {
		return (JSONObject) super.f(index);
	}

	public int length() {
		return json.length();
	}
}
