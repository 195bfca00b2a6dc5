// Stand-in for the JSON library org.json.tnme, which no registry serves. It hands the work on to
// the org.json classes that Android carries.
package org.json.tnme;

public class JSONException extends b {

	public JSONException(String message) {
		super(message);
	}

	static JSONException of(org.json.JSONException cause) {
		JSONException ex = new JSONException(cause.getMessage());
		ex.initCause(cause);
		return ex;
	}
}
