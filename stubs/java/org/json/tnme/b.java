// Stand-in for the JSON library org.json.tnme, which no registry serves. It hands the work on to
// the org.json classes that Android carries.
package org.json.tnme;

/** A JSON syntax or type error. Every error thrown is a JSONException, which is a b. */
public class b extends Exception {

	public b(String message) {
		super(message);
	}
}
